/*
 * Lets JavaScript fetch the calorie requirement records as one JSON string.
 * getCalorieRequirementList builds a calorierequirement DatabaseHelper, takes the list its
 * getArray returns, closes the helper, then serialises the list with Gson and invokes the callback
 * once with the text; the same JSON is also written to the log.
 */
package com.welvavo.weightcaloriewatch;

import android.util.Log;

import com.welvavo.weightcaloriewatch.calorierequirement.CalorieRecord;
import com.welvavo.weightcaloriewatch.calorierequirement.DatabaseHelper;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;

import java.util.ArrayList;

public class CalorieRequirementMigrate extends ReactContextBaseJavaModule {

    /**
     * Static, so the context from the last constructed instance serves every call.
     */
    private static ReactApplicationContext reactContext;

    CalorieRequirementMigrate(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    @ReactMethod
    public void getCalorieRequirementList(Callback successCallback) {
        Log.i("CalorieRequirement","getCalorieRequirementList");
        DatabaseHelper databaseHelper = new DatabaseHelper(reactContext);
        ArrayList<CalorieRecord> CalorieRecordList = databaseHelper.getArray();
        databaseHelper.close();
        Gson gson = new Gson();
        successCallback.invoke(gson.toJson(CalorieRecordList));
        Log.i("CalorieRequirement",gson.toJson(CalorieRecordList));
    }

    @Override
    public String getName() {
        return "CalorieRequirementMigrate";
    }
}
