/*
 * First-level filter entries, each with its own list of second-level entries. Both levels compare
 * by id, so a selected item can be found again in a freshly loaded list.
 */
package com.talrolor.library.model;

import java.io.Serializable;
import java.util.List;

/**
 * 场馆筛选的一级分类（或区域）和它的二级分类；id 相同即同一项
 */
public class VenueClassifyBean implements Serializable {
    private String id;
    private String title;
    private List<VenueClassifyXBean> list;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<VenueClassifyXBean> getList() {
        return list;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only when this id is non-null and matches the other's id. With a null id the
        // result is always false, even against the same object.
        return o instanceof VenueClassifyBean && id != null && id.equals(((VenueClassifyBean) o).id);
    }

    @Override
    public int hashCode() {
        // Gives 0 for a null id and agrees with equals for every non-null id.
        return id == null ? 0 : id.hashCode();
    }

    /** 二级分类，id 为 "0" 表示“全部” */
    public static class VenueClassifyXBean implements Serializable {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public boolean equals(Object o) {
            // Same rule as the outer class: a null id never matches, so an entry without an id
            // cannot be found with contains or indexOf.
            return o instanceof VenueClassifyXBean && id != null && id.equals(((VenueClassifyXBean) o).id);
        }

        @Override
        public int hashCode() {
            return id == null ? 0 : id.hashCode();
        }
    }
}
