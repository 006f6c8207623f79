package com.talrolor.bus.bean;

/**
 * A tab of the bus home: type 1 the bus, 2 the park bus, any other a venue group (groupId).
 */
public class BusTabBean {
    private String name;
    private int type;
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
