/*
 * Turns a string into its SHA-256 digest, written as lowercase hexadecimal text.
 */
package com.talrolor.library.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 摘要（小写十六进制）
 */
public class ShaUtils {

    public static String getSHA256(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // The input is encoded as UTF-8 before hashing, so the same text gives the same digest
            // on every device; a null input throws NullPointerException here.
            byte[] hash = digest.digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // "%02x" pads to two digits and treats the byte as unsigned, so 10 becomes "0a"
                // and -1 becomes "ff"; the 32 bytes always give 64 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
