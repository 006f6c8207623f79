/*
 * Holds a message count and a message status; only the count has a setter, so the status is
 * read-only here.
 */
package com.talrolor.cylato.model;

public class MessageBean {
    int messageCount;
    int messageStatus;

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public int getMessageStatus() {
        return messageStatus;
    }
}
