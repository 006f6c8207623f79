/*
 * Holds the QR code state string returned by find_qrcode_status for a given code and card.
 */
package com.talrolor.talrolor_playfreely.entity;

public class FindQrcodeStatusEntity {

    /**
     * qrcode_state : 1
     */

    private String qrcode_state;

    public String getQrcode_state() {
        return qrcode_state;
    }

    public void setQrcode_state(String qrcode_state) {
        this.qrcode_state = qrcode_state;
    }
}
