/*
 * A menu title entry; the presenter uses only entries whose type is 2.
 */
package com.talrolor.udesk.bean;

public class TitleBean {

    private String icon;
    private String name;
    private int type;

    public String getName() {
        return this.name;
    }

    public int getType() {
        return this.type;
    }
}
