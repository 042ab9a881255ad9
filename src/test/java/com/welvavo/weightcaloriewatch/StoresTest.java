/*
 * Exercises the four database helpers directly, beneath the modules, using the application context
 * Robolectric provides. Each test starts from an empty store, inserts entries at 8:00 and 20:00 on
 * the 14th and one at 8:00 on the 15th, then checks counts, lookups at other hours of a day, the
 * latest record and removal by day. Each test ends by flushing the store and confirming no rows
 * remain. The BMI, intake and requirement stores keep one row per day, with the later insert
 * winning, while the note store keeps every note.
 */
package com.welvavo.weightcaloriewatch;

import static com.welvavo.weightcaloriewatch.ModulesTest.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.welvavo.weightcaloriewatch.calorieIE.IntakeDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/**
 * The rules of the four stores that the modules read.
 */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns midnight of the given day in epoch milliseconds, the form getLatestRecord returns;
     * day() sets minute 30, so the minute is zeroed here too.
     */
    private static long midnight(int dayOfMonth) {
        Calendar calendar = day(dayOfMonth, 0);
        calendar.set(Calendar.MINUTE, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void bmiKeepsOneEntryADay() {
        com.welvavo.weightcaloriewatch.bmi.DatabaseHelper store =
                new com.welvavo.weightcaloriewatch.bmi.DatabaseHelper(context);
        assertFalse(store.containBMIRecord());
        // With no rows, the latest record is reported as 0.
        assertEquals(0, store.getLatestRecord());

        store.insertBMI(day(14, 8), 1.8, 81);
        // This is the same day at 20:00, so its weight of 80 replaces the 81 written at 8:00.
        store.insertBMI(day(14, 20), 1.8, 80);
        store.insertBMI(day(15, 8), 1.8, 79);
        // Two days give two rows; index 1 is the 14th because the array lists the newest day
        // first.
        assertEquals(2, store.getBMIArray().size());
        assertEquals(80, store.getBMIArray().get(1).weight, 0);
        // The lookup at 23:00 still finds the 14th's row, so matching goes by day, not by exact
        // time.
        assertTrue(store.isBMIexists(day(14, 23)));
        assertTrue(store.containBMIRecord());
        // The latest record is midnight of the 15th, although that row was inserted at 8:00.
        assertEquals(midnight(15), store.getLatestRecord());

        // Removing at noon deletes the 15th's 8:00 row and leaves the 14th untouched.
        store.removeBMI(day(15, 12));
        assertFalse(store.isBMIexists(day(15, 8)));
        assertTrue(store.isBMIexists(day(14, 8)));

        store.flushBMI();
        // getBMI returns a Cursor, which the caller must close.
        Cursor rows = store.getBMI();
        assertEquals(0, rows.getCount());
        rows.close();
    }

    @Test
    public void calorieIntakeKeepsOneRowADay() {
        IntakeDatabaseHelper store = new IntakeDatabaseHelper(context);
        assertFalse(store.containRecord());

        store.insert(day(14, 8), 2000, 1500, 500);
        store.insert(day(14, 20), 2000, 2200, -200);
        store.insert(day(15, 8), 2000, 1900, 100);
        assertEquals(2, store.getArray().size());
        // A total of 2200 at index 1 shows that the 20:00 row replaced the 1500 written at 8:00.
        assertEquals(2200, store.getArray().get(1).total_calorie, 0);
        assertTrue(store.isExists(day(14, 23)));
        assertTrue(store.containRecord());

        store.remove(day(15, 12));
        assertFalse(store.isExists(day(15, 8)));
        assertTrue(store.isExists(day(14, 8)));

        store.flush();
        Cursor rows = store.get();
        assertEquals(0, rows.getCount());
        rows.close();
    }

    @Test
    public void calorieRequirementKeepsOneRowADay() {
        com.welvavo.weightcaloriewatch.calorierequirement.DatabaseHelper store =
                new com.welvavo.weightcaloriewatch.calorierequirement.DatabaseHelper(context);
        assertFalse(store.containRecord());
        // When empty, getLatest returns null, whereas getLatestRecord returns 0.
        assertNull(store.getLatest());
        assertEquals(0, store.getLatestRecord());

        store.insert(day(14, 8), 1800, 2000);
        store.insert(day(14, 20), 2400, 2000);
        store.insert(day(15, 8), 1700, 1900);
        assertEquals(2, store.getArray().size());
        assertEquals(2400, store.getArray().get(1).calorie, 0);
        assertTrue(store.isExists(day(14, 23)));
        assertTrue(store.containRecord());
        // The latest row is the 15th's, with a calorie value of 1700.
        assertEquals(1700, store.getLatest().calorie, 0);
        assertEquals(midnight(15), store.getLatestRecord());

        store.remove(day(15, 12));
        assertFalse(store.isExists(day(15, 8)));
        assertTrue(store.isExists(day(14, 8)));

        store.flush();
        Cursor rows = store.get();
        assertEquals(0, rows.getCount());
        rows.close();
    }

    @Test
    public void notesKeepEveryNoteOfADay() {
        com.welvavo.weightcaloriewatch.note.DatabaseHelper store =
                new com.welvavo.weightcaloriewatch.note.DatabaseHelper(context);
        assertFalse(store.containRecord());
        // A day with no notes reads back as the empty string, not null.
        assertEquals("", store.getNote(day(14, 8)));

        store.insertNote("run", day(14, 8));
        store.insertNote("swim", day(14, 20));
        store.insertNote("007", day(15, 8));
        // All three notes are kept, including both from the 14th.
        assertEquals(3, store.getArray().size());
        // The lookup at 23:00 still returns the 15th's single note from 8:00.
        assertEquals("007", store.getNote(day(15, 23)));
        Cursor rows = store.getNotes();
        // The cursor returned by getNotes includes an _id column.
        assertTrue(rows.getColumnIndex("_id") >= 0);
        assertEquals(3, rows.getCount());
        rows.close();

        store.removeNote(day(14, 12));
        // Removing by day deletes both of the 14th's notes, so the day reads empty again.
        assertEquals("", store.getNote(day(14, 8)));
        assertEquals("007", store.getNote(day(15, 8)));

        store.flush();
        // After flush the store reports that it holds no record.
        assertFalse(store.containRecord());
    }
}
