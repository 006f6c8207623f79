package com.talrolor.ticket.ui.order.bean;

/**
 * The body of TicketApi.cancelLockSeat (its fields come with the ticket part's order screens).
 */
public class CancelLockBean {
}
