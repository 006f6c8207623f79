/*
 * Read-only description of an input field; nothing here assigns the fields, and isRequired() is
 * true only when the stored int is exactly 1.
 */
package com.talrolor.hotel.bean;

public class CollectionBean {
    String id;
    String title;
    String hintText;
    int isRequired;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getHintText() {
        return hintText;
    }

    public boolean isRequired() {
        return isRequired == 1;
    }
}
