/*
 * Serialisable access key holding a device MAC string and the floors it reaches, both read-only.
 */
package com.talrolor.library.model;

import java.io.Serializable;

/**
 * 门禁钥匙：设备MAC和可到达的楼层
 */
public class KeyBean implements Serializable {
    private String device_mac;
    private String[] floors;

    public String getDevice_mac() {
        return device_mac;
    }

    public String[] getFloors() {
        return floors;
    }

}
