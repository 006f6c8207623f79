/*
 * A bean filled from the check's answer and read only through its getters. It is Serializable so
 * that it can travel inside an intent extra to the result page.
 */
package com.talrolor.zxing.bean;

import java.io.Serializable;

/**
 * A scanned order as the check answers it. type: 1 activity, 2 restaurant, 3 bus, 4/5 auditorium,
 * 6 other, 7 pick-up, 8 art; each type fills its own fields.
 */
public class ZxingResult implements Serializable {
    /**
     * Decides which of the other fields the answer fills, using the codes listed in the class
     * comment. If the answer does not set it, it stays 0, which matches none of those codes.
     */
    private int type;
    private String order_no;
    private String activity_name;
    private String member_name;
    private String name;
    /**
     * Kept as text, so the head count is shown as received and never parsed here.
     */
    private String total_people;
    /**
     * Unlike most fields this is an int, so a missing value reads as 0 rather than null.
     */
    private int seat_type;
    private String license_num;
    private String amount;
    private String realname;
    private String mobile;

    public int getType() {
        return type;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getName() {
        return name;
    }

    public String getTotal_people() {
        return total_people;
    }

    public int getSeat_type() {
        return seat_type;
    }

    public String getLicense_num() {
        return license_num;
    }

    public String getAmount() {
        return amount;
    }

    public String getRealname() {
        return realname;
    }

    public String getMobile() {
        return mobile;
    }
}
