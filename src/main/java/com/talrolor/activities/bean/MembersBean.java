/*
 * Holds one member (contact) of an activity: identity, review status, amount, relation type,
 * refund details, remark options, discount code info and QR code entries. Most fields are public
 * and also have getter/setter pairs, and both paths read and write the same field. Two private
 * flags, unfold and check, are local state with no public field and start as false. Because the
 * class is Serializable, Java serialization also needs the list elements and DiscountCodesInfo to
 * be serializable.
 */
package com.talrolor.activities.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Mirrors the setters of the public fields, so a value set through either path is seen by both.
 */
public class MembersBean implements Serializable {

    public int id;//成员（联系人）id
    public String name;//成员姓名
    public int status;// 审核状态 0 待审核， 1 审核通过， 2审核不通过
    /**
     * The amount is kept as text, and nothing here parses it or checks that it is numeric.
     */
    public String amount;
    public int relation_type;
    public String relation_type_name;
    public String refund_price; //退款金额
    public String refuse_refund_reason; //退款理由
    /**
     * The reference lists stay null until set, and the getters hand back the same list, so a
     * caller's change to a list shows up in this bean.
     */
    public List<ActivitiesConditionEntity> remark_options;
    public DiscountCodesInfo discount_codes_info;
    public List<QrcodeUrlsBean> qrcode_urls;

    private boolean unfold;//本地控制展开使用折叠
    private boolean check;//活动兑换码有使用此字段

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getRefuse_refund_reason() {
        return refuse_refund_reason;
    }

    public void setRefuse_refund_reason(String refuse_refund_reason) {
        this.refuse_refund_reason = refuse_refund_reason;
    }

    public String getRefund_price() {
        return refund_price;
    }

    public void setRefund_price(String refund_price) {
        this.refund_price = refund_price;
    }

    /**
     * False until setUnfold is called, so a new member starts folded.
     */
    public boolean isUnfold() {
        return unfold;
    }

    public void setUnfold(boolean unfold) {
        this.unfold = unfold;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the raw code as stored, with no check that it lies in 0 to 2.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getRelation_type() {
        return relation_type;
    }

    public void setRelation_type(int relation_type) {
        this.relation_type = relation_type;
    }

    public String getRelation_type_name() {
        return relation_type_name;
    }

    public void setRelation_type_name(String relation_type_name) {
        this.relation_type_name = relation_type_name;
    }

    public List<ActivitiesConditionEntity> getRemark_options() {
        return remark_options;
    }

    public void setRemark_options(List<ActivitiesConditionEntity> remark_options) {
        this.remark_options = remark_options;
    }

    public DiscountCodesInfo getDiscount_codes_info() {
        return discount_codes_info;
    }

    public void setDiscount_codes_info(DiscountCodesInfo discount_codes_info) {
        this.discount_codes_info = discount_codes_info;
    }

    public List<QrcodeUrlsBean> getQrcode_urls() {
        return qrcode_urls;
    }

    public void setQrcode_urls(List<QrcodeUrlsBean> qrcode_urls) {
        this.qrcode_urls = qrcode_urls;
    }
}
