/*
 * A ticket held in the user's pocket: ids, title, images, validity dates and flags, site and
 * count. Two int codes are exposed as booleans, each true only for 1. getDate builds the validity
 * text from type.
 */
package com.talrolor.ticket.bean;

import com.talrolor.library.utils.time.DateUtils;

public class TicketPocketBean {

    private String id;//数字票ID,健全码内容字段
    private String ticketPocketId;
    private String title;
    private String imagePath;
    private String imagePathThumb;
    private String dateStart;
    private String dateEnd;
    private int isPermanentValidity;//1永久有效 2有效期内有效
    private String siteName;
    private int isNameAuth;//1.是实名制  2.是非实名制
    private int ticketCount;
    //  1单场   2多场  3店铺  4.全渠道导流  5.非全渠道导流
    private int type;

    public String getId() {
        return id;
    }

    public String getTicketPocketId() {
        return ticketPocketId;
    }

    public String getImagePathThumb() {
        return imagePathThumb;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getTitle() {
        return title;
    }

    public String getDateStart() {
        return dateStart;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    /**
     * Unlike the order and note beans, type 1 returns dateStart unformatted. Other types use the
     * DateUtils range text and fall back to "" when it is null.
     */
    public String getDate() {
        if (type == 1) {
            return dateStart;
        } else {
            if (DateUtils.getActivityTime(dateStart, dateEnd) != null) {
                return DateUtils.getActivityTime(dateStart, dateEnd);
            }
            return "";
        }
    }

    /**
     * 1 reads as permanent; 2 or any other value reads as false.
     */
    public boolean isPermanentValidity() {
        return isPermanentValidity == 1;
    }

    public String getSiteName() {
        return siteName;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public boolean isNameAuth() {
        return isNameAuth == 1;
    }

}
