/*
 * React Native package that gives the bridge one native module, a NativeForRNBridgeModule built
 * with the app's React context, and no view managers.
 */
package com.cylato.base;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers the bridge module (NativeForRNBridgeModule) the JS calls to open the native screens.
 */
public class ReactContextBasePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new NativeForRNBridgeModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No custom views are exported, so an empty immutable list is returned.
        return Collections.emptyList();
    }
}
