/*
 * Holds dialog data: an H5 URL, content text, a timestamp and an integer status that getStatus
 * turns into a boolean. Only the status and the URL have setters.
 */
package com.talrolor.cylato.model;

public class PoliceDialogEntity {
    private String h5_url;
    private int status;
    private long timestamp;
    String dialog_content;

    /**
     * Status 1 means true; any other value, including the default 0, means false.
     */
    public boolean getStatus() {
        if (status == 1) {
            return true;
        } else {
            return false;
        }
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getH5_url() {
        return h5_url;
    }

    public String getDialog_content() {
        return dialog_content;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    /**
     * Unlike getStatus, prints the raw integer status.
     */
    @Override
    public String toString() {
        return "PoliceDialogEntity{" +
                "h5_url='" + h5_url + '\'' +
                ", status=" + status +
                ", timestamp=" + timestamp +
                ", dialog_content='" + dialog_content + '\'' +
                '}';
    }
}
