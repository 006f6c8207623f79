package com.cylato.tools;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

public class EditHelper {
    /** A hint in a smaller text size (14sp) than the text typed. */
    public static SpannableString setHin(Context context, String hint) {
        SpannableString text = new SpannableString(hint);
        text.setSpan(new AbsoluteSizeSpan(14, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
