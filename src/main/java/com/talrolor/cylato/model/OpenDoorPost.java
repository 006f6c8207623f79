/*
 * Bundles a device name, MAC and cipher id.
 */
package com.talrolor.cylato.model;

// 三方锁开锁传的参数实体类
public class OpenDoorPost {

    private String deviceName;
    private String deviceMac;
    private String cipherId;

    public OpenDoorPost(String deviceName, String deviceMac, String cipherId) {
        this.deviceName = deviceName;
        // Colons are stripped, so AA:BB:CC becomes AABBCC; a null MAC throws NullPointerException
        // here.
        this.deviceMac = deviceMac.replaceAll(":", "");
        this.cipherId = cipherId;
    }

}
