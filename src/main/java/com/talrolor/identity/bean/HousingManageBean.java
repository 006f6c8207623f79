/*
 * Status view of a listing together with its Middleman entries. status, its text and alert text,
 * house_id and a URL are read-only here, while status_zh and the middleman list can be replaced.
 * Middleman adds an isExpand flag that only setExpand changes, plus setters for its two brief
 * texts.
 */
package com.talrolor.identity.bean;

import java.io.Serializable;
import java.util.List;

public class HousingManageBean implements Serializable {

    int status;
    String house_id;
    String status_zh;
    String status_alert_zh;
    List<Middleman> middleman_info;
    String service_fee_police_h5_url;

    public String getHouse_id() {
        return house_id;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_zh() {
        return status_zh;
    }

    public String getStatus_alert_zh() {
        return status_alert_zh;
    }

    public String getService_fee_police_h5_url() {
        return service_fee_police_h5_url;
    }

    public List<Middleman> getMiddleman_info() {
        return middleman_info;
    }


    /**
     * Lets the displayed status text be overwritten without changing the int status.
     */
    public void setStatus_zh(String status_zh) {
        this.status_zh = status_zh;
    }

    /**
     * Stores the given list directly, so a caller that keeps editing its list also changes this
     * bean.
     */
    public void setMiddleman_info(List<Middleman> middleman_info) {
        this.middleman_info = middleman_info;
    }

    /**
     * Static and Serializable in its own right, so Middleman entries can be built without an outer
     * bean, and the outer bean's middleman_info list can be serialized.
     */
    public static class Middleman implements Serializable {

        String id;
        String avtar_img;
        String job_title;
        String name;
        String wechat_no;
        String phone;
        String brief;
        /**
         * Starts false and is changed only through setExpand.
         */
        boolean isExpand;
        String report_brief;

        public String getId() {
            return id;
        }

        public String getAvtar_img() {
            return avtar_img;
        }

        public String getJob_title() {
            return job_title;
        }

        public String getName() {
            return name;
        }

        public String getWechat_no() {
            return wechat_no;
        }

        public String getPhone() {
            return phone;
        }

        public String getBrief() {
            return brief;
        }

        public String getReport_brief() {
            return report_brief;
        }

        /**
         * report_brief and brief can be overwritten, unlike the id, name and contact fields, which
         * have only getters.
         */
        public void setReport_brief(String report_brief) {
            this.report_brief = report_brief;
        }

        public boolean isExpand() {
            return isExpand;
        }

        public void setExpand(boolean expand) {
            isExpand = expand;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }
    }
}
