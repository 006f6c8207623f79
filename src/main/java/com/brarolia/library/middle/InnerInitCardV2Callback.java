/*
 * Callback interface that receives an error code, a message and the number of the last card
 * sector.
 */
package com.brarolia.library.middle;

public interface InnerInitCardV2Callback {

    void initCardV2Callback(int errorCode, String errorMsg, int lastCardSectorNumber);
}
