/*
 * Read-only tab entry holding a display name, an int type and an item_id.
 */
package com.talrolor.identity.bean;

public class HousingTabBean {

    String name;
    int type;
    String item_id;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getItem_id() {
        return item_id;
    }

}
