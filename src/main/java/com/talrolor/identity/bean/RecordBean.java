/*
 * Read-only payment record whose payStatus uses the 0, 1 and 2 codes noted on its field.
 */
package com.talrolor.identity.bean;

public class RecordBean {
    private String amount;//交易金额
    private String payType;//交易方式：支付宝；微信
    private String remark;//说明
    private int payStatus;// 0 待审核，1 通过，2 拒绝
    private String createdAt;//日期

    public String getAmount() {
        return amount;
    }

    public String getPayType() {
        return payType;
    }

    public String getRemark() {
        // A null remark is replaced by an empty string and stored, so after the first call the
        // field is never null.
        if (remark == null)remark = "";
        return remark;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
