/*
 * Pairs an item id with a collect type as a plain value.
 */
package com.talrolor.ticket.ui.detail.bean;

public class CollectionData {
    String id;
    int collectType;

    public CollectionData(String id, int collectType) {
        this.id = id;
        this.collectType = collectType;
    }
}
