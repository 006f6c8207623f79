/*
 * Plain holder of a map category's id and display name.
 */
package com.map.bean;

/**
 * One category tab of the map, e.g. "餐饮".
 */
public class MapClassificationEntity {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
