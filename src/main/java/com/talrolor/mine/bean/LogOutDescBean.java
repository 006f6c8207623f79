/*
 * Read-only payload of getLogOutDesc: two title and description pairs, a tips string and a boolean
 * status. It has no setters, so its values come only from decoding the response.
 */
package com.talrolor.mine.bean;

public class LogOutDescBean {

    private String head_desc;
    private String head_title;
    private String body_desc;
    private String body_title;
    private String delete_user_tips;
    private boolean delete_user_status;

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

    public String getDelete_user_tips() {
        return delete_user_tips;
    }

    public boolean isDelete_user_status() {
        return delete_user_status;
    }
}
