/*
 * Builds one white 12sp tag TextView with wrap-content LinearLayout params. A 6-pixel right margin
 * spaces tags added side by side in a row.
 */
package com.talrolor.talrolor_playfreely.weight;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.talrolor_playfreely.R;

public class LabelUtils {
    public static TextView labelView(Context context, String title) {
        TextView label = new TextView(context);
        label.setText(title);
        label.setTextColor(context.getResources().getColor(R.color.white));
        label.setTextSize(12);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, not dp, so the 6-pixel gap changes size on screens of different
        // density.
        params.setMargins(0, 0, 6, 0);
        label.setLayoutParams(params);
        return label;
    }
}
