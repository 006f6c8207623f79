/*
 * Wraps one integer unread-message flag in a getter and setter, passing the raw int through
 * unchanged.
 */
package com.talrolor.cylato.model;

public class HasUnreadMessageEntity {
    private int has_unread_message;

    public int getHas_unread_message() {
        return has_unread_message;
    }

    public void setHas_unread_message(int has_unread_message) {
        this.has_unread_message = has_unread_message;
    }
}
