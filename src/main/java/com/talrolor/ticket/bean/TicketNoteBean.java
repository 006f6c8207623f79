/*
 * Ticket usage notice: session name, validity dates, a type code choosing single or multiple
 * times, a period, a time range and purchase-limit fields. The constructor sets five of these;
 * period, limitWay and num stay zero after it.
 */
package com.talrolor.ticket.bean;

import com.talrolor.library.utils.time.DateUtils;

/**
 * 票务须知
 */
public class TicketNoteBean {

    /**
     * sessionName : 场次名：上午场
     * dateStart : 有效期开始时间
     * dateEnd : 有效期结束时间
     * type : 1
     * period : 有效期天数
     * useTimeRange : 使用时间范围
     * limitWay : 1
     * num : 单笔订单限购数量
     */

    private String sessionName;
    private String dateStart;
    private String dateEnd;
    private int type;//1:单次时间   2：多次时间
    private int period;
    private String useTimeRange;
    private int limitWay;
    private int num;

    public TicketNoteBean(String sessionName, String dateStart, String dateEnd, int type, String useTimeRange) {
        this.sessionName = sessionName;
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
        this.type = type;
        this.useTimeRange = useTimeRange;
    }

    public String getSessionName() {
        return sessionName;
    }

    public String getDateStart() {
        return dateStart;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    /**
     * Type 1 formats dateStart through DateUtils.getActivityTime. Otherwise the range text is
     * used, and a null range gives "" so callers need no null check.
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

    public int getType() {
        return type;
    }

    public int getPeriod() {
        return period;
    }

    /**
     * True only when limitWay is 1.
     */
    public boolean getLimitWay() {
        return limitWay == 1;
    }

    public int getNum() {
        return num;
    }

    public String getUseTimeRange() {
        return useTimeRange;
    }
}
