/*
 * Wraps the full passenger-list response: the passengers plus max_num, which PassengerListActivity
 * uses as its display cap.
 */
package com.talrolor.bus.service.bean;

import java.util.List;

public class PassengerBean {
    List<ByBusUserBean> user_list;
    /*乘客最大人数*/
    int max_num;

    public int getMax_num() {
        return max_num;
    }

    public List<ByBusUserBean> getUser_list() {
        return user_list;
    }
}
