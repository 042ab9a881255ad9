/*
 * Stands in for JavaScript by seeding each of the four stores with a row for yesterday and one for
 * today. It then puts the package's modules into a map keyed by getName, as JavaScript would look
 * them up, and calls each list method with a callback that prints its arguments. The stores are
 * written before the modules are read, so every list has two entries. Last, it shows a toast
 * through the toast module and prints the text Robolectric recorded. The context and its databases
 * come from Robolectric's simulated application, so no device is needed.
 */
package com.welvavo.weightcaloriewatch;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays React Native's JavaScript side, which cannot run here: it takes the modules from
 * WeightCalorieWatchPackage, finds each by its name and prints what JavaScript would receive.
 * Run it with: mvn -B test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        Calendar yesterday = Calendar.getInstance();
        // Calendar.add rolls across month and year boundaries, so on the 1st this gives the last
        // day of the previous month.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        Calendar today = Calendar.getInstance();

        com.welvavo.weightcaloriewatch.bmi.DatabaseHelper bmi =
                new com.welvavo.weightcaloriewatch.bmi.DatabaseHelper(context);
        bmi.insertBMI(yesterday, 1.75, 72.4);
        bmi.insertBMI(today, 1.75, 72.1);
        com.welvavo.weightcaloriewatch.calorieIE.IntakeDatabaseHelper intake =
                new com.welvavo.weightcaloriewatch.calorieIE.IntakeDatabaseHelper(context);
        // The third argument is the first minus the second: 2000 − 1850 = 150 yesterday and 2000 −
        // 2150 = −150 today.
        intake.insert(yesterday, 2000, 1850, 150);
        intake.insert(today, 2000, 2150, -150);
        com.welvavo.weightcaloriewatch.calorierequirement.DatabaseHelper requirement =
                new com.welvavo.weightcaloriewatch.calorierequirement.DatabaseHelper(context);
        // These rows pair the same totals, 1850 and 2150, with a desired 2000.
        requirement.insert(yesterday, 1850, 2000);
        requirement.insert(today, 2150, 2000);
        com.welvavo.weightcaloriewatch.note.DatabaseHelper notes =
                new com.welvavo.weightcaloriewatch.note.DatabaseHelper(context);
        notes.insertNote("Walked 5 km", yesterday);
        notes.insertNote("Skipped dessert", today);

        Map<String, NativeModule> nativeModules = new HashMap<>();
        // Keying by getName mirrors NativeModules.<name> in JavaScript; a later module with the
        // same name would replace an earlier one in this map.
        for (NativeModule module : new WeightCalorieWatchPackage().createNativeModules(context)) {
            nativeModules.put(module.getName(), module);
        }
        // Prints each argument that JavaScript's callback would receive, one to a line.
        Callback print = args -> {
            for (Object arg : args) {
                System.out.println(arg);
            }
        };

        // Each cast must match the class registered under that name, or a ClassCastException ends
        // the run; the callback prints the JSON string the list method hands back.
        System.out.println("NativeModules.BMIMigrate.getBMIList:");
        ((BMIMigrate) nativeModules.get("BMIMigrate")).getBMIList(print);
        System.out.println("NativeModules.CalorieIEMigrate.getCalorieIntakeList:");
        ((CalorieIEMigrate) nativeModules.get("CalorieIEMigrate")).getCalorieIntakeList(print);
        System.out.println("NativeModules.CalorieRequirementMigrate.getCalorieRequirementList:");
        ((CalorieRequirementMigrate) nativeModules.get("CalorieRequirementMigrate")).getCalorieRequirementList(print);
        System.out.println("NativeModules.NoteMigrate.getNoteList:");
        ((NoteMigrate) nativeModules.get("NoteMigrate")).getNoteList(print);

        // The toast module is registered under ToastExample, not its class name, so it is looked
        // up by that name.
        ToastModule toast = (ToastModule) nativeModules.get("ToastExample");
        System.out.println("NativeModules.ToastExample.show:");
        // SHORT comes from getConstants, the map React Native exposes to JavaScript as the
        // module's constants, and is unboxed from Integer here.
        toast.show("Data migrated", (Integer) toast.getConstants().get("SHORT"), print);
        // Robolectric's ShadowToast keeps the latest toast, so its text can be printed without a
        // screen.
        System.out.println("Toast shown: " + ShadowToast.getTextOfLatestToast());
    }
}
