/*
 * Request body of baiduFaceIdCardSubmit. It pairs the verify and access tokens with the person's
 * name, ID number and certificate type, and all values are fixed at construction.
 */
package com.talrolor.idl.model;

public class IdCardSubmitBean {

    String verifyToken;
    String accessToken;
    String idName;
    String idNo;
    int certificateType;

    public IdCardSubmitBean(String verifyToken, String accessToken, String idName, String idNo, int certificateType) {
        this.verifyToken = verifyToken;
        this.accessToken = accessToken;
        this.idName = idName;
        this.idNo = idNo;
        this.certificateType = certificateType;
    }

    public String getVerifyToken() {
        return verifyToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
