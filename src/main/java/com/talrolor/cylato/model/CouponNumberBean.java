/*
 * Holds one integer count, read through getCount; no setter is provided.
 */
package com.talrolor.cylato.model;

public class CouponNumberBean {
    int count;

    public int getCount() {
        return count;
    }

}
