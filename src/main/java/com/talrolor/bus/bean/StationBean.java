package com.talrolor.bus.bean;

import java.io.Serializable;

/**
 * A bus station: its id and name.
 */
public class StationBean implements Serializable {
    private String id;
    private String name;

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
}
