/*
 * Holds a tab's numeric id and display name, readable only through getters.
 */
package com.talrolor.imagemap.bean;

/**
 * 地图标签分类：one tab of the guide map, e.g. "餐饮".
 */
public class MapClassificationEntity {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
