package com.talrolor.ticket.ui.order.bean;

/**
 * The answer of TicketApi.getStayData (its fields come with the ticket part's order screens).
 */
public class StayBean {
}
