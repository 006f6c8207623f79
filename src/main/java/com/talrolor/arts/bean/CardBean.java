/*
 * Describes one ticket card in the user's list. Its nested class holds the QR code that a second
 * request fetches for that card. Both are mutable data holders without logic.
 */
package com.talrolor.arts.bean;

import java.io.Serializable;

/**
 * One arts ticket card of the user; its QR code is fetched on its own.
 */
public class CardBean implements Serializable {
    /**
     * id and item_type are sent together to fetch the card's QR code, so both must come from the
     * same card.
     */
    private int id;
    private int item_type;
    private String name;
    private String small_img;
    /**
     * expire_time and status_name are displayed as received text; nothing here formats or checks
     * them.
     */
    private String expire_time;
    private int status;
    private String status_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSmall_img() {
        return small_img;
    }

    public void setSmall_img(String small_img) {
        this.small_img = small_img;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    /**
     * Separate from the QrcodeUrlsBean in the activities package: this one has an int id and a
     * code field.
     */
    public static class QrcodeUrlsBean implements Serializable {
        private int id;
        private String url;
        /**
         * code is the string that is encoded into the QR bitmap on the device and is also printed
         * with status_name below it.
         */
        private String code;
        private int status;
        private String status_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatus_name() {
            return status_name;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

    }

}
