/*
 * Holds one menu entry's id, display name, icon URL and int type as plain Serializable fields;
 * which page a given type opens is decided by the code that reads the entry, not here.
 */
package com.talrolor.talrolor_playfreely.entity;

import java.io.Serializable;

/**
 * One entry of the play-freely menu: a venue type, or another kind of page (type).
 */
public class MenuEntity implements Serializable {
    private int id;
    private String name;
    private String image;
    private int type;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
