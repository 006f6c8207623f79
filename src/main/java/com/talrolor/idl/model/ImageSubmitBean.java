/*
 * Request body of baiduFaceImageSubmit. It has no getters, so its values are set only through the
 * constructor.
 */
package com.talrolor.idl.model;

public class ImageSubmitBean {

    private String phone;
    private String deviceId;
    private String verifyToken;
    private String accessToken;
    private String unionid;
    /**
     * The arguments come as phone, unionid, deviceId, which differs from the field order.
     */
    public ImageSubmitBean(String phone, String unionid, String deviceId, String verifyToken, String accessToken) {
        this.phone = phone;
        this.unionid = unionid;
        this.deviceId = deviceId;
        this.verifyToken = verifyToken;
        this.accessToken = accessToken;
    }
}
