/*
 * One element of the getCardUniqueIds answer list, read through its getter.
 */
package com.brarolia.library.http.model;

/**
 * Card id of one room, hex encoded.
 */
public class Unique {
    private String uniqueId;

    public String getUniqueId() {
        return uniqueId;
    }
}
