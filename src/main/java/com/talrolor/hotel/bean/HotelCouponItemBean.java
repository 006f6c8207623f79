/*
 * Read-only view of one coupon: ids, QR code reference, template name, hotel, status, validity
 * text and time, issue time, share target and two share flags. Nothing here assigns the fields.
 * Status is returned as the raw int, while the two share flags become booleans.
 */
package com.talrolor.hotel.bean;

import java.io.Serializable;

public class HotelCouponItemBean implements Serializable {

    /**
     * voucherId : 221d75c4-0193-4642-a9ad-8e7144ea7ee9,
     * 	qrCodeUrl : 6839a8160b374d959c2d34fc0fcd29bf.jpg,
     * 	templateId : tpld631b5ac-6f46-4a29-30a0-578af8df12d8,
     * 	templateName : 测试代金券,
     * 	hotelId : 3704,
     * 	voucherStatus : 0,	//0:正常，1:已使用，2:已作废
     * 	validDateTimeStr : 2018-02-10 02:00:00 - 2018-02-10 03:00:00,
     * 	validTime : 1517403600000,
     * 	issueFinishTime : 2018-02-10 06:46:34
     * 	shareToName : 你好,
     * 	canShare : 0,	//0,不可分享，1可分享
     * 	canRevokeShare : 0,	//0,取消分享，1是取消确认
     */

    private String voucherId;
    private String qrCodeUrl;
    private String templateId;
    private String templateName;
    private String hotelId;
    private int voucherStatus;
    private String validDateTimeStr;
    private long validTime;
    private String issueFinishTime;
    private String shareToName;
    private int canShare;
    private int canRevokeShare;

    public String getVoucherId() {
        return voucherId;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getHotelId() {
        return hotelId;
    }

    /**
     * Raw status code; it is not mapped to a boolean, so callers compare it against the codes
     * listed in the sample above.
     */
    public int getVoucherStatus() {
        return voucherStatus;
    }

    public String getValidDateTimeStr() {
        return validDateTimeStr;
    }

    public long getValidTime() {
        return validTime;
    }

    public String getIssueFinishTime() {
        return issueFinishTime;
    }

    public String getShareToName() {
        return shareToName;
    }

    /**
     * True only when the stored value is exactly 1; getCanRevokeShare follows the same rule.
     */
    public boolean getCanShare() {
        return canShare == 1;
    }

    public boolean getCanRevokeShare() {
        return canRevokeShare == 1;
    }
}
