/*
 * Holds the coupon count from get_coupon_count, exposed read-only.
 */
package com.talrolor.mine.bean;

public class NumberBean {

    int count;

    public int getCount() {
        return count;
    }
}
