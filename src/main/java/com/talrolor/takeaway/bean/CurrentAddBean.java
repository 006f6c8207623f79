/*
 * Mutable description of one add-to-cart step: the dish id, the related tag id and name, a count
 * and the chosen tastes list. Unlike the other beans, it is not Serializable.
 */
package com.talrolor.takeaway.bean;

import java.util.List;

/**
 * The dish specification an add-to-cart request adds or removes.
 */
public class CurrentAddBean {
    private int food_id;
    private String relate_food_tag_id;
    private String relate_food_tag_name;
    private int count;
    private List<TastesListBean> tastes_list;

    public int getFood_id() {
        return food_id;
    }

    public void setFood_id(int food_id) {
        this.food_id = food_id;
    }

    public String getRelate_food_tag_id() {
        return relate_food_tag_id;
    }

    public void setRelate_food_tag_id(String relate_food_tag_id) {
        this.relate_food_tag_id = relate_food_tag_id;
    }

    public String getRelate_food_tag_name() {
        return relate_food_tag_name;
    }

    public void setRelate_food_tag_name(String relate_food_tag_name) {
        this.relate_food_tag_name = relate_food_tag_name;
    }

    public int getCount() {
        return count;
    }

    /**
     * Stored as given; no sign or range check happens here.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public List<TastesListBean> getTastes_list() {
        return tastes_list;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getTastes_list.
     */
    public void setTastes_list(List<TastesListBean> tastes_list) {
        this.tastes_list = tastes_list;
    }
}
