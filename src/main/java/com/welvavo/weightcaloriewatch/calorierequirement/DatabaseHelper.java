/*
 * Stores daily calorie entries in a single SQLite table, keyed by each day's midnight timestamp,
 * so each calendar day holds at most one row when written through insert. Callers get a shared
 * instance from getInstance. Every write first truncates a cloned Calendar with dateOnly, and
 * insert deletes any existing row for that day before adding the new one. Reads return rows newest
 * day first, either as a raw cursor, as CalorieRecord objects, or as single values. An empty table
 * yields null, false or 0.
 */
package com.welvavo.weightcaloriewatch.calorierequirement;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Lazily created shared helper; getInstance is synchronized, so concurrent first calls create
	 * only one.
	 */
	private static DatabaseHelper mInstance = null;
	private static final String DATABASE_NAME = "wcw_cal.db";
	private static final int SCHEMA_VERSION = 1;
	private static final String TABLE_NAME = "cal";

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
	public void onCreate(SQLiteDatabase db) {
		// date holds the day's midnight in epoch milliseconds, and created_date holds the full
		// timestamp passed to insert.
		db.execSQL("CREATE TABLE " + TABLE_NAME
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT," + "date INTEGER,"
				+ " created_date INTEGER," + "cal DOUBLE, desireCal DOUBLE);");
	}

	/**
	 * Nothing is migrated here, so raising SCHEMA_VERSION leaves the existing table unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	/**
	 * Mutates the given Calendar in place, truncating it to midnight of the same day in its own
	 * time zone; for example, 18:45:12.300 becomes 00:00:00.000. Callers pass a clone so their own
	 * Calendar stays intact.
	 */
	public void dateOnly(Calendar calendar) {
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
	}

	/**
	 * The caller owns the returned cursor and must close it; rows come newest day first.
	 */
	public Cursor get() {
		SQLiteDatabase db = getReadableDatabase();
		return db.rawQuery("SELECT * FROM " + DatabaseHelper.TABLE_NAME
				+ " ORDER BY date DESC ", null);
	}

	/**
	 * Reads only the first row of the descending query, which is the most recent day, and returns
	 * null when the table is empty.
	 */
	public CalorieRecord getLatest() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM " + DatabaseHelper.TABLE_NAME
				+ " ORDER BY date DESC ", null);
		cursor.moveToFirst();
		if (cursor != null && !cursor.isAfterLast()) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date(cursor.getLong(cursor
					.getColumnIndex("date"))));
			double calorie = cursor.getDouble(cursor.getColumnIndex("cal"));
			double desireCal = cursor
					.getDouble(cursor.getColumnIndex("desireCal"));
			CalorieRecord calorieRecord = new CalorieRecord(calendar,
					calorie, desireCal);
			cursor.close();
			return calorieRecord;
		}
		cursor.close();
		return null;
	}
	
	
	public ArrayList<CalorieRecord> getArray() {
		ArrayList<CalorieRecord> calorieRecords = new ArrayList<CalorieRecord>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM " + DatabaseHelper.TABLE_NAME
				+ " ORDER BY date DESC ", null);
		cursor.moveToFirst();
		// Walks every row in descending date order and rebuilds a Calendar from the stored
		// milliseconds, so index 0 is the newest day.
		while (!cursor.isAfterLast()) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date(cursor.getLong(cursor
					.getColumnIndex("date"))));
			double calorie = cursor.getDouble(cursor.getColumnIndex("cal"));
			double desireCal = cursor
					.getDouble(cursor.getColumnIndex("desireCal"));
			calorieRecords.add(new CalorieRecord(calendar, calorie, desireCal));
			cursor.moveToNext();
		}
		cursor.close();
		return calorieRecords;
	}

	public void insert(Calendar calendar, double cal, double desireCal) {
		// Clone so the caller's Calendar is not truncated, since its full time is still needed for
		// created_date.
		Calendar tempCalendar = (Calendar) calendar.clone();
		// Deletes any row for the same day first, keeping one entry per day; remove does its own
		// truncation on its own clone.
		remove(tempCalendar);
		dateOnly(tempCalendar);

		ContentValues values = new ContentValues();
		values.put("created_date", calendar.getTime().getTime());
		values.put("date", tempCalendar.getTime().getTime());
		values.put("cal", cal);
		values.put("desireCal", desireCal);

		SQLiteDatabase db = this.getWritableDatabase();
		db.insert(TABLE_NAME, null, values);
		db.close();
	}

	/**
	 * Deletes every row whose date equals the truncated day, so a Calendar set to any time within
	 * that day matches.
	 */
	public void remove(Calendar calendar) {
		Calendar tempCalendar = (Calendar) calendar.clone();
		dateOnly(tempCalendar);
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_NAME, "date = " + tempCalendar.getTime().getTime(),
				null);
		db.close();
	}
	
	/**
	 * Returns true when any row exists for the given day, compared at midnight precision.
	 */
	public boolean isExists(Calendar calendar) {
		Calendar tempCalendar = (Calendar) calendar.clone();
		dateOnly(tempCalendar);
		
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE date = " + tempCalendar.getTime().getTime(), null);
        cursor.moveToFirst();
        if (cursor != null && !cursor.isAfterLast()) {
     	   cursor.close();
     	   db.close();
     	   return true;
        }
        cursor.close();
        db.close();
        return false;
	}

	/**
	 * Returns true when the table holds at least one row.
	 */
	public boolean containRecord() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM " + DatabaseHelper.TABLE_NAME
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
	 * Returns the newest day's midnight timestamp in milliseconds, or 0 when the table is empty.
	 */
	public long getLatestRecord() {
        SQLiteDatabase db = getReadableDatabase();
        long time = 0;
        Cursor cursor = db.rawQuery("SELECT * FROM " + DatabaseHelper.TABLE_NAME
           	+ " ORDER BY date DESC ", null);
        cursor.moveToFirst();
        if (cursor != null && !cursor.isAfterLast()) {
     	   time = cursor.getLong(cursor.getColumnIndex("date"));
        }
        cursor.close();
      	return time;
    }

	/**
	 * Removes every row but keeps the table itself.
	 */
	public void flush() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE FROM " + DatabaseHelper.TABLE_NAME);
		db.close();
	}

}
