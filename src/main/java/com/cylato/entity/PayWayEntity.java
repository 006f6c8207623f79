/*
 * Holds one payment choice: id, type, card_no, channel, name, icon and balance, all read-only and
 * filled by direct writes.
 */
package com.cylato.entity;

import java.io.Serializable;

/**
 * A way to pay: its channel, name, icon and the balance when it is the wallet.
 */
public class PayWayEntity implements Serializable {
    private int id;
    private int type;
    private String card_no;
    private String channel;
    private String name;
    private String icon;
    /**
     * A double that reads 0.0 when never written, so 0.0 does not tell an empty balance from an
     * unset one.
     */
    private double balance;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getCard_no() {
        return card_no;
    }

    public String getChannel() {
        return channel;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public double getBalance() {
        return balance;
    }
}
