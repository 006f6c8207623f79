/*
 * Builds the body of submit_auth_info. Both constructors encrypt the ID number and name with AES,
 * each call using its own AES.generateIV() result, and store verify_type one higher than given.
 * The first constructor also encrypts the device id and carries two tokens, while the second
 * carries an image string. Bitmap2StrByBase64 is a helper that turns a Bitmap into Base64 text of
 * the kind the second constructor takes.
 */
package com.talrolor.idl.model;

import android.graphics.Bitmap;
import android.util.Base64;

import com.talrolor.library.utils.AES;

import java.io.ByteArrayOutputStream;

public class SubmitBean {

    private String idcardnumber;
    private String name;
    private String deviceId;
    private String baiDuVerifyToken; //百度verifyToken
    private String baiDuAccessToken; //百度accessToken

    private int verify_type;
    private String nation;
    private String image;

    public SubmitBean(String idcardnumber, String name, int verify_type, String nation, String deviceId, String baiDuVerifyToken, String baiDuAccessToken) {
        this.idcardnumber = AES.encrypt(idcardnumber, AES.generateIV());
        this.name = AES.encrypt(name, AES.generateIV());
        this.deviceId = AES.encrypt(deviceId, AES.generateIV());
        // The value is stored one higher than passed, so 0 is sent as 1.
        this.verify_type = verify_type + 1;
        this.nation = nation;
        this.baiDuVerifyToken = baiDuVerifyToken;
        this.baiDuAccessToken = baiDuAccessToken;
    }

    /**
     * The earlier flow's form: it sends the police check's portrait (base64) instead of the device
     * id and the Baidu tokens.
     */
    public SubmitBean(String idcardnumber, String name, int verify_type, String nation, String image) {
        this.idcardnumber = AES.encrypt(idcardnumber, AES.generateIV());
        this.name = AES.encrypt(name, AES.generateIV());
        this.verify_type = verify_type + 1;
        this.nation = nation;
        this.image = image;
    }

    public String Bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // JPEG at quality 20 keeps the payload small, and Base64.DEFAULT inserts line breaks into
        // the output.
        bit.compress(Bitmap.CompressFormat.JPEG, 20, byteArrayOutputStream);
        byte[] bytes = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.reset();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
