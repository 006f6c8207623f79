/*
 * Robolectric shadow of Arguments whose createMap and createArray return React Native's Java-only
 * map and array, so native code that builds payloads for the JS runs on the JVM.
 */
package com.cylato;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The maps and arrays native code hands the JS: on a device they live in React Native's native
 * bridge library, which the JVM can't load, so here they are React Native's Java-only ones.
 */
@Implements(Arguments.class)
public class ShadowArguments {

    @Implementation
    protected static WritableMap createMap() {
        // Each call gives a new, empty map.
        return new JavaOnlyMap();
    }

    @Implementation
    protected static WritableArray createArray() {
        return new JavaOnlyArray();
    }
}
