/*
 * Holds a traffic menu tab: the label, a type that selects the page (1 bus, 2 park bus, otherwise
 * a venue group) and, for group tabs, the group id. It has only getters, so values come from
 * deserialized data.
 */
package com.talrolor.bus.bean;

import java.io.Serializable;

/**
 * One tab of the traffic menu: type 1 is the bus page, 2 the park bus page, others a venue group.
 */
public class BusTabBean implements Serializable {
    private String name;
    private int type;
    /**
     * Used by tabs whose type is neither 1 nor 2.
     */
    private String groupId;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getGroupId() {
        return groupId;
    }
}
