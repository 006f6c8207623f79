/*
 * Read-only detail record with a nested ShareContentsBean for the share picture. Every field has
 * only a getter, so ints read 0 and references null when absent. Being Serializable, the whole
 * detail, share data included, can travel in an Intent or Bundle.
 */
package com.talrolor.talrolor_notepad.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A notepad's detail: its pictures, texts, the module it joins (type and module_id), collect state
 * and what its share picture shows.
 */
public class NotepadDetailEntity implements Serializable {
    private int id;
    private String title;
    private String subtitle;
    private String details_url;
    /**
     * Null when the detail has no pictures, so callers must check it before iterating.
     */
    private List<String> img_urls;
    private int status;
    private int type;
    private String module_id;
    /**
     * is_liked and cane_status are ints, not booleans, and read 0 when absent.
     */
    private int is_liked;
    private int cane_status;
    /**
     * Null when the detail carries no share data, so its fields must not be read without a check.
     */
    private ShareContentsBean share_contents;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDetails_url() {
        return details_url;
    }

    public List<String> getImg_urls() {
        return img_urls;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getModule_id() {
        return module_id;
    }

    public int getIs_liked() {
        return is_liked;
    }

    public int getCane_status() {
        return cane_status;
    }

    public ShareContentsBean getShare_contents() {
        return share_contents;
    }

    public static class ShareContentsBean implements Serializable {
        private String qrcode_url;
        private String title;
        /**
         * Spelled subtile here, while the outer class has subtitle; they are separate fields.
         */
        private String subtile;

        public String getQrcode_url() {
            return qrcode_url;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtile() {
            return subtile;
        }
    }
}
