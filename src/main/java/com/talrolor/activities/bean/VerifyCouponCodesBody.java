package com.talrolor.activities.bean;

/**
 * Request body pairing an activity id with the discount code to verify; until set, the id is 0 and
 * the code is null.
 */
public class VerifyCouponCodesBody {

    private int activity_id;
    private String discount_code;

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public String getDiscount_code() {
        return discount_code;
    }

    public void setDiscount_code(String discount_code) {
        this.discount_code = discount_code;
    }
}
