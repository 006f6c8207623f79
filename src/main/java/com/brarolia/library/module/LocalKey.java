/*
 * Mutable bean with a getter and setter for every field. It serves both as the payload type of
 * NetApi.getKeyList and as the row type of KeyDao, so one object travels from the server answer to
 * the local table unchanged.
 */
package com.brarolia.library.module;

/**
 * A door key downloaded for the user and kept in the local key table.
 */
public class LocalKey {
    private String id;
    /**
     * The value KeyDao.findByMac looks keys up by.
     */
    private String mac;
    private String cipherId;
    /**
     * Key material kept as a String; turning it into bytes for PayloadCipher is left to callers.
     */
    private String aeskey;
    private int rssi;
    private String name;
    private long createdAt;
    /**
     * validBegin and validEnd are the same pair that IsKeyInfo exposes for the app's key lists.
     */
    private long validBegin;
    private long validEnd;
    private String model;
    private String deviceType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getCipherId() {
        return cipherId;
    }

    public void setCipherId(String cipherId) {
        this.cipherId = cipherId;
    }

    public String getAeskey() {
        return aeskey;
    }

    public void setAeskey(String aeskey) {
        this.aeskey = aeskey;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getValidBegin() {
        return validBegin;
    }

    public void setValidBegin(long validBegin) {
        this.validBegin = validBegin;
    }

    public long getValidEnd() {
        return validEnd;
    }

    public void setValidEnd(long validEnd) {
        this.validEnd = validEnd;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
