/*
 * Describes a coupon that can be applied to an order: its ids, name, validity text and time, a
 * server time value, and whether it is selected for use.
 */
package com.talrolor.hotel.bean;

public class HotelCouponUseBean {

    /**
     * voucherId : 608bece7-e4c0-4b47-9a81-85ca5d5e703c,
     * 	templateId : tpl1c50417f-02e6-47f6-8e18-2e1c71872a83,
     * 	templateName : ,
     * 	validDateTimeStr : 2018/01/30 19:50:50 - 2018-02-01 19:50:50,
     * 	validTime : 1516983032000,
     * 	isUse : 1       //是否默认使用 0否 1是
     * 	timestampServer : 1518270667140,			//服务器时间
     */

    String voucherId;
    String templateId;
    String templateName;
    String validDateTimeStr;
    long validTime;
    int isUse;

    /**
     * isUse is not a parameter, so a new object starts at 0 and getIsUse returns false until
     * setIsUse(1) is called.
     */
    public HotelCouponUseBean(String voucherId, String templateId, String templateName, String validDateTimeStr, long validTime, long timestampServer) {
        this.voucherId = voucherId;
        this.templateId = templateId;
        this.templateName = templateName;
        this.validDateTimeStr = validDateTimeStr;
        this.validTime = validTime;
        this.timestampServer = timestampServer;
    }

    long timestampServer;

    public String getVoucherId() {
        return voucherId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getValidDateTimeStr() {
        return validDateTimeStr;
    }

    public long getValidTime() {
        return validTime;
    }

    /**
     * Only 1 means selected; passing 0, 2 or any other value to setIsUse leaves this false.
     */
    public boolean getIsUse() {
        return isUse == 1;
    }

    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }

    public long getTimestampServer() {
        return timestampServer;
    }
}
