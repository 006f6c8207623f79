/*
 * Holds a key's details, with every field set once in the constructor. There are no setters, and
 * only validBegin, validEnd, mac and deviceType have getters.
 */
package com.brarolia.library.module;

/**
 * Read-only view of a stored key for the app's key lists.
 */
public class IsKeyInfo {
    private String id;
    private String name;
    private long validBegin;
    private long validEnd;
    private long createdAt;
    private String mac;
    private String model;
    private String deviceType;
    private int rssi;

    /**
     * Arguments are stored in field order; id, name, createdAt, model and rssi are kept but have
     * no getter.
     */
    public IsKeyInfo(String id, String name, long validBegin, long validEnd, long createdAt, String mac, String model, String deviceType, int rssi) {
        this.id = id;
        this.name = name;
        this.validBegin = validBegin;
        this.validEnd = validEnd;
        this.createdAt = createdAt;
        this.mac = mac;
        this.model = model;
        this.deviceType = deviceType;
        this.rssi = rssi;
    }

    public long getValidBegin() {
        return validBegin;
    }

    public long getValidEnd() {
        return validEnd;
    }

    public String getMac() {
        return mac;
    }

    public String getDeviceType() {
        return deviceType;
    }
}
