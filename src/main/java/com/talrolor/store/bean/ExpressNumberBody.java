/*
 * Serializable body that pairs a refund id with a post number, both strings, written only through
 * setters.
 */
package com.talrolor.store.bean;

import java.io.Serializable;

public class ExpressNumberBody implements Serializable {

    /**
     * refund_id : 3
     * post_no : 77777
     */

    private String refund_id;
    private String post_no;

    public void setRefund_id(String refund_id) {
        this.refund_id = refund_id;
    }

    public void setPost_no(String post_no) {
        this.post_no = post_no;
    }
}
