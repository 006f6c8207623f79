/*
 * Holds a token response with a success flag, token, result code and log id. Only the flag and
 * token are readable, and the token can be replaced.
 */
package com.talrolor.idl.model;

public class VerifyToken {

    private boolean success;    // 请求状态是否成功
    private String verifyToken; // verify token
    private String result;      // 结果代号
    private String logId;       // 请求日志id

    public boolean isSuccess() {
        return success;
    }

    public String getVerifyToken() {
        return verifyToken;
    }

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }
}
