/*
 * Holds a QR code validity code and a timestamp string.
 */
package com.talrolor.ticket.bean;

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
     * Parses the stored string with DateUtils.getSimpleDate and returns the resulting Date as
     * epoch milliseconds.
     */
    public long getTimestamp() {
        return DateUtils.getSimpleDate(timestamp).getTime();
    }

}
