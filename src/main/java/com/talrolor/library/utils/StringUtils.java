/*
 * Small string helpers for number checks and parsing, trimming decimal text, building sorted query
 * strings, and converting between half-width and full-width characters. isNum guards the parsing
 * methods, so bad input gives 0 instead of an exception.
 */
package com.talrolor.library.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * 字符串处理
 */
public class StringUtils {
    /**
     * Accepts an optional minus sign, digits and an optional fraction with at least one digit:
     * "-3.5" matches, while ".5", "5.", "+5" and "1e3" do not.
     */
    private static final Pattern NUMBER = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");

    /** 去掉小数末尾多余的0和小数点，如 "12.50" -> "12.5"，"12.00" -> "12" */
    public static String subZeroAndDot(String s) {
        // indexOf(".") > 0 limits the trimming to text with a decimal point after its first
        // character, so "100" keeps its zeros.
        if (s != null && s.indexOf(".") > 0) {
            // Anchored at the end, the lazy quantifier still widens until $ matches, so every
            // trailing zero goes: "12.00" becomes "12." and then "12" on the next line.
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    /** 是否数字（可带负号和小数） */
    public static boolean isNum(String str) {
        // The text is trimmed before matching, so " 12 " counts as a number, and the parsers below
        // trim it the same way.
        return !TextUtils.isEmpty(str) && NUMBER.matcher(str.trim()).matches();
    }

    public static int Str2Int(String str) {
        if (!isNum(str)) {
            return 0;
        }
        // Parsed as a double and then cast, so "12.7" gives 12, "-3.9" gives -3, and values beyond
        // the int range clamp, as in "99999999999" giving 2147483647.
        return (int) Double.parseDouble(str.trim());
    }

    public static double Str2Double(String str) {
        return isNum(str) ? Double.parseDouble(str.trim()) : 0;
    }

    /** 不用科学计数法的小数字符串 */
    public static String double2Str(double d) {
        // Going through Double.toString keeps the short decimal form: 1e10 becomes "1.0E10" and
        // then "10000000000"; NaN or an infinity makes the BigDecimal constructor throw
        // NumberFormatException.
        return new BigDecimal(Double.toString(d)).toPlainString();
    }

    /** 按key排序拼成 key=value&key=value */
    public static String buildMap(Map<String, ?> map) {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap sorts keys in natural String order, so {b=2, a=1} gives
        // "a=1&b=2"; a null key throws NullPointerException in the copy, and a null value is
        // written as "null".
        for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(map).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    /** 把全角符号换成半角，去掉多余空白 */
    public static String stringFilter(String str) {
        if (str == null) {
            return "";
        }
        // Only these four full-width marks are replaced, and only the ends are trimmed; whitespace
        // inside the text stays.
        str = str.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!").replaceAll("：", ":");
        return str.trim();
    }

    /** 半角转全角，中英文混排时对齐 */
    public static String ToSBC(String input) {
        if (input == null) {
            return "";
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                // A half-width space becomes the ideographic space U+3000, which is full width.
                c[i] = '\u3000';
            } else if (c[i] > ' ' && c[i] < '\177') {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }
}
