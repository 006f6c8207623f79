/*
 * Holds only the code and message of such a response; any other fields in the body are not mapped
 * here.
 */
package com.talrolor.library.base.mvpframe.base;

import java.io.Serializable;

/**
 * Udesk接口返回的数据外壳 {code, message, ...}，成功时 code 为 AppNetConfig.UD_OK
 */
public class ResultVariant implements Serializable {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
