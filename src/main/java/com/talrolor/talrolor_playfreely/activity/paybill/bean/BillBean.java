/*
 * Holds the discount rate and the input hint returned for a venue, and hands the rate back as a
 * number.
 */
package com.talrolor.talrolor_playfreely.activity.paybill.bean;

import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.StringUtils;

public class BillBean {
    private String discount_rate;
    private String input_placeholder;

    public double getDiscount_rate() {

        // A numeric string such as "0.85" becomes 0.85; anything non-numeric falls back to 1.
        if (StringUtils.isNum(discount_rate)) {
            return DoubleUtils.bigDecimal(discount_rate);
        } else {
            return 1;
        }

    }

    public String getInput_placeholder() {
        return input_placeholder;
    }
}
