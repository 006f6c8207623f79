/*
 * A search-history entry set only through its constructor; only the name can be read back. It is
 * Serializable so a list of entries can be stored.
 */
package com.talrolor.hotel.bean;

import java.io.Serializable;

/**
 * One stored hotel search query (kept in SharedPreferences as a serialized list).
 */
public class SearchHistoryEntity implements Serializable {

    /**
     * This is a boxed Long, so it may be null.
     */
    private Long id;
    private String type;
    private String name;

    public SearchHistoryEntity(Long id, String type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
