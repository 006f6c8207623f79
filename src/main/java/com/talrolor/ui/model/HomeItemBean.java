/*
 * Data holders for a home block and its carousel items. HomeItemBean exposes its fields through
 * getters, and only item can be replaced, through setItem. The CarouselsBean constructor fills
 * title, image and item id and leaves subtitle and desc null.
 */
package com.talrolor.ui.model;

import java.util.List;

/**
 * One block of a home section: its title and the items it shows.
 */
public class HomeItemBean {
    /**
     * Kept as a plain int; no value is interpreted in this class.
     */
    private int type;
    private String title;
    private String hotel_menus_items_id;
    private List<CarouselsBean> item;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getHotel_menus_items_id() {
        return hotel_menus_items_id;
    }

    public List<CarouselsBean> getItem() {
        return item;
    }

    public void setItem(List<CarouselsBean> item) {
        this.item = item;
    }

    public static class CarouselsBean {
        private String title;
        private String subtitle;
        private String desc;
        private String img;
        private String item_id;

        /**
         * subtitle and desc have no setter, so items built with this constructor always return
         * null for them.
         */
        public CarouselsBean(String title, String img, String item_id) {
            this.title = title;
            this.img = img;
            this.item_id = item_id;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getDesc() {
            return desc;
        }

        public String getImg() {
            return img;
        }

        public String getItem_id() {
            return item_id;
        }
    }
}
