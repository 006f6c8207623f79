/*
 * Holds one order row and turns a few raw fields into display text. Prices get a "¥" prefix after
 * StringUtils.subZeroAndDot, and the ticket count is wrapped in a count label. getDate chooses a
 * single-date or date-range form from type. setStatus is the only mutator; every other member is a
 * getter.
 */
package com.talrolor.ticket.bean;

import com.talrolor.library.utils.StringUtils;
import com.talrolor.library.utils.time.DateUtils;

public class OrderBaseBean {

    private String id;
    private String activityId;
    private String dateStart;
    private String dateEnd;
    private String activityStartAt;
    private String activityEndAt;
    private String imagePath;//活动封面大图
    private String imagePathThumb;//活动封面小图
    private String orderTitle;//活动标题
    private String orderTitleAddress;
    private int payType;
    private String ticketNumber;//门票数量
    private String createdAt;//下单时间
    private int status;// 订单状态 0:已取消   1:待付款-未锁位  2:待付款-已锁位  3:已付款  4:已退款   5:已验票 9未上线
    private String statusName;
    private int type;//是否单场 【1.单场   2.多场】
    private String lockSeatTime;//锁定票状态时间
    private String waitPaymentTime;
    private String amount;
    private String payH5;

    public String getId() {
        return id;
    }

    public String getActivityId() {
        return activityId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Besides storing the code, this always overwrites statusName with the same fixed label,
     * whatever value is passed, so any name read earlier from the data is replaced.
     */
    public void setStatus(int status) {
        this.status = status;
        statusName = "已取消";
    }

    public String getStatusName() {
        return statusName;
    }

    public String getImagePathThumb() {
        return imagePathThumb;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    /**
     * Type 1 formats dateStart alone. Any other type asks DateUtils for a start-to-end text and
     * falls back to an empty string when that returns null, so this branch never returns null.
     */
    public String getDate() {
        if (type == 1) {
            return DateUtils.getActivityTime(dateStart);
        } else {
            if (DateUtils.getActivityTime(dateStart, dateEnd) != null) {
                return DateUtils.getActivityTime(dateStart, dateEnd);
            }
            return "";
        }
    }

    public String getDateStart() {
        return dateStart;
    }

    public String getOrderTitleAddress() {
        return orderTitleAddress;
    }

    public String getLockSeatTime() {
        return lockSeatTime;
    }

    public String getWaitPaymentTime() {
        return waitPaymentTime;
    }

    public String getAmount() {
        return "¥" + StringUtils.subZeroAndDot(amount);
    }

    /**
     * Parses the raw amount, not the formatted text from getAmount. A null amount throws
     * NullPointerException, and non-numeric text throws NumberFormatException.
     */
    public double getAmountDouble() {
        return Double.parseDouble(amount);
    }

    public String getTicketNumber() {
        return "/共" + ticketNumber + "张";
    }

    public int getType() {
        return type;
    }

    public int getPayType() {
        return payType;
    }

    public String getPayH5() {
        return payH5;
    }
}
