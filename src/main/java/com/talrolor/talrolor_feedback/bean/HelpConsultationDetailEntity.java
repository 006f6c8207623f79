/*
 * Read-only answer; title and content have only getters and stay null when the answer lacks them.
 */
package com.talrolor.talrolor_feedback.bean;

import java.io.Serializable;

/**
 * The answer of a help consultation: title and HTML content (or page address).
 */
public class HelpConsultationDetailEntity implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
