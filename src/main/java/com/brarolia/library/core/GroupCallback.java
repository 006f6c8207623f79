/*
 * Its first parameter is opt rather than status, followed by mode, name, info and count.
 */
package com.brarolia.library.core;

public interface GroupCallback {
    void onGroup(int opt, String data, int mode, String name, String info, int count);
}
