/*
 * Read-only comment category holding a code, a display label and a count, with package-private
 * fields and no setters.
 */
package com.talrolor.ticket.bean;

public class CommentTypeBean {

    /**
     * code : GOOD_COMMENT
     * value : 好评
     * count : 38
     */

    String code;
    String value;
    int count;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public int getCount() {
        return count;
    }
}
