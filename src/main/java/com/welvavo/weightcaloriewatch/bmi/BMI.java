/*
 * Holds one body-mass entry read from the database: its day plus height and weight.
 */
package com.welvavo.weightcaloriewatch.bmi;

import java.util.Calendar;

public class BMI {

	public Calendar date;
	public double height,weight;
	
	public BMI(Calendar date,double height,double weight){		
		this.date = date;
		this.height = height;
		this.weight = weight;
	}
	
}
