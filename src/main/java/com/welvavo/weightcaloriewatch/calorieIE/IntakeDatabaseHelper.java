/*
 * Keeps daily calorie figures in table intake of its own SQLite file, wcw_calIntake.db, with one
 * row per day. The date column stores epoch milliseconds of local midnight from dateOnly and
 * created_date the exact time given to insert; insert, remove and isExists truncate a clone of
 * their Calendar the same way, and insert removes that day's row first. getArray maps rows, newest
 * date first, to CalorieIntakeRecord objects.
 */
package com.welvavo.weightcaloriewatch.calorieIE;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class IntakeDatabaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "wcw_calIntake.db";
	private static final int SCHEMA_VERSION = 1;
	private static final String TABLE_NAME = "intake";

	/**
	 * Shared helper created lazily by getInstance; helpers made with new are separate objects.
	 */
	private static IntakeDatabaseHelper mInstance;
	
	public static synchronized IntakeDatabaseHelper getInstance(Context context) 
	{
	if(mInstance == null)
	{
	mInstance = new IntakeDatabaseHelper(context);
	}
	return mInstance;
	}
	
	public IntakeDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, SCHEMA_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
    	db.execSQL("CREATE TABLE " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				 + "date INTEGER, created_date INTEGER," 
				+ "desireCal DOUBLE, totalCal DOUBLE, balance DOUBLE);");
	}

	
	/**
	 * Sets the time fields of c to zero in place, e.g. 21:10:05.250 becomes 00:00:00.000 of the
	 * same day.
	 */
	public void dateOnly(Calendar c){
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

	/**
	 * Returns an open cursor over all rows, newest date first; the caller must close it.
	 */
	public Cursor get() {
		return (getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_NAME + " ORDER BY date DESC ", null));
	}

	public boolean containRecord(){
    	Cursor c = getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_NAME + " ORDER BY date DESC ", null);
		c.moveToFirst();
    	if(c == null || c.isAfterLast()) {
			c.close();
			return false;
		}
		else{
			c.close();
    		return true;
		}
	}

	public void insert(Calendar date, double desireCal,double totalCal, double balance) {

		// Cloned so the caller's Calendar keeps its time for created_date; remove truncates its
		// own copy, so calling it before dateOnly still clears the whole day.
		Calendar tmp = (Calendar)date.clone();

		remove(tmp);
		dateOnly(tmp);

		ContentValues cv = new ContentValues();
		cv.put("created_date", date.getTime().getTime());
		cv.put("date", tmp.getTime().getTime());
		cv.put("desireCal", desireCal);
		cv.put("totalCal", totalCal);
		cv.put("balance", balance);
		SQLiteDatabase db = getWritableDatabase();
		db.insert(TABLE_NAME, null, cv);
	
		// A later getReadableDatabase or getWritableDatabase call reopens the connection after
		// this close.
		db.close();
	}
	
	
	public void remove(Calendar date){
	    Calendar tmp = (Calendar)date.clone();
	    dateOnly(tmp);

		SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_NAME, "date = " + String.valueOf(tmp.getTime().getTime()) , null);
	    db.close();
	}
	
	public boolean isExists(Calendar date){
	    Calendar tmp = (Calendar)date.clone();
	    dateOnly(tmp);

		SQLiteDatabase db = getWritableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE date = " + String.valueOf(tmp.getTime().getTime()), null);

		c.moveToFirst();
    	if(c == null || c.isAfterLast()) {
			c.close();
			db.close();
			return false;
		}
		else{
			c.close();
		  	db.close();
    		return true;
		}
	}	
	
	public ArrayList<CalorieIntakeRecord> getArray() {
		ArrayList<CalorieIntakeRecord> a = new ArrayList<CalorieIntakeRecord>();
		Cursor c = getReadableDatabase().rawQuery("SELECT * FROM "+ TABLE_NAME + " ORDER BY date DESC ",null);
		c.moveToFirst();
		while(!c.isAfterLast()) {
			Calendar calendar = Calendar.getInstance();
			// Only date is read, so each Calendar is at midnight; created_date is not used.
			calendar.setTime(new Date(c.getLong(c.getColumnIndex("date"))));
			double desireCal = c.getDouble(c.getColumnIndex("desireCal"));
			double totalCal = c.getDouble(c.getColumnIndex("totalCal"));
			double balance = c.getDouble(c.getColumnIndex("balance"));
			a.add( new CalorieIntakeRecord(calendar,desireCal,totalCal,balance) );
			c.moveToNext();
		}
		c.close();
		
		return a;
	}
	
	/**
	 * Deletes every row; the table itself stays.
	 */
	public void flush(){
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("DELETE FROM " + TABLE_NAME);
		db.close();
	}
	
	/**
	 * With schema version 1 there are no upgrade steps.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}


}
