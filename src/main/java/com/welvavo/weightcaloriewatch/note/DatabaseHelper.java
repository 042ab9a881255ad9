/*
 * Keeps free-text notes keyed by day in a SQLite table, storing each note's date as the epoch
 * milliseconds of that day's midnight. Callers obtain the shared instance through getInstance.
 * Insert, lookup and removal all truncate a cloned Calendar with dateOnly, so any time within a
 * day addresses the same rows. Reads list notes newest day first, either as a cursor or as Note
 * objects.
 */
package com.welvavo.weightcaloriewatch.note;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DatabaseHelper extends SQLiteOpenHelper {
	
	private static DatabaseHelper mInstance = null;
	public final static String NOTE_TABLE_NAME = "notes";
	private final static String DATABASE_NAME = "ntoe.db";
	private final static int SCHEMA_VERSION = 1;
	
	
	public synchronized static DatabaseHelper getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new DatabaseHelper(context);
		}
		return mInstance;
	}

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, SCHEMA_VERSION);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// date is the day's midnight in milliseconds; the schema puts no uniqueness constraint on
		// it.
		db.execSQL("CREATE TABLE "+ NOTE_TABLE_NAME+ 
                " (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "date INTEGER," + "note TEXT);");	
	}

	/**
	 * Truncates the given Calendar in place to 00:00:00.000 of its day, which is why every caller
	 * passes a clone.
	 */
	public void dateOnly(Calendar calendar) {
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
	}

	/**
	 * Adds a row without removing an existing note for the same day, so one day can end up with
	 * several rows.
	 */
	public void insertNote(String note, Calendar calendar) {
		Calendar temp = (Calendar) calendar.clone();
		dateOnly(temp);

		ContentValues values = new ContentValues();
		values.put("date", temp.getTime().getTime());
		values.put("note", note);
		getWritableDatabase().insert(NOTE_TABLE_NAME, null, values);
	}

	/**
	 * Returns the note of the first row matching the given day, or an empty string when no row
	 * matches.
	 */
	public String getNote(Calendar calendar) {
		Calendar temp = (Calendar) calendar.clone();
		dateOnly(temp);

		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(
				"SELECT _id, date, note FROM " + NOTE_TABLE_NAME
						+ " WHERE date = " + temp.getTime().getTime(), null);
		cursor.moveToFirst();
		String note = "";
		if (cursor != null && !cursor.isAfterLast()) {
			note = cursor.getString(cursor.getColumnIndex("note"));
			cursor.close();
			return note;
		}
		cursor.close();
		return note;
	}
	
	public boolean containRecord() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + NOTE_TABLE_NAME
           	+ " ORDER BY date DESC ", null);
        cursor.moveToFirst();
        if (cursor != null && !cursor.isAfterLast()) {
     	   cursor.close();
     	   return true;
        }
        cursor.close();
        return false;
     }
	
	/**
	 * Converts every row, newest day first, into a Note whose Calendar is rebuilt from the stored
	 * milliseconds.
	 */
	public ArrayList<Note> getArray() {
		ArrayList<Note> notes = new ArrayList<Note>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM " + NOTE_TABLE_NAME
				+ " ORDER BY date DESC ", null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date(cursor.getLong(cursor
					.getColumnIndex("date"))));
			String note = cursor.getString(cursor.getColumnIndex("note"));
			notes.add(new Note(calendar, note));
			cursor.moveToNext();
		}
		cursor.close();
		return notes;
	}
	

	/**
	 * Selects _id along with the data, which is the column Android's CursorAdapter expects; the
	 * caller must close the cursor.
	 */
	public Cursor getNotes() {
		SQLiteDatabase db = getReadableDatabase();
		return db.rawQuery(
				"SELECT _id, date, note FROM " + NOTE_TABLE_NAME
						+ " ORDER BY date DESC ", null);
	}
	
	/**
	 * Deletes all notes dated on the given day, whatever time the Calendar carries.
	 */
	public void removeNote(Calendar calendar) {
		Calendar temp = (Calendar) calendar.clone();
		dateOnly(temp);
		SQLiteDatabase db = getWritableDatabase();
		db.delete(NOTE_TABLE_NAME, "date = " + temp.getTime().getTime(), null);
	}

	/**
	 * Empties the table without dropping it.
	 */
	public void flush() {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("DELETE FROM " + NOTE_TABLE_NAME);
	}

}
