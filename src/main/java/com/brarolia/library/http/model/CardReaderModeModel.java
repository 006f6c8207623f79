/*
 * Data of the getCardReaderModeKey answer, exposed through its single getter.
 */
package com.brarolia.library.http.model;

/**
 * The server's answer to the lock's card-reader-mode challenge, hex encoded.
 */
public class CardReaderModeModel {
    private String resKey;

    public String getResKey() {
        return resKey;
    }
}
