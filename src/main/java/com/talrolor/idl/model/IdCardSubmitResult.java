/*
 * Response payload of baiduFaceIdCardSubmit: a success flag, an integer result code and a log id.
 */
package com.talrolor.idl.model;

public class IdCardSubmitResult {

    boolean success;
    int result;
    String log_id;


    public boolean isSuccess() {
        return success;
    }

    public int getResult() {
        return result;
    }

    public String getLog_id() {
        return log_id;
    }
}
