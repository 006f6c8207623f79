/*
 * Wraps a Map<String, Object> in a Serializable holder so it can be put into a Bundle. Serializing
 * succeeds only if the map and its values are serializable too.
 */
package com.talrolor.ticket.utils;

import java.io.Serializable;
import java.util.Map;

/**
 * Hands one map through a Bundle (the order tabs share it to flag reloads).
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
