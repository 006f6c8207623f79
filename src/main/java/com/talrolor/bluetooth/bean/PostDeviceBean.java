/*
 * Builds the POST body for addDeviceAdmin from a name, a MAC address and a device name.
 */
package com.talrolor.bluetooth.bean;

public class PostDeviceBean {
    /**
     * Left out of the constructor; it stays null unless setDevice_id is called before the bean is
     * sent.
     */
    private String device_id;
    private String name;
    private String mac; //蓝牙门锁设备一mac地址
    private String device_name;

    public PostDeviceBean(String name, String mac, String device_name) {
        this.name = name;
        this.mac = mac;
        this.device_name = device_name;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
