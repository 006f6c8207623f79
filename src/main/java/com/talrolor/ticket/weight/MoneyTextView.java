/*
 * Once its first layout has run, a TextView whose text takes more than one line switches to left,
 * vertically centered gravity.
 */
package com.talrolor.ticket.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MoneyTextView extends TextView {

    public MoneyTextView(Context context) {
        this(context, null);
    }

    public MoneyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Posting defers the check until after layout, when getLineCount is no longer 0; it runs
        // once only.
        post(new Runnable() {
            @Override
            public void run() {
                if (getText() != null && getLineCount() > 1) {
                    setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
            }
        });
    }
}
