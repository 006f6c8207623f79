/*
 * Logs a title and bytes as spaced uppercase hex at info level under tag SunLock, for example "TX
 * 0A F0".
 */
package com.brarolia.library.command;

import android.util.Log;

class HexLogger {
    static void log(String title, byte[] data) {
        StringBuilder sb = new StringBuilder(title);
        for (byte b : data) {
            sb.append(String.format(" %02X", b & 0xFF));
        }
        Log.i("SunLock", sb.toString());
    }
}
