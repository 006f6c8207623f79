/*
 * Holds the shuttle home data from BusApi.getShuttleBusIndex: an auth flag that reads true only
 * when it equals 1, its title, a default agreement notice in tips, and the list of buyable
 * tickets.
 */
package com.talrolor.bus.bean;

import java.util.List;

public class ParkBusBean {
    int isAuth;
    String isAuthTitle;
    String tips = "为了更好地保障您的合法权益，请您阅读并同意以下协议";
    List<ParkBusBuyTicketBean> list;

    public boolean isAuth() {
        return isAuth == 1;
    }

    public String getIsAuthTitle() {
        return isAuthTitle;
    }

    public String getTips() {
        return tips;
    }

    public List<ParkBusBuyTicketBean> getList() {
        return list;
    }

    public void setList(List<ParkBusBuyTicketBean> list) {
        this.list = list;
    }
}
