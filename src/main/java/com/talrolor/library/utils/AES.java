/*
 * Encrypts a text field with AES in CBC mode, using a fixed key and an IV string from the caller,
 * such as one made by generateIV. The IV is placed in front of the ciphertext, so the output
 * carries everything except the key that decryption needs.
 */
package com.talrolor.library.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 敏感字段加密：AES/CBC/PKCS5Padding，结果为 Base64(16字节IV + 密文)
 */
public class AES {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final byte[] KEY = "cylato.app.field".getBytes(UTF_8);
    /**
     * Sixty-two letters and digits, each one byte in UTF-8, so a 16-character IV is exactly 16
     * bytes, the AES block size that CBC needs.
     */
    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /** 16位随机向量 */
    public static String generateIV() {
        // SecureRandom picks each of the 16 characters independently.
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static String encrypt(String content, String iv) {
        if (content == null) {
            return null;
        }
        try {
            // An IV whose UTF-8 form is not 16 bytes makes cipher.init throw. That case and a null
            // iv both end in the catch and return null.
            byte[] ivBytes = iv.getBytes(UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(ivBytes));
            // PKCS5 padding rounds up to whole 16-byte blocks: "abc" becomes 16 bytes of
            // ciphertext, so out is 32 bytes and the Base64 text is 44 characters.
            byte[] encrypted = cipher.doFinal(content.getBytes(UTF_8));
            byte[] out = new byte[ivBytes.length + encrypted.length];
            System.arraycopy(ivBytes, 0, out, 0, ivBytes.length);
            System.arraycopy(encrypted, 0, out, ivBytes.length, encrypted.length);
            // NO_WRAP keeps the Base64 text on one line, with no newline characters.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
