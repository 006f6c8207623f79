/*
 * Decodes percent-encoded UTF-8 text, returning "" for null and the input itself when it can't be
 * decoded.
 */
package com.talrolor.library.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * URL解码（UTF-8）
 */
public class URLEncodeing {

    public static String toURLDecoder(String str) {
        try {
            // URLDecoder also turns '+' into a space, so "a%20b+c" becomes "a b c"; a broken
            // escape such as "%zz" throws IllegalArgumentException and the raw string comes back.
            return str == null ? "" : URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return str;
        }
    }
}
