/*
 * Wraps a Map so it travels as one Serializable value; serializing succeeds only if the map
 * instance and each of its values are serializable.
 */
package com.talrolor.store.ui.orders;

import java.io.Serializable;
import java.util.Map;

/**
 * Hands the order tabs' shared refresh map to each order list page through its arguments.
 */
public class SerializableMap implements Serializable {
    private Map<String, Object> objMap;

    public Map<String, Object> getObjMap() {
        return objMap;
    }

    public void setObjMap(Map<String, Object> objMap) {
        this.objMap = objMap;
    }
}
