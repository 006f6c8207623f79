package com.talrolor.library.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 金额保留两位小数（四舍五入）
 */
public class DoubleUtils {

    public static double bigDecimal(double value) {
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double bigDecimal(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return new BigDecimal(value.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
