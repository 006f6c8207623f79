package com.talrolor.library.utils;

/**
 * 手机号脱敏：中间四位换成 ****
 */
public class PhoneUtils {

    public static String hiodePhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        int start = (phone.length() - 4) / 2;
        return phone.substring(0, start) + "****" + phone.substring(start + 4);
    }
}
