/*
 * Mutable row of an int id, a name, a count and a select flag, all set through setters; count is 0
 * and select is false until set. Nothing here keeps only one row selected, so exclusive selection
 * is the caller's job.
 */
package com.talrolor.takeaway.bean;

import java.io.Serializable;

/**
 * A rating item of a takeaway comment (name and stars given), also a comment tab (name, count).
 */
public class CommentBaseBean implements Serializable {
    private int id;
    private String name;
    private int count;
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
