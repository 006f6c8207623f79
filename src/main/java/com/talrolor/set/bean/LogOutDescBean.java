/*
 * Holds the header and body titles and descriptions of the account deletion screen, exposed
 * through getters only.
 */
package com.talrolor.set.bean;

public class LogOutDescBean {

    private String head_desc;
    private String head_title;
    private String body_desc;
    private String body_title;

    public String getHead_desc() {
        return head_desc;
    }

    public String getHead_title() {
        return head_title;
    }

    public String getBody_desc() {
        return body_desc;
    }

    public String getBody_title() {
        return body_title;
    }
}
