/*
 * Callback interface that receives an error code, a message, a card index and an app type, plus
 * the card's creation and validity times, its cycle flag, day and hour, and its UID bytes.
 */
package com.brarolia.library.middle;

public interface InnerCardStatusCallback {

    void cardStatusCallback(int errorCode, String errorMsg, int cardIndex, int AppType,
                    int cardCreatTime, int cardValidTime, int isCycleCard, int cycleDay, int cycleHour, byte[] uid);
}
