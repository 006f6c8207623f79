/*
 * One group of tastes for a food: its ids, name, taste list and multi-select flag. Equality and
 * hashing use only group_id and tastes_id, so lists and hash sets treat two groups with those same
 * ids as one.
 */
package com.talrolor.takeaway.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TastesListBean implements Serializable {
    private int tastes_id;
    private int group_id;
    private String group_name;
    private List<RestaurantFoodEntity.Tastes> tastes;
    int multi_select; // 是否多选 1-是 0-否

    public int getTastes_id() {
        return tastes_id;
    }

    public void setTastes_id(int tastes_id) {
        this.tastes_id = tastes_id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public List<RestaurantFoodEntity.Tastes> getTastes() {
        // The empty list is new on each call and not stored, so adding to it does not change this
        // bean; use setTastes to attach tastes.
        if (tastes == null) return new ArrayList<>();
        return tastes;
    }

    public void setTastes(List<RestaurantFoodEntity.Tastes> tastes) {
        this.tastes = tastes;
    }

    /**
     * Ignores group_name, tastes and multi_select: two groups with group_id 2 and tastes_id 5 are
     * equal even when their taste selections differ, so contains or remove on a list matches
     * either.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TastesListBean that = (TastesListBean) o;
        return group_id == that.group_id &&
                tastes_id == that.tastes_id;
    }

    public int getMulti_select() {
        return multi_select;
    }

    /**
     * Hashes the same two fields equals compares, so equal groups land in the same HashMap or
     * HashSet bucket as the hashing contract requires.
     */
    @Override
    public int hashCode() {
        return Objects.hash(group_id, tastes_id);
    }
}
