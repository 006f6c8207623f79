/*
 * Data of the bindDevice answer, filled from JSON; it has only a getter.
 */
package com.brarolia.library.http.model;

/**
 * The server's id of a lock just bound.
 */
public class BindDeviceModel {
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }
}
