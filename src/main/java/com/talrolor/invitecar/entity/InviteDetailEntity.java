package com.talrolor.invitecar.entity;

import java.util.List;

/**
 * One titled section of an invite detail; content may be null when the server leaves it out.
 */
public class InviteDetailEntity {
    private String title;
    private List<ContentInfoBean> content;

    public String getTitle() {
        return title;
    }

    public List<ContentInfoBean> getContent() {
        return content;
    }

    /**
     * A single label/value pair shown as one row.
     */
    public static class ContentInfoBean {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
