/*
 * One filter option for a comment list: a code, a display label and a count, all kept as strings
 * as in the sample above.
 */
package com.talrolor.comment.bean;

public class CommentFilterBean {

    /**
     * code : all
     * value : 全部
     * count : 58
     */

    private String code;
    private String value;
    private String count;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public String getCount() {
        return count;
    }

    /**
     * Prints all three fields quoted, for logging.
     */
    @Override
    public String toString() {
        return "CommentFilterBean{" +
                "code='" + code + '\'' +
                ", value='" + value + '\'' +
                ", count='" + count + '\'' +
                '}';
    }
}
