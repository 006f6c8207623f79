/*
 * Sets the native library folder to the app's files folder before the app's own startup runs,
 * since Robolectric gives none and SoLoader reads it then.
 */
package com.cylato;

/**
 * The earlier version's application as a device starts it: the device gives the app a folder of
 * native libraries (which SoLoader reads), Robolectric gives none.
 */
public class RnEraTestApplication extends MainApplication {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getFilesDir().getAbsolutePath();
        super.onCreate();
    }
}
