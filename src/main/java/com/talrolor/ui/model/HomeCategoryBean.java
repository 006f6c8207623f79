/*
 * One section of the home list: an integer type, which is also returned as the BaseQuickAdapter
 * multi-item view type, together with the list of items in that section. A section can be created
 * with its type alone and given its items later through setItems.
 */
package com.talrolor.ui.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HomeCategoryBean implements MultiItemEntity {

    private int type;



    private List<HomeItemBean> items;


    public HomeCategoryBean(int type) {
        this.type = type;
    }

    public HomeCategoryBean(int type, List<HomeItemBean> items) {
        this.type = type;
        this.items = items;
    }

    public int getType() {
        return type;
    }

    public List<HomeItemBean> getItems() {
        return items;
    }

    public void setItems(List<HomeItemBean> items) {
        this.items = items;
    }

    @Override
    public int getItemType() {
        return type;
    }


    /**
     * Equality compares only the type, so two sections with the same type but different item lists
     * are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HomeCategoryBean that = (HomeCategoryBean) o;

        return type == that.type;
    }

    /**
     * The hash starts from the type and folds in the item list's hash with the usual multiplier
     * 31; a null list adds 0.
     */
    @Override
    public int hashCode() {
        int result = type;
        result = 31 * result + (items != null ? items.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "HomeCategoryBean{" +
                "type=" + type +
                ", items=" + items +
                '}';
    }
}
