package com.welvavo.weightcaloriewatch;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.welvavo.weightcaloriewatch";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 4010;
  public static final String VERSION_NAME = "3.4";
}
