/*
 * One selectable option of a house field, with getters only and no setters.
 */
package com.talrolor.identity.bean;

import java.io.Serializable;

/**
 * One option of a house field (section, direction, shape ...), with whether it is the saved one.
 */
public class HousingBaseEntity implements Serializable {
    private String id;
    private String name;
    private boolean is_selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean getIs_selected() {
        return is_selected;
    }

    /** The text a wheel shows for this option. */
    @Override
    public String toString() {
        // Returns the name as is, null included.
        return name;
    }
}
