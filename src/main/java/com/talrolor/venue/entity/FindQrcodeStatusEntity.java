/*
 * Response of find_qrcode_status; the QR code state is kept as raw text.
 */
package com.talrolor.venue.entity;

/**
 * <p>二维码状态实体类 </p>
 */
public class FindQrcodeStatusEntity {
    private String qrcode_state;

    public String getQrcode_state() {
        return qrcode_state;
    }

    public void setQrcode_state(String qrcode_state) {
        this.qrcode_state = qrcode_state;
    }
}
