/*
 * Read-only id and title of one tab. MessageActivity uses the title as the tab label and passes
 * the id to that tab's MessageFragment.
 */
package com.talrolor.mine.bean;

import java.io.Serializable;

/**
 * One tab (message type) of the message centre.
 */
public class MessageTabBean implements Serializable {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
