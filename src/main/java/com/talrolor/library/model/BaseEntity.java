/*
 * A selectable tag: an id and a name set at construction, plus a mutable selected flag and a list
 * position.
 */
package com.talrolor.library.model;

import java.io.Serializable;

/**
 * 标签/选项：id、名称和是否选中（TagGroup 的条目）
 */
public class BaseEntity implements Serializable {
    private String id;
    private String name;
    private boolean is_selected;
    private int position;

    /**
     * Tags built from a name only leave id null.
     */
    public BaseEntity(String name) {
        this.name = name;
    }

    public BaseEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * getIs_selected and isSelect read the same flag, which setSelect writes.
     */
    public boolean getIs_selected() {
        return is_selected;
    }

    public boolean isSelect() {
        return is_selected;
    }

    /** 在标签列表中的位置 */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelect(boolean select) {
        this.is_selected = select;
    }
}
