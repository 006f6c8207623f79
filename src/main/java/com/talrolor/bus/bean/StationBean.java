/*
 * Represents a bus station with its id, name and a mutable list position. Equality and hashing use
 * only the id, so stations from different lists match when their ids are the same.
 */
package com.talrolor.bus.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One bus station (id and name); two stations are the same when their ids are.
 */
public class StationBean implements Serializable {
    private String id;
    private String name;
    /**
     * Not part of equality, so changing it does not change which station this one equals.
     */
    private int position;

    public StationBean() {
    }

    public StationBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only when this id is non-empty and the other's id matches; a station with a null
        // or empty id equals nothing, not even itself.
        return o instanceof StationBean && !TextUtils.isEmpty(id) && id.equals(((StationBean) o).id);
    }

    @Override
    public int hashCode() {
        // Hashes on the id alone, so equal stations give equal hashes; a null id gives 0.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return "StationBean{id='" + id + "', name='" + name + "'}";
    }
}
