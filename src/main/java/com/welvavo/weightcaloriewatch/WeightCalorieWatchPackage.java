/*
 * Builds the native modules that React Native loads from this app: four store-reading modules and
 * a toast module, all made with the same ReactApplicationContext. It registers no views.
 * JavaScript reaches each module by the name its getName returns.
 */
package com.welvavo.weightcaloriewatch;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Hands this app's native modules to React Native, which reaches each one by its getName.
 */
public class WeightCalorieWatchPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds a new list of new module instances, so callers never share modules
        // between calls.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new BMIMigrate(reactContext));
        modules.add(new CalorieIEMigrate(reactContext));
        modules.add(new CalorieRequirementMigrate(reactContext));
        modules.add(new NoteMigrate(reactContext));
        modules.add(new ToastModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The package adds modules only, with no custom native views.
        return Collections.emptyList();
    }
}
