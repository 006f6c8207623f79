/*
 * One ticket line of an order. The constructor fills the level name, admission flag, price, seat
 * and state, leaving ticketId, stateName and originalPrice null.
 */
package com.talrolor.ticket.bean;

import com.talrolor.library.utils.StringUtils;

public class TicketInfoBean {

    private String ticketId;
    private String ticketLevelName;
    private int admissionTicket;
    private String price;
    private String seatName;
    private int state;
    private String stateName;
    private String originalPrice;

    public TicketInfoBean(String ticketLevelName, int admissionTicket, String price, String seatName, int state) {
        this.ticketLevelName = ticketLevelName;
        this.admissionTicket = admissionTicket;
        this.price = price;
        this.seatName = seatName;
        this.state = state;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getTicketLevelName() {
        return ticketLevelName;
    }

    /**
     * 1 means an admission ticket; every other code reads as false.
     */
    public boolean getAdmissionTicket() {
        return admissionTicket == 1;
    }

    /**
     * The price is shown with "¥" after subZeroAndDot, whereas originalPrice is returned raw
     * without that formatting.
     */
    public String getPrice() {
        return "¥" + StringUtils.subZeroAndDot(price);
    }

    public String getSeatName() {
        return seatName;
    }

    public int getState() {
        return state;
    }

    public String getStateName() {
        return stateName;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }
}
