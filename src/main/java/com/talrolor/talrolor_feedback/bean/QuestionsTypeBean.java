/*
 * Read-only list of selectable question types as delivered, each with id, title and content;
 * questions is null when absent.
 */
package com.talrolor.talrolor_feedback.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The feedback question types; the one picked is kept checked in its bean.
 */
public class QuestionsTypeBean implements Serializable {
    private List<QuestionsBean> questions;

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    public static class QuestionsBean implements Serializable {
        private int id;
        private String title;
        private String content;
        /**
         * Only checked has a setter, so the screen marks a choice on the same objects it received.
         * Nothing here clears the others, so keeping a single one checked is the caller's job.
         */
        private boolean checked;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
