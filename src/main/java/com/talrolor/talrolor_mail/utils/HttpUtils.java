/*
 * Builds the parameter map for version-2 signed requests and the signature it carries. getV2Params
 * puts the email, a seconds timestamp, the same seconds value as nonce, the sign and "v2"; getSign
 * joins email, token, two timestamps and "v2" with "&", then hashes that text to lowercase hex
 * through shaEnc256 and bytes2Hex.
 */
package com.talrolor.talrolor_mail.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;

public class HttpUtils {

    public static final String open_api_token = "YOUR_OPEN_API_TOKEN";
    public static final String EMAIL = "service@company.example";

    public static HashMap<String, Object> getV2Params() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("email", EMAIL);
        // Milliseconds divided by 1000 give whole seconds: 12345 ms becomes 12.
        map.put("timestamp", new Date().getTime()/1000);
        map.put("sign", getSign());
        map.put("nonce", new Date().getTime()/1000);
        map.put("sign_version", "v2");
        return map;
    }

    /**
     * Reads the clock again on its own, so its timestamp comes from a separate call to the one in
     * getV2Params.
     */
    public static String getSign() {
        long timestamp = new Date().getTime() / 1000;
        StringBuffer sb = new StringBuffer();
        sb.append(EMAIL).append("&")
                .append(open_api_token).append("&")
                .append(timestamp).append("&")
                .append(timestamp).append("&")
                .append("v2");
        return shaEnc256(sb.toString());
    }

    /**
     * SHA-256加密算法
     */
    public static String shaEnc256(String s) {
        // getBytes() encodes with the platform default charset.
        byte[] out = s.getBytes();


        MessageDigest sha;

        try {
            sha = MessageDigest.getInstance("SHA-256");
            sha.update(out);

            return bytes2Hex(sha.digest());
        } catch (NoSuchAlgorithmException e) {
            // Returns null when the JVM has no SHA-256 provider, so callers get a null sign.
            return null;
        }
    }

    /**
     * 字节数组转成十六进制字符串
     */
    public static String bytes2Hex(byte[] bts) {
        String des = "";
        String tmp;
        for (int i = 0; i < bts.length; i++) {
            // Masking with 0xFF turns a negative byte into 0..255: byte -1 gives "ff", byte 10
            // gives "a", which the next step pads to "0a"; a 32-byte SHA-256 digest becomes 64
            // characters.
            tmp = (Integer.toHexString(bts[i] & 0xFF));
            if (tmp.length() == 1) {
                des += "0";
            }
            des += tmp;
        }
        return des;
    }


}
