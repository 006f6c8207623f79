/*
 * Builds TextView labels in code in three styles: a 16 sp history label with a drawable
 * background, a 12 sp activity label on a solid color, and a plain 12 sp label. Padding is given
 * in dp and converted through UnitUtils.dpToPx, and the result is truncated to whole pixels.
 */
package com.talrolor.takeaway.tools;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.talrolor.library.utils.UnitUtils;
import com.talrolor.takeaway.R;

public class LabelUtil {
    public static TextView buildLabel(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText( text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setPadding((int) UnitUtils.dpToPx(context,16), (int) UnitUtils.dpToPx(context,8),
                (int) UnitUtils.dpToPx(context,16), (int) UnitUtils.dpToPx(context,8));
        textView.setBackgroundResource(R.drawable.take_away_history_label);
        // setOnClickListener also marks the view clickable, so the label takes touches.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return textView;
    }

    public static TextView buildActivitiesLabel(Context context, String text){
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setPadding((int) UnitUtils.dpToPx(context, 5), (int) UnitUtils.dpToPx(context, 2), (int) UnitUtils.dpToPx(context, 5), (int) UnitUtils.dpToPx(context, 2));
        textView.setBackgroundColor(context.getResources().getColor(R.color.background_color));

        return textView;
    }

    public static TextView normallabel(Context context,String text){
        TextView textView = new TextView(context);
        textView.setText( text);
        // The left padding (18 dp) is wider than the right padding (5 dp), which moves the text
        // inward from the left edge.
        textView.setPadding((int) UnitUtils.dpToPx(context, 18), (int) UnitUtils.dpToPx(context, 2), (int) UnitUtils.dpToPx(context, 5), (int) UnitUtils.dpToPx(context, 2));

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        return textView;

    }
}
