/*
 * Event that carries an integer code and an untyped map payload, both set once by the constructor
 * and read through getters.
 */
package com.talrolor.library.eventbus;

import java.util.Map;

/**
 * 微信 事件总线
 */
public class WxInformationEvent {
    private int code;
    private Map map;

    public WxInformationEvent(int code,Map map) {
        this.code = code;
        this.map=map;
    }

    public int getCode() {
        return code;
    }

    public Map getMap() {
        return map;
    }

}
