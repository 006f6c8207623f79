/*
 * Title and URL pair; the no-argument constructor leaves both null.
 */
package com.talrolor.mine.bean;

import java.io.Serializable;

public class PointRuleBean implements Serializable {

    public PointRuleBean() {
    }

    public PointRuleBean(String title, String url) {
        this.title = title;
        this.url = url;
    }

    String title;
    String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
