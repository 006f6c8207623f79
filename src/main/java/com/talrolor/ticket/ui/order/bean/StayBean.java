/*
 * Read-only answer. category_note keeps the received field's name, and items holds HomeItemBean
 * entries.
 */
package com.talrolor.ticket.ui.order.bean;

import com.talrolor.ui.model.HomeItemBean;

import java.util.List;

/**
 * TicketApi.getStayData's answer: stays recommended under an order, with the category's note.
 */
public class StayBean {
    private String category_note;
    private List<HomeItemBean> items;

    public String getCategory_note() {
        return category_note;
    }

    public List<HomeItemBean> getItems() {
        return items;
    }
}
