/*
 * Request body built from the activity, round and locked number, then completed by setSeatId or
 * setTicketInfo. A setter that is never called leaves its field null.
 */
package com.talrolor.ticket.ui.order.bean;

import com.talrolor.ticket.bean.TicketParam;

import java.util.List;

/**
 * The body of TicketApi.cancelLockSeat: the locked seats (or the ticket) of an order left unpaid.
 */
public class CancelLockBean {
    String id;
    String roundId;
    String lockedNo;
    List<String> seatId;
    TicketParam ticketInfo;

    public CancelLockBean(String id, String roundId, String lockedNo) {
        this.id = id;
        this.roundId = roundId;
        this.lockedNo = lockedNo;
    }

    public void setSeatId(List<String> seatId) {
        this.seatId = seatId;
    }

    public void setTicketInfo(TicketParam ticketInfo) {
        this.ticketInfo = ticketInfo;
    }
}
