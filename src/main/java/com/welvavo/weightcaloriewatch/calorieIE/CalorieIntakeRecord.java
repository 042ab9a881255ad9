/*
 * Holds one intake row: its day, then calorie, total_calorie and balance, filled from desireCal,
 * totalCal and balance by IntakeDatabaseHelper.getArray.
 */
package com.welvavo.weightcaloriewatch.calorieIE;

import java.util.Calendar;

public class CalorieIntakeRecord {

	public Calendar date;
	public double calorie,total_calorie,balance;
	
	public CalorieIntakeRecord(Calendar date,double calorie,double total_calorie,double balance){		
		this.date = date;
		this.calorie = calorie;
		this.total_calorie = total_calorie;
		this.balance = balance;
	}

}
