package com.talrolor.order;

import java.io.Serializable;
import java.util.Map;

/**
 * Hands the order pagers' shared state map (keyed by status) to their pages through a Bundle.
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
