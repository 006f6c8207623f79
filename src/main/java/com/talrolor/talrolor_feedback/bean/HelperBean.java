/*
 * One list row; id tells questions apart and title is the text; they read 0 and null when absent.
 */
package com.talrolor.talrolor_feedback.bean;

import java.io.Serializable;

/**
 * A question of the help consultation list.
 */
public class HelperBean implements Serializable {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
