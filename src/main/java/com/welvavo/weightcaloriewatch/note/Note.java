/*
 * Plain holder pairing a day's Calendar with its note text.
 */
package com.welvavo.weightcaloriewatch.note;

import java.util.Calendar;

public class Note {
	public Calendar date;
	public String str;
	public Note(Calendar calendar, String note) {
		this.date=calendar;
		this.str=note;
	}
}
