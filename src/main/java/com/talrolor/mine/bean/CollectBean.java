/*
 * Exposes a collected entry through getters only, with no constructor arguments or setters. An
 * instance gets its values only through deserialization or reflection; otherwise every field stays
 * null, false or 0.
 */
package com.talrolor.mine.bean;

import java.io.Serializable;

/**
 * A collected item: what it is (type and the id or page it points to) and how the list shows it.
 */
public class CollectBean implements Serializable {
    private int type;
    private String title;
    private String desc;
    private String img_url;
    private boolean status;
    /**
     * getTags returns this array itself, so changes a caller makes to its elements show up in the
     * bean.
     */
    private String[] tags;
    private String related_type_id;
    private String related_type_url;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg_url() {
        return img_url;
    }

    public boolean getStatus() {
        return status;
    }

    public String[] getTags() {
        return tags;
    }

    public String getRelated_type_id() {
        return related_type_id;
    }

    public String getRelated_type_url() {
        return related_type_url;
    }
}
