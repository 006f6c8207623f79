/*
 * Read-only tips payload of un_bind_wx_tips: text, button label and an int time.
 */
package com.talrolor.mine.bean;

public class BindWxTips {

    private String tips;
    private String buttonText;
    private int time;

    public String getTips() {
        return tips;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getTime() {
        return time;
    }
}
