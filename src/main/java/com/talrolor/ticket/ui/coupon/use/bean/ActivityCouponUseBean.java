/*
 * Two ways to build one: the id-only constructor gives a bean equal to any full one with that id,
 * and the copy constructor takes every field from a UseCouponBean while leaving isUse at 0 and
 * open at false. isUse and open are the only fields that can be set afterwards. TicketInfo and
 * Seat describe the tickets the coupon can cover, and a seat's status is the only part of them
 * that can change.
 */
package com.talrolor.ticket.ui.coupon.use.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A coupon row of the coupon picker: the server's coupon plus whether it is in use and its ticket list open.
 * Equal by id.
 */
public class ActivityCouponUseBean implements Serializable {
    private String id;
    private String name;
    private int type;
    private String deductionConfine;
    private String deductionMoney;
    private String deductionText;
    private String validDate;
    private long validTime;
    private long timestamp;
    private List<TicketInfo> ticketInfo;
    private int isUse;
    private boolean open;

    public ActivityCouponUseBean(String id) {
        this.id = id;
    }

    public ActivityCouponUseBean(UseCouponBean bean) {
        this.id = bean.id;
        this.name = bean.name;
        this.type = bean.type;
        this.deductionConfine = bean.deductionConfine;
        this.deductionMoney = bean.deductionMoney;
        this.deductionText = bean.deductionText;
        this.validDate = bean.validDate;
        this.validTime = bean.validTime;
        this.timestamp = bean.timestamp;
        // The list is shared, not copied, so seat status changes made through this bean also show
        // through the source UseCouponBean.
        this.ticketInfo = bean.ticketInfo;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getDeductionConfine() {
        return deductionConfine;
    }

    public String getDeductionMoney() {
        return deductionMoney;
    }

    public String getDeductionText() {
        return deductionText;
    }

    public String getValidDate() {
        return validDate;
    }

    public long getValidTime() {
        return validTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public List<TicketInfo> getTicketInfo() {
        return ticketInfo;
    }

    /**
     * Only the value 1 reads as in use; 0 and every other value read as false.
     */
    public boolean getIsUse() {
        return isUse == 1;
    }

    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ActivityCouponUseBean)) return false;
        // A null id equals no other instance; hashCode gives 0 for it.
        return id != null && id.equals(((ActivityCouponUseBean) o).id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    /** A ticket (one seat) the coupon can apply to; maxNum lists the ticket counts it needs. */
    public static class TicketInfo implements Serializable {
        private String id;
        private String ticketLevelName;
        /**
         * Returned by reference from getMaxNum, so writing into that array changes this bean.
         */
        private int[] maxNum;
        private Seat seat;

        public String getId() {
            return id;
        }

        public String getTicketLevelName() {
            return ticketLevelName;
        }

        public int[] getMaxNum() {
            return maxNum;
        }

        public Seat getSeat() {
            return seat;
        }
    }

    /** The seat; status 0 free, 1 taken by this coupon, 2 by another. */
    public static class Seat implements Serializable {
        private String seatId;
        private String seatName;
        private String originalPrice;
        private int status;

        public String getSeatId() {
            return seatId;
        }

        public String getSeatName() {
            return seatName;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public int getStatus() {
            return status;
        }

        /**
         * The only mutable seat field, using the 0/1/2 codes of the class comment.
         */
        public void setStatus(int status) {
            this.status = status;
        }
    }
}
