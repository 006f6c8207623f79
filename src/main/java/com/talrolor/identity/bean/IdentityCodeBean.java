/*
 * Read-only QR code content with the timestamp it was returned with and the timestamp at which it
 * expires.
 */
package com.talrolor.identity.bean;

public class IdentityCodeBean {
    private String qrCode;//有值就直接生成二维码
    private long timestamp;//返回的时间戳
    private long timestampExpire;//失效时间戳

    public String getQrCode() {
        return qrCode;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getTimestampExpire() {
        return timestampExpire;
    }
}
