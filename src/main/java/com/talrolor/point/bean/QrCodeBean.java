/*
 * Holds QR code validity as an int and a timestamp string, and exposes the timestamp as epoch
 * milliseconds.
 */
package com.talrolor.point.bean;

import com.talrolor.library.utils.time.DateUtils;

public class QrCodeBean {

    private int qrcodeValid;
    private String timestamp;

    public int getQrcodeValid() {
        return qrcodeValid;
    }

    public void setQrcodeValid(int qrcodeValid) {
        this.qrcodeValid = qrcodeValid;
    }

    /**
     * 时间戳（毫秒）
     */
    public long getTimestamp() {
        // Parses the string again on every call through DateUtils.getSimpleDate and returns the
        // resulting Date's milliseconds.
        return DateUtils.getSimpleDate(timestamp).getTime();
    }

}
