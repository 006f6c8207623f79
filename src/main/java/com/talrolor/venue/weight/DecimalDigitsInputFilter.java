/*
 * Android calls filter on each edit. It rebuilds the text as the edit would leave it and checks
 * the parts before and after the first dot. It then either accepts the edit by returning null or
 * cancels it by returning the replaced text unchanged.
 */
package com.talrolor.venue.weight;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits an amount field to a number of integer digits and decimal places (e.g. 8 and 2).
 */
public class DecimalDigitsInputFilter implements InputFilter {
    private final int digitsBeforeZero;
    private final int digitsAfterZero;

    public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
        this.digitsBeforeZero = digitsBeforeZero;
        this.digitsAfterZero = digitsAfterZero;
    }

    public static InputFilter[] getFilters(DecimalDigitsInputFilter filter) {
        return new InputFilter[]{filter};
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // the "¥" prefix the screen adds is no digit
        String amount = result.replace("¥", "");
        int dot = amount.indexOf('.');
        String integer = dot < 0 ? amount : amount.substring(0, dot);
        String decimals = dot < 0 ? "" : amount.substring(dot + 1);
        // For example, with 8 and 2, "12.3" plus a typed "45" gives decimals "345", which is too
        // long. "1.2" plus "." gives decimals "2.", which holds a dot. Both edits are refused.
        if (integer.length() > digitsBeforeZero || decimals.length() > digitsAfterZero
                || decimals.indexOf('.') >= 0) {
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
