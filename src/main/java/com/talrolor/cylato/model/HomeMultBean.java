/*
 * Describes one row of a multi-type list. getItemType, required by MultiItemEntity, returns
 * whatever setItemType stored, and a multi-item adapter uses it to pick the row's layout. The row
 * also carries a HomeItemBean payload, a display name, and flags for showing a title and a "more"
 * entry.
 */
package com.talrolor.cylato.model;

import com.talrolor.ui.model.HomeItemBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeMultBean implements MultiItemEntity {

    // item type
    public static final int TYPE_STAY = 1;
    public static final int TYPE_ACTIVITY = 2;
    public static final int TYPE_NOTE = 3;
    public static final int TYPE_MAP = 4;
    public static final int TYPE_TAKE = 5;
    public static final int TYPE_STORE = 6;
    public static final int TYPE_ACTIVITY_NEW = 7;
    public static final int TYPE_STORY = 8;
    public static final int TYPE_HOUSING = 9;

    /**
     * Defaults to 0, which matches none of the TYPE_ constants until setItemType is called;
     * nothing here checks that a value is one of them.
     */
    private int itemType;
    private HomeItemBean homeItemBean;

    private boolean hasTitle;
    private boolean hasMore;
    private String name;

    public HomeItemBean getHomeItemBean() {
        return homeItemBean;
    }

    public void setHomeItemBean(HomeItemBean homeItemBean) {
        this.homeItemBean = homeItemBean;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isHasTitle() {
        return hasTitle;
    }

    public void setHasTitle(boolean hasTitle) {
        this.hasTitle = hasTitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
