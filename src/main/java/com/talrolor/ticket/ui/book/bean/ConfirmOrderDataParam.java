/*
 * Carries the confirm-order request for one round of tickets. It is built with id, roundId,
 * authType and an initial ticket list, and reaches SeatWebActivity through the intent under
 * "body". The seat page's selection then replaces ticketList with the chosen seats and fills
 * tickets with id and count pairs before the model sends it.
 */
package com.talrolor.ticket.ui.book.bean;

import com.talrolor.ticket.bean.TicketParam;

import java.io.Serializable;
import java.util.List;

public class ConfirmOrderDataParam implements Serializable {

    private String id;
    private String roundId;
    private String authType;
    List<TicketParam> ticketList;
    /**
     * Always 1, because no constructor or setter changes it; toString leaves it out.
     */
    private int type = 1;
    List<TicketSetBean> tickets;

    public ConfirmOrderDataParam(String id, String roundId, String authType, List<TicketParam> ticketList){
        this.id = id;
        this.roundId = roundId;
        this.authType = authType;
        this.ticketList = ticketList;
    }

    public String getId() {
        return id;
    }

    public String getRoundId() {
        return roundId;
    }

    public String getAuthType() {
        return authType;
    }

    public List<TicketParam> getTicketList() {
        return ticketList;
    }

    /**
     * Called by SeatWebActivity.setSelectedSeat with the seats the page returned, replacing the
     * list given to the constructor.
     */
    public void setTicketList(List<TicketParam> ticketList) {
        this.ticketList = ticketList;
    }

    public void setTickets(List<TicketSetBean> tickets) {
        this.tickets = tickets;
    }

    public List<TicketSetBean> getTickets() {
        return tickets;
    }

    @Override
    public String toString() {
        return "ConfirmOrderDataParam{" +
                "id='" + id + '\'' +
                ", roundId='" + roundId + '\'' +
                ", authType='" + authType + '\'' +
                ", ticketList=" + ticketList +
                ", tickets=" + tickets +
                '}';
    }
}
