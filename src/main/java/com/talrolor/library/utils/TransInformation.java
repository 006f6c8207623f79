/*
 * Shows each lowercase Latin letter as its uppercase form while the user types; the underlying
 * text keeps the letters as typed.
 */
package com.talrolor.library.utils;

import android.text.method.ReplacementTransformationMethod;

/**
 * 输入时小写字母显示成大写（身份证号的x）
 */
public class TransInformation extends ReplacementTransformationMethod {
    @Override
    protected char[] getOriginal() {
        // ReplacementTransformationMethod maps each character of this array to the character at
        // the same index in getReplacement, so both arrays must stay the same length (26).
        return "abcdefghijklmnopqrstuvwxyz".toCharArray();
    }

    @Override
    protected char[] getReplacement() {
        return "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    }
}
