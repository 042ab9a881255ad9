/*
 * Lets JavaScript fetch the stored notes as one JSON string. getNoteList builds a note
 * DatabaseHelper, takes the list from its getArray, closes the helper, serialises the list with
 * Gson and passes it to the callback, logging the same JSON under the note tag.
 */
package com.welvavo.weightcaloriewatch;

import android.util.Log;

import com.welvavo.weightcaloriewatch.note.DatabaseHelper;
import com.welvavo.weightcaloriewatch.note.Note;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;

import java.util.ArrayList;

public class NoteMigrate extends ReactContextBaseJavaModule {

    private static final String DURATION_SHORT_KEY = "SHORT";
    private static final String DURATION_LONG_KEY = "LONG";
    /**
     * Static: each new instance replaces the context that all instances use for database access.
     */
    private static ReactApplicationContext reactContext;

    NoteMigrate(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    @ReactMethod
    public void getNoteList(Callback successCallback) {
        Log.i("note", "getNoteList");
        DatabaseHelper databaseHelper = new DatabaseHelper(reactContext);
        ArrayList<Note> noteList = databaseHelper.getArray();
        databaseHelper.close();
        Gson gson = new Gson();
        successCallback.invoke(gson.toJson(noteList));
        Log.i("note",gson.toJson(noteList));
    }

    @Override
    public String getName() {
        return "NoteMigrate";
    }
}
