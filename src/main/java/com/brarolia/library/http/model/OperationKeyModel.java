/*
 * Data of the getOperationKey answer, exposed through its single getter.
 */
package com.brarolia.library.http.model;

/**
 * Operation key of a card reader, hex encoded.
 */
public class OperationKeyModel {
    private String aeskey;

    public String getAeskey() {
        return aeskey;
    }
}
