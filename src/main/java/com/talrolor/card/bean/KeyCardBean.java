/*
 * Key card entry from CardApi.keyCardsList, holding a background image location, validity hint
 * text and the address where the key applies. All three are plain strings with getters and
 * setters.
 */
package com.talrolor.card.bean;

public class KeyCardBean {

    //背景图地址
    private String backgroundImage;

    //有效期提示文字
    private String valid_text;

    //钥匙有效地址
    private String key_valid_address;


    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getValid_text() {
        return valid_text;
    }

    public void setValid_text(String valid_text) {
        this.valid_text = valid_text;
    }

    public String getKey_valid_address() {
        return key_valid_address;
    }

    public void setKey_valid_address(String key_valid_address) {
        this.key_valid_address = key_valid_address;
    }
}
