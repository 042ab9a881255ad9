/*
 * Lets JavaScript show a native toast. getConstants publishes SHORT and LONG mapped to the
 * platform's toast durations, so scripts can pass one of them back to show, which displays the
 * message and then invokes the callback with the message and a fixed second string.
 */
package com.welvavo.weightcaloriewatch;

import android.widget.Toast;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;
import java.util.Map;

public class ToastModule extends ReactContextBaseJavaModule {

    private static final String DURATION_SHORT_KEY = "SHORT";
    private static final String DURATION_LONG_KEY = "LONG";
    private static ReactApplicationContext reactContext;

    ToastModule(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        constants.put(DURATION_SHORT_KEY, Toast.LENGTH_SHORT);
        constants.put(DURATION_LONG_KEY, Toast.LENGTH_LONG);
        return constants;
    }

    @ReactMethod
    public void show(String message, int duration, Callback callBack) {
        Toast.makeText(getReactApplicationContext(), message, duration).show();
        callBack.invoke(message,"testmessage2");
    }

    @Override
    public String getName() {
        // Scripts reach this module under this name, not the class name.
        return "ToastExample";
    }
}
