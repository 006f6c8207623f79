/*
 * Holds one message with read-only content fields. status is the only field with a setter, so it
 * is the one value a screen can change on a loaded message.
 */
package com.talrolor.mine.bean;

import java.io.Serializable;

/**
 * One message of the message centre; status 1 means read.
 */
public class MessageBean implements Serializable {
    private String id;
    private String title;
    private String message;
    private String date;
    private int status;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
