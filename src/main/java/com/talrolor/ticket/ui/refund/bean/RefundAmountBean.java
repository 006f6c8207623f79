/*
 * Serializable holder for a refund amount, a refund price and per-ticket rules, each rule giving a
 * ticket name and that ticket's refund price; values are only read through getters.
 */
package com.talrolor.ticket.ui.refund.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class RefundAmountBean implements Serializable {

    private String refundAmount;
    private String refundPrice;
    private List<rule> refundRules;

    public String getRefundAmount() {
        return refundAmount;
    }


    public List<rule> getRefundRules() {
        return refundRules;
    }


    /**
     * A null or empty refundPrice reads as "0", while the other getters return their fields as
     * stored, null included.
     */
    public String getRefundPrice() {
        if (TextUtils.isEmpty(refundPrice)) {
            return "0";
        }
        return refundPrice;
    }


    public static class rule {

        private String refundPrice;
        private String ticketName;

        public String getTicketName() {
            return ticketName;
        }


        public String getRefundPrice() {
            return refundPrice;
        }

    }
}
