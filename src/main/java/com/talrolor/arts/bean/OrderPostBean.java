/*
 * The request body that ArtsDetailActivity builds on buying. By then item_id is the loaded work's
 * id, time_id is a non-zero picked session, num is at least 1, and mobile is the trimmed,
 * non-empty phone text.
 */
package com.talrolor.arts.bean;

import java.io.Serializable;

/**
 * An arts order placed: the work, the session, how many and the buyer's phone.
 */
public class OrderPostBean implements Serializable {
    private int item_id;
    private int time_id;
    private int num;
    private String mobile;

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public int getTime_id() {
        return time_id;
    }

    public void setTime_id(int time_id) {
        this.time_id = time_id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

}
