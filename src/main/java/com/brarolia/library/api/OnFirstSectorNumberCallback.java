/*
 * Listener receiving a status, an error message, a first sector index and a sector length.
 */
package com.brarolia.library.api;

public interface OnFirstSectorNumberCallback {
    void onFirstSectorNumberCallback(int status,String errorMsg, int readFirstSectorIndex, int readSectorLength);
}
