/*
 * Lets JavaScript fetch every stored daily calorie-intake row as one JSON string.
 * getCalorieIntakeList opens a new IntakeDatabaseHelper on wcw_calIntake.db, reads rows newest
 * date first, closes it, serialises the list with Gson and passes the text to the callback; an
 * empty table gives an empty JSON array.
 */
package com.welvavo.weightcaloriewatch;

import android.util.Log;

import com.welvavo.weightcaloriewatch.calorieIE.CalorieIntakeRecord;
import com.welvavo.weightcaloriewatch.calorieIE.IntakeDatabaseHelper;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;

import java.util.ArrayList;

public class CalorieIEMigrate extends ReactContextBaseJavaModule {

    /**
     * Static and overwritten by each constructor; database access uses whichever context came
     * last.
     */
    private static ReactApplicationContext reactContext;

    CalorieIEMigrate(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    @ReactMethod
    public void getCalorieIntakeList(Callback successCallback) {
        Log.i("CalorieIE", "getCalorieIntakeList");
        IntakeDatabaseHelper databaseHelper = new IntakeDatabaseHelper(reactContext);
        ArrayList<CalorieIntakeRecord> list = databaseHelper.getArray();
        databaseHelper.close();
        Gson gson = new Gson();
        successCallback.invoke(gson.toJson(list));
        Log.i("CalorieIntake", gson.toJson(list));
    }

    @Override
    public String getName() {
        return "CalorieIEMigrate";
    }
}
