/*
 * Holds one comment identifier, set from the constructor argument.
 */
package com.talrolor.ticket.ui.comment.bean;

public class ContractBean {
    String commentId;

    public ContractBean(String checkId) {
        this.commentId = checkId;
    }
}
