/*
 * Refund rules for an activity: a title, supplement text, an enable flag kept as a string, and a
 * list of TicketRefundRules entries. Each entry extends TicketBaseBean and holds time-window
 * Rules, each with a discount. getRules hands out a padded copy, and Rules.getDate renders each
 * window as a start-end range. setTicketRefundRules is the only mutator and replaces the whole
 * list.
 */
package com.talrolor.ticket.bean;

import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.time.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RefundRuleBean implements Serializable {

    private String refundRuleSupplement;
    private String title;
    private String activityEnableRefund;
    private List<TicketRefundRules> ticketRefundRules;

    public String getRefundRuleSupplement() {
        return refundRuleSupplement;
    }

    public String getTitle() {
        return title;
    }

    public String getActivityEnableRefund() {
        return activityEnableRefund;
    }

    public List<TicketRefundRules> getTicketRefundRules() {
        return ticketRefundRules;
    }

    public void setTicketRefundRules(List<TicketRefundRules> ticketRefundRules) {
        this.ticketRefundRules = ticketRefundRules;
    }

    /**
     * Per-ticket rule block. Its id and ticketLevelName come from TicketBaseBean, and they are the
     * only fields toString prints.
     */
    public static class TicketRefundRules extends TicketBaseBean {

        private String refundText;
        private String supplementRule;
        private int enableRefund;
        private List<TicketRefundRules.Rules> rules;

        public TicketRefundRules(String id) {
            super(id);
        }

        public String getRefundText() {
            return refundText;
        }

        public String getSupplementRule() {
            return supplementRule;
        }

        /**
         * Builds its result fresh on each call, so callers may change the returned copy without
         * touching the stored list.
         */
        public List<Rules> getRules() {
            // A copy of the rules with the last one repeated at its end (the rule lists show it
            // once more as "no refund after its end"); the stored list stays as it came.
            if (rules == null || rules.size() == 0) return rules;
            // For example, three stored rules give four entries, with the third appearing twice. A
            // null or empty list comes back as is, not as a new list.
            List<Rules> shown = new ArrayList<>(rules);
            shown.add(rules.get(rules.size() - 1));
            return shown;
        }

        public int getEnableRefund() {
            return enableRefund;
        }

        @Override
        public String toString() {
            return "TicketRefundRules{" +
                    "id='" + id + '\'' +
                    ", ticketLevelName='" + ticketLevelName + '\'' +
                    '}';
        }

        public static class Rules implements Serializable {
            private String startDateTime;
            private String endDateTime;
            private String discount;
            private String discountAmount;

            public String getStartDateTime() {
                return startDateTime;
            }

            public String getEndDateTime() {
                return endDateTime;
            }

            /**
             * Parses both ends with DateUtils.getSimpleDate, then compares year, month and day of
             * month in the default time zone used by Calendar.getInstance. Hours play no part, so
             * any window ending on the start's calendar day takes the short form.
             */
            public String getDate() {

                Date startDateX = DateUtils.getSimpleDate(startDateTime);
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.setTime(startDateX);

                Calendar endCalendar = Calendar.getInstance();
                Date endDateX = DateUtils.getSimpleDate(endDateTime);
                endCalendar.setTime(endDateX);

                boolean theDayIsOk = startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR) &&
                        startCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH) &&
                        startCalendar.get(Calendar.DAY_OF_MONTH) == endCalendar.get(Calendar.DAY_OF_MONTH);
                // 同一天时结束部分只显示时间
                if (theDayIsOk) {
                    // The start stays the raw string; only the end is re-parsed and formatted, so
                    // the two halves can differ in format.
                    return startDateTime + "-" + DateUtils.formatHHmmssFormatString(DateUtils.getSimpleDate(endDateTime));
                } else {
                    return startDateTime + "-" + endDateTime;
                }
            }

            public String getDiscount() {
                return discount;
            }

            /**
             * Converts the discount amount string through DoubleUtils.bigDecimal, while
             * getDiscount returns its string unchanged.
             */
            public double getDiscountAmount() {
                return DoubleUtils.bigDecimal(discountAmount);
            }
        }
    }

}
