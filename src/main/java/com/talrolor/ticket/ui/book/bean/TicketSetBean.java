/*
 * Holds one ticket's id and count. SeatWebActivity fills these with Gson from the page's tickets
 * array.
 */
package com.talrolor.ticket.ui.book.bean;

import java.io.Serializable;

public class TicketSetBean implements Serializable {
    private String id;
    private int count;


    @Override
    public String toString() {
        return "TicketSetBean{" +
                "id='" + id + '\'' +
                ", count=" + count +
                '}';
    }
}
