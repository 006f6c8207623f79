/*
 * Data of the getCardId answer, exposed through its single getter.
 */
package com.brarolia.library.http.model;

/**
 * Number to write on a new card.
 */
public class CardIdModel {
    private String cardId;

    public String getCardId() {
        return cardId;
    }
}
