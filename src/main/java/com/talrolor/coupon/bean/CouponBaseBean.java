/*
 * Holds couponId, id and name with no methods, so the fields are reachable only from the same
 * package.
 */
package com.talrolor.coupon.bean;

public class CouponBaseBean {

    String couponId;
    String id;

    String name;

}
