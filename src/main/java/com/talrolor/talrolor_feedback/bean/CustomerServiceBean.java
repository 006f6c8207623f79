/*
 * Read-only pair; both fields are null when absent, and content is the value to dial while title
 * is only shown.
 */
package com.talrolor.talrolor_feedback.bean;

import java.io.Serializable;

/**
 * A customer service line: its title and the phone number to dial.
 */
public class CustomerServiceBean implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
