/*
 * Holds one venue type as an int id and the display name shown on its tab, with no logic beyond
 * getters and setters.
 */
package com.talrolor.talrolor_playfreely.entity;

import java.io.Serializable;

/**
 * A type of venue on the entrance screen's tabs.
 */
public class PlayFreelyTypeEntity implements Serializable {
    private int id;
    private String name;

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

}
