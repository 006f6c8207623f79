/*
 * Read-only list row; cane_status reads 0 when absent, and img_url is null when no cover was
 * given.
 */
package com.talrolor.talrolor_notepad.bean;

import java.io.Serializable;

/**
 * One entry of the notepad list: its cover image and whether it is still open (cane_status).
 */
public class NotepadEntity implements Serializable {
    private int id;
    private String img_url;
    private int cane_status;

    public int getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getCane_status() {
        return cane_status;
    }
}
