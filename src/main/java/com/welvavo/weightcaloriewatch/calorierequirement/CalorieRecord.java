/*
 * Plain holder for one day's calorie figures: the date, the recorded calorie value and the desired
 * calorie value.
 */
package com.welvavo.weightcaloriewatch.calorierequirement;

import java.util.Calendar;

public class CalorieRecord {
	public Calendar date;
	public double calorie;
	public double desireCalorie;

	public CalorieRecord(Calendar date, double calorie, double desireCalorie) {
		this.date = date;
		this.calorie = calorie;
		this.desireCalorie = desireCalorie;
	}
}
