/* Stand-in for Gloading 1.1 Gloading: the app only declares a field of its Holder type (only the members this app calls). */
package com.billy.android.loading;

public class Gloading {

    /** Holds the loading status view of one wrapped view. */
    public static class Holder {
    }
}
