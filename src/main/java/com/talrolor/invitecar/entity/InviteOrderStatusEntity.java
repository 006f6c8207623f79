/*
 * An order status tab: an int id and a display name, both read-only.
 */
package com.talrolor.invitecar.entity;

/**
 * One order status tab: its id (sent when listing) and its name.
 */
public class InviteOrderStatusEntity {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
