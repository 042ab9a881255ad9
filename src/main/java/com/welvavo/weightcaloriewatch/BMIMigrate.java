/*
 * Lets JavaScript fetch every stored height and weight entry as one JSON string. Each getBMIList
 * call opens a fresh helper on wcw.db, reads the rows newest date first, closes the helper,
 * serialises the list with Gson and hands it to the callback.
 */
package com.welvavo.weightcaloriewatch;

import android.util.Log;

import com.welvavo.weightcaloriewatch.bmi.BMI;
import com.welvavo.weightcaloriewatch.bmi.DatabaseHelper;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;

import java.util.ArrayList;

public class BMIMigrate extends ReactContextBaseJavaModule {

    private static final String DURATION_SHORT_KEY = "SHORT";
    private static final String DURATION_LONG_KEY = "LONG";
    /**
     * Static, so every instance opens the database with the context of the most recently built
     * module.
     */
    private static ReactApplicationContext reactContext;

    BMIMigrate(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    @ReactMethod
    public void getBMIList(Callback successCallback) {
        Log.i("BMI","getBMIList3");
        DatabaseHelper databaseHelper = new DatabaseHelper(reactContext);
        ArrayList<BMI> BMIList = databaseHelper.getBMIArray();
        databaseHelper.close();
        Gson gson = new Gson();
        successCallback.invoke(gson.toJson(BMIList));
        Log.i("BMI",gson.toJson(BMIList));
    }

    @Override
    public String getName() {
        return "BMIMigrate";
    }
}
