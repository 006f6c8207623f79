/*
 * Starts from an id, or an id and a name. setTicket and setSeatId then attach a ticket level, its
 * maxNum array and the seat ids. discountPrice has only a getter. Lookups with an id-only bean
 * work because equals and hashCode ignore every field but id.
 */
package com.talrolor.ticket.ui.coupon.use.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A coupon chosen for the order; for a ticket coupon, the ticket level and the seats it covers.
 * Equal by id (the coupon screen looks coupons up by a bean carrying only the id).
 */
public class CouponBean implements Serializable {
    private String id;
    private String name;
    private String ticketId;
    private String ticketLevelName;
    private int[] maxNum;
    private List<String> seatId;
    private String discountPrice;

    public CouponBean(String id) {
        this.id = id;
    }

    public CouponBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Replaces all three ticket fields together. The array, like the seat list later, is stored by
     * reference and not copied.
     */
    public void setTicket(String ticketId, String ticketLevelName, int[] maxNum) {
        this.ticketId = ticketId;
        this.ticketLevelName = ticketLevelName;
        this.maxNum = maxNum;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTicketId() {
        return ticketId;
    }

    public List<String> getSeatId() {
        return seatId;
    }

    public void setSeatId(List<String> seatId) {
        this.seatId = seatId;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CouponBean)) return false;
        // A null id equals no other instance; hashCode returns 0 for it.
        return id != null && id.equals(((CouponBean) o).id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
