/*
 * Has the same parameter shape as OnFirstSectorNumberCallback: status, message, sector index and
 * length.
 */
package com.brarolia.library.api;

public interface OnReadFirstSectorNumberCallback {
    void onReadFirstSectorNumberCallback(int status,String errorMsg, int readFirstSectorIndex, int readSectorLength);
}
