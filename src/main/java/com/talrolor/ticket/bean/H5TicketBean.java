/*
 * Serializable snapshot of seven ticket display and stock fields; its only constructor copies them
 * from a TicketBean.
 */
package com.talrolor.ticket.bean;

import java.io.Serializable;

public class H5TicketBean implements Serializable {

    /**
     * id : 2124505c5b1f4e94a9269d91dfb46ce9
     * ticketColor : #98418b
     * ticketLevelName : 3DD电影票
     * ticketMemberCount : 0
     * admissionTicket : 0
     * stock : -1
     * ticketState : 0 0:正常，1:卖完停售
     */
    private String id;
    private String ticketColor;
    private String ticketLevelName;
    private int ticketMemberCount;
    private int admissionTicket;
    private int stock;
    private int ticketState;


    /**
     * Copies each value once at construction, so later changes to the source TicketBean's
     * primitive fields do not show here; a null bean throws NullPointerException.
     */
    public H5TicketBean(TicketBean bean) {
        this.id = bean.getId();
        this.ticketColor = bean.getTicketColor();
        this.ticketLevelName = bean.getTicketLevelName();
        this.ticketMemberCount = bean.getTicketMemberCount();
        this.admissionTicket = bean.getAdmissionTicket();
        this.stock = bean.getStock();
        this.ticketState = bean.getTicketState();
    }
}
