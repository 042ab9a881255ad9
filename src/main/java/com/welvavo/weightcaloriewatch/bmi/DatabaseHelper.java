/*
 * Keeps height and weight entries in table bmi of the SQLite file wcw.db, keyed by day. The date
 * column holds the epoch milliseconds of local midnight, made by dateOnly, while created_date
 * keeps the exact time passed to insertBMI; insertBMI, removeBMI and isBMIexists all truncate a
 * copy of their Calendar the same way so that day lookups match. insertBMI deletes that day's row
 * before inserting, so it leaves one row per day. Readers return rows newest date first.
 */
package com.welvavo.weightcaloriewatch.bmi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "wcw.db";
	private static final int SCHEMA_VERSION = 1;
	private static final String BMI_TABLE_NAME = "bmi";
	/**
	 * Shared helper handed out by getInstance; instances built with new are separate.
	 */
	private static DatabaseHelper mInstance;

	public static synchronized DatabaseHelper getInstance(Context context)
	{
	if(mInstance == null)
	{
	mInstance = new DatabaseHelper(context);
	} 
	return mInstance;
	}

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, SCHEMA_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE bmi (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				 + "date INTEGER, created_date INTEGER," 
				+ "height DOUBLE, weight DOUBLE);");
	}

  /**
   * Truncates c in place to midnight of its own day, e.g. 14:35:20.500 becomes 00:00:00.000;
   * callers pass clones so their own Calendar keeps its time.
   */
  public void dateOnly(Calendar c){
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

	public Cursor getBMI() {
		return (getReadableDatabase()
				.rawQuery("SELECT * FROM " + BMI_TABLE_NAME + " ORDER BY date DESC ", null));
	}

	public ArrayList<BMI> getBMIArray() {
		ArrayList<BMI> a = new ArrayList<BMI>();
		Cursor c = getReadableDatabase()
			.rawQuery("SELECT * FROM " + BMI_TABLE_NAME + " ORDER BY date DESC ", null);
			
		c.moveToFirst();
		while(!c.isAfterLast()) {
			Calendar calendar = Calendar.getInstance();
			// Only date is read back, so each rebuilt Calendar sits at midnight and created_date
			// is dropped.
			calendar.setTime(new Date(c.getLong(c.getColumnIndex("date"))));
			double height = c.getDouble(c.getColumnIndex("height"));
			double weight = c.getDouble(c.getColumnIndex("weight"));
			a.add( new BMI(calendar,height,weight) );
			c.moveToNext();			
		}
		c.close();
		
		return a;
	}




	
	public void insertBMI(Calendar date,double height, double weight) {

		Calendar tmp = (Calendar)date.clone();
		// removeBMI truncates its own clone, so tmp still holds the full time here and the whole
		// day's row is removed.
		removeBMI(tmp);

		dateOnly(tmp);
		ContentValues cv = new ContentValues();
		cv.put("created_date", date.getTime().getTime() );
		cv.put("date", tmp.getTime().getTime() );
		cv.put("height", height);
		cv.put("weight", weight);
		
		SQLiteDatabase db = getWritableDatabase();
		db.insert(BMI_TABLE_NAME, null, cv);
	
		db.close();
	}
	
	
	public void removeBMI(Calendar date){
	    Calendar tmp = (Calendar)date.clone();
		dateOnly(tmp);
		SQLiteDatabase db = getWritableDatabase();
        db.delete(BMI_TABLE_NAME, "date = " + String.valueOf(tmp.getTime().getTime()) , null);
	    db.close();
	}
	
	public boolean isBMIexists(Calendar date){
	    Calendar tmp = (Calendar)date.clone();
		dateOnly(tmp);
		SQLiteDatabase db = getWritableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM " + BMI_TABLE_NAME + " WHERE date = " + String.valueOf(tmp.getTime().getTime()), null);

		c.moveToFirst();
    	// Any row for that midnight value, however many, gives true.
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
	
	public boolean containBMIRecord(){
    	Cursor c = getReadableDatabase().rawQuery("SELECT * FROM " + BMI_TABLE_NAME + " ORDER BY date DESC ", null);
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


	/**
	 * Returns the newest entry's date, midnight epoch milliseconds, or 0 for an empty table.
	 */
	public long getLatestRecord(){
    	Cursor c = getReadableDatabase().rawQuery("SELECT * FROM " + BMI_TABLE_NAME + " ORDER BY date DESC ", null);
		long result;
		c.moveToFirst();
    	if(c == null || c.isAfterLast()) {
			result = 0 ;
		}
		else{
			 result = c.getLong(c.getColumnIndex("date"));
		}
		c.close();
		return result;	
	}

	/**
	 * Removes every row but keeps the table.
	 */
	public void flushBMI(){

		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("DELETE FROM " + BMI_TABLE_NAME);
		db.close();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	


}
