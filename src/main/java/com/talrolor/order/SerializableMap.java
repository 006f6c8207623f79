/*
 * Wraps a string-keyed map in a Serializable object. Java serialization of the wrapper also
 * requires the map and every value in it to be serializable.
 */
package com.talrolor.order;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries the state map an order pager shares with its tabs (keyed by the tab's status code).
 */
public class SerializableMap implements Serializable {
    /**
     * Stays null until setObjMap is called.
     */
    private Map<String, Object> objMap;

    public Map<String, Object> getObjMap() {
        return objMap;
    }

    public void setObjMap(Map<String, Object> objMap) {
        this.objMap = objMap;
    }
}
