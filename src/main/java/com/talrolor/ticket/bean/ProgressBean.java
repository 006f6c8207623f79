/*
 * Pairs a user's nickname and validity flag with QR codes grouped as a list of lists, each inner
 * list holding QrCode entries. The constructor takes the name and the flag. The grouped codes are
 * attached afterwards through setQrcodeList.
 */
package com.talrolor.ticket.bean;

import java.util.List;

public class ProgressBean {

    private String nickName;
    private int userValid;
    List<List<QrCode>> qrcodeList;

    public ProgressBean(String nickName, int userValid) {
        this.nickName = nickName;
        this.userValid = userValid;
    }

    public void setQrcodeList(List<List<QrCode>> qrcodeList) {
        this.qrcodeList = qrcodeList;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * 1 means valid; any other value, including the default 0, reads as false.
     */
    public boolean getUserValid() {
        return userValid == 1;
    }

    public List<List<QrCode>> getQrcodeList() {
        return qrcodeList;
    }

    public static class QrCode {

        private String title;
        private String content;
        private String date;
        private int valid;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getDate() {
            return date;
        }

        public boolean getValid() {
            return valid == 1;
        }
    }
}
