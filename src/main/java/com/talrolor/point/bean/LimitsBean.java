/*
 * Serializable titled limit clause with nested StoreLimitsBean entries. getCanJump turns the
 * integer flag into a boolean that is true only for 1.
 */
package com.talrolor.point.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 限制条款
 */

public class LimitsBean implements Serializable {

    String id;
    String title;
    // 是否跳转 ： 1：是，0：否
    int canJump;
    List<StoreLimitsBean> list;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean getCanJump() {
        return canJump == 1;
    }

    public List<StoreLimitsBean> getList() {
        return list;
    }
}
