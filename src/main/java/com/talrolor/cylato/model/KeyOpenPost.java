/*
 * Carries a device MAC string and a battery integer, both given to the constructor.
 */
package com.talrolor.cylato.model;

// 三方锁开锁传的参数实体类
public class KeyOpenPost {

    String mac;
    int battery;

    public KeyOpenPost(String mac, int battery) {
        this.mac = mac;
        this.battery = battery;
    }

}
