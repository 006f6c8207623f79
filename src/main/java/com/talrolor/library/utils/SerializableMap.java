/*
 * Wraps a Map<Integer, Object> so it can travel through a Bundle as one Serializable; serializing
 * it fails if any value is not Serializable itself.
 */
package com.talrolor.library.utils;

import java.io.Serializable;
import java.util.Map;

/**
 * 用 Bundle 传递 Map
 */
public class SerializableMap implements Serializable {
    private Map<Integer, Object> objMap;

    public Map<Integer, Object> getObjMap() {
        return objMap;
    }

    public void setObjMap(Map<Integer, Object> objMap) {
        this.objMap = objMap;
    }
}
