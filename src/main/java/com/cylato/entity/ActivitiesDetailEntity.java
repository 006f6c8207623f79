/*
 * Holds the read-only data of an activity's detail page. It has scalar facts such as title, price
 * and address, lists of images, time intervals and type labels, and a list of other activities as
 * ActivityRecentListBean entries. Every field is private and has only a getter, so values reach an
 * instance only through direct field writes, as Java deserialization does.
 */
package com.cylato.entity;

import java.io.Serializable;
import java.util.List;

/**
 * An activity's detail page.
 */
public class ActivitiesDetailEntity implements Serializable {
    /**
     * Null until written. Each entry is a nested ActivityRecentListBean, which must stay
     * Serializable for the whole object to serialize.
     */
    private List<ActivityRecentListBean> activity_recent_list;
    private String activity_screen_url;
    private String address;
    private String brief;
    private String duration;
    /**
     * is_apply, permissions_state and status are ints, so an instance whose fields were never
     * written reads 0 for each.
     */
    private int is_apply;
    /**
     * max_people and price are Strings, not numbers, so any arithmetic on them needs the caller to
     * parse them first.
     */
    private String max_people;
    private List<String> multi_imgs;
    private int permissions_state;
    private String price;
    private String refund_rule;
    private String require_url;
    private int status;
    private List<String> time_intervals;
    private String title;
    private String recent_has_month;
    private List<String> type;

    /**
     * Returns the stored list itself rather than a copy, so a caller's changes to it show up in
     * this object.
     */
    public List<ActivityRecentListBean> getActivity_recent_list() {
        return activity_recent_list;
    }

    public String getActivity_screen_url() {
        return activity_screen_url;
    }

    public String getAddress() {
        return address;
    }

    public String getBrief() {
        return brief;
    }

    public String getDuration() {
        return duration;
    }

    public int getIs_apply() {
        return is_apply;
    }

    public String getMax_people() {
        return max_people;
    }

    public List<String> getMulti_imgs() {
        return multi_imgs;
    }

    public int getPermissions_state() {
        return permissions_state;
    }

    public String getPrice() {
        return price;
    }

    public String getRefund_rule() {
        return refund_rule;
    }

    public String getRequire_url() {
        return require_url;
    }

    public int getStatus() {
        return status;
    }

    public List<String> getTime_intervals() {
        return time_intervals;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getType() {
        return type;
    }

    /**
     * Another activity shown under the detail.
     */
    public String getRecent_has_month() {
        return recent_has_month;
    }

    /**
     * Static nested, so it can be created and deserialized without an ActivitiesDetailEntity.
     * Holds the id, title, image and price of one entry.
     */
    public static class ActivityRecentListBean implements Serializable {
        private int id;
        private String title;
        private String image;
        private String price;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getPrice() {
            return price;
        }
    }
}
