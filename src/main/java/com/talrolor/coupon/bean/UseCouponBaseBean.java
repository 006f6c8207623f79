package com.talrolor.coupon.bean;

import java.util.List;

/**
 * 优惠券组合 | 支付检查使用接口返回
 * "list": [
 * <p>
 * ],
 * "discountAmount": "string",     //折扣额
 * "totalPrice": "string"         //折扣后的价格
 * <p>
 * List<{@link CouponBaseBean}> list;
 */
public class UseCouponBaseBean {

    List<CouponBaseBean> list;
    String discountAmount;
    String totalPrice;


    public List<CouponBaseBean> getList() {
        return list;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getTotalPrice() {
        return totalPrice;
    }
}
