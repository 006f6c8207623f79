/*
 * Carries one park shuttle-bus ticket as read-only fields: id, status code, purchase and expiry
 * times, name, count and background image. It is Serializable so it can be passed between screens.
 */
package com.talrolor.bus.bean;

import java.io.Serializable;

public class ParkBusTicketBean implements Serializable {
    String id;
    int status;
    String buy_time;
    /*票券名称*/
    String title;
    /*票券数量*/
    String ticket_num;
    String expire_time;
    String background_image;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getTicket_num() {
        return ticket_num;
    }

    public String getBuy_time() {
        return buy_time;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public String getBackground_image() {
        return background_image;
    }
}
