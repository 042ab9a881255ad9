/*
 * Checks the modules as JavaScript would reach them. Before each test it builds a new context and
 * a name-keyed map of the package's modules. Each test seeds a store through its own helper, calls
 * the module's list method and saves the callback's arguments in received. The expected strings
 * are the JSON the list methods return: newest day first, each date read back at midnight, and
 * numbers written as doubles. The toast test checks the constants map, the toast Robolectric
 * recorded and both callback arguments.
 */
package com.welvavo.weightcaloriewatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Toast;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The modules as React Native gets them from WeightCalorieWatchPackage, each found by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class ModulesTest {

    private ReactApplicationContext context;
    /**
     * JUnit makes a new instance for each test, so this map is filled again for every test.
     */
    private final Map<String, NativeModule> modules = new HashMap<>();
    /**
     * Holds the arguments of the most recent callback; each call overwrites it, so a test reads it
     * right after the call it checks.
     */
    private Object[] received;

    @Before
    public void createModules() {
        context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        for (NativeModule module : new WeightCalorieWatchPackage().createNativeModules(context)) {
            modules.put(module.getName(), module);
        }
    }

    /** Half past the given hour on that day of December 2026. */
    static Calendar day(int dayOfMonth, int hour) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, which the five-argument set leaves untouched,
        // so two calls for the same day and hour give equal instants.
        calendar.clear();
        // Calendar months start at 0, so DECEMBER is 11, which is why date writes month 11.
        calendar.set(2026, Calendar.DECEMBER, dayOfMonth, hour, 30);
        return calendar;
    }

    /** How Gson writes the date that a store reads back for that day. */
    private static String date(int dayOfMonth) {
        // The read-back time is midnight even though day() inserts at 9:30; the trailing comma
        // leads into the entry's own fields.
        return "{\"date\":{\"year\":2026,\"month\":11,\"dayOfMonth\":" + dayOfMonth
                + ",\"hourOfDay\":0,\"minute\":0,\"second\":0},";
    }

    @Test
    public void packageCreatesTheFiveModulesAndNoViews() {
        // Exactly these five names; renaming any module's getName fails here.
        assertEquals(Set.of("BMIMigrate", "CalorieIEMigrate", "CalorieRequirementMigrate", "NoteMigrate",
                "ToastExample"), modules.keySet());
        assertTrue(new WeightCalorieWatchPackage().createViewManagers(context).isEmpty());
    }

    @Test
    public void bmiListIsNewestDayFirst() {
        com.welvavo.weightcaloriewatch.bmi.DatabaseHelper store =
                new com.welvavo.weightcaloriewatch.bmi.DatabaseHelper(context);
        // The int 80 is widened to double, which is why the JSON shows 80.0.
        store.insertBMI(day(14, 9), 1.8, 80);
        store.insertBMI(day(15, 9), 1.8, 79.5);
        ((BMIMigrate) modules.get("BMIMigrate")).getBMIList(args -> received = args);
        // The callback gets a single argument, a JSON array string, with the 15th ahead of the
        // 14th even though the 14th was inserted first.
        assertArrayEquals(new Object[] {"[" + date(15) + "\"height\":1.8,\"weight\":79.5},"
                + date(14) + "\"height\":1.8,\"weight\":80.0}]"}, received);
    }

    @Test
    public void calorieIntakeListIsNewestDayFirst() {
        ((CalorieIEMigrate) modules.get("CalorieIEMigrate")).getCalorieIntakeList(args -> received = args);
        // An empty store still calls back, with the string [] as its one argument.
        assertArrayEquals(new Object[] {"[]"}, received);

        com.welvavo.weightcaloriewatch.calorieIE.IntakeDatabaseHelper store =
                new com.welvavo.weightcaloriewatch.calorieIE.IntakeDatabaseHelper(context);
        store.insert(day(14, 9), 2000, 1800, 200);
        // The balance is calorie minus total: 2100 − 2300 = −200.
        store.insert(day(15, 9), 2100, 2300, -200);
        ((CalorieIEMigrate) modules.get("CalorieIEMigrate")).getCalorieIntakeList(args -> received = args);
        assertArrayEquals(new Object[] {"[" + date(15) + "\"calorie\":2100.0,\"total_calorie\":2300.0,"
                + "\"balance\":-200.0}," + date(14) + "\"calorie\":2000.0,\"total_calorie\":1800.0,"
                + "\"balance\":200.0}]"}, received);
    }

    @Test
    public void calorieRequirementListIsNewestDayFirst() {
        com.welvavo.weightcaloriewatch.calorierequirement.DatabaseHelper store =
                new com.welvavo.weightcaloriewatch.calorierequirement.DatabaseHelper(context);
        store.insert(day(14, 9), 1900, 2000);
        store.insert(day(15, 9), 2200, 2100);
        ((CalorieRequirementMigrate) modules.get("CalorieRequirementMigrate"))
                .getCalorieRequirementList(args -> received = args);
        assertArrayEquals(new Object[] {"[" + date(15) + "\"calorie\":2200.0,\"desireCalorie\":2100.0},"
                + date(14) + "\"calorie\":1900.0,\"desireCalorie\":2000.0}]"}, received);
    }

    @Test
    public void noteListIsNewestDayFirstWithTheTextAsStored() {
        com.welvavo.weightcaloriewatch.note.DatabaseHelper store =
                new com.welvavo.weightcaloriewatch.note.DatabaseHelper(context);
        store.insertNote("walk", day(14, 9));
        // The text 007 stays a JSON string with its leading zeros, not a number.
        store.insertNote("007", day(15, 9));
        ((NoteMigrate) modules.get("NoteMigrate")).getNoteList(args -> received = args);
        assertArrayEquals(new Object[] {"[" + date(15) + "\"str\":\"007\"}," + date(14) + "\"str\":\"walk\"}]"},
                received);
    }

    @Test
    public void toastShowsTheMessageAndCallsBack() {
        ToastModule toast = (ToastModule) modules.get("ToastExample");
        // The constants map Android's two toast lengths to SHORT and LONG and holds nothing else.
        assertEquals(Map.of("SHORT", Toast.LENGTH_SHORT, "LONG", Toast.LENGTH_LONG), toast.getConstants());
        toast.show("Saved", Toast.LENGTH_LONG, args -> received = args);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        // The callback receives the message back, then the fixed string testmessage2.
        assertArrayEquals(new Object[] {"Saved", "testmessage2"}, received);
    }
}
