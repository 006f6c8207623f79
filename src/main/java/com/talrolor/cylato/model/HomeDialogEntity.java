/*
 * Holds an H5 URL and an integer status that is read back as a boolean.
 */
package com.talrolor.cylato.model;

public class HomeDialogEntity {
    private String h5_url;
    private int status;

    public String getH5_url() {
        return h5_url;
    }

    /**
     * True only when status is exactly 1; any other value, such as 0 or 2, gives false.
     */
    public boolean getStatus() {
        if (status == 1) {
            return true;
        } else {
            return false;
        }
    }
}
