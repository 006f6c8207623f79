/*
 * Serializable title and URL pair for a points rule; the empty constructor leaves both null.
 */
package com.talrolor.point.bean;

import java.io.Serializable;

/**
 * 积分规则
 */

public class PointRuleBean implements Serializable {

    String title;
    String url;

    public PointRuleBean(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public PointRuleBean() {

    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
