/*
 * A purchase line sent with an order: ticket id, count and an optional seat id. The two
 * constructors cover tickets without and with a chosen seat; seatName has neither a setter nor a
 * getter here.
 */
package com.talrolor.ticket.bean;

import java.io.Serializable;

public class TicketParam implements Serializable {

    /**
     * ticketId : 票品id
     * count : 1         购票数量
     * seatId:String 数字座位外部提交参数（座位号） 指选择式座位锁票
     */

    private String ticketId;
    private int count;
    private String seatId;
    private String seatName;

    public TicketParam(String ticketId, int count) {
        this.ticketId = ticketId;
        this.count = count;
    }

    /**
     * Seat-bound form. The two-argument constructor leaves seatId null, which toString then prints
     * as "null".
     */
    public TicketParam(String ticketId, int count, String seatId) {
        this.ticketId = ticketId;
        this.count = count;
        this.seatId = seatId;
    }

    public String getTicketId() {
        return ticketId;
    }

    public int getCount() {
        return count;
    }

    public String getSeatId() {
        return seatId;
    }

    @Override
    public String toString() {
        return "TicketParam{" +
                "ticketId='" + ticketId + '\'' +
                ", count=" + count +
                ", seatId='" + seatId + '\'' +
                '}';
    }
}
