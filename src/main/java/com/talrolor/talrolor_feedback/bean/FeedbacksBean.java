/*
 * Request body filled by setters alone; nothing here reads it back. setImage keeps the caller's
 * list itself, not a copy, so later changes to that list show in the bean; question_id is 0 until
 * set.
 */
package com.talrolor.talrolor_feedback.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Feedback body: question type, text, uploaded picture addresses and a phone number.
 */
public class FeedbacksBean implements Serializable {
    private int question_id;
    private String content;
    private List<String> image;
    private String phone;

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
