/*
 * Builds a dialog whose content is a centred, vertical layout with an indeterminate spinner above
 * a fixed text label. The constructor is private, so the nested Builder is the only way to get
 * one, and each create() call builds fresh views.
 */
package com.cylato.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The "loading" dialog shown while a request runs: a spinner and a word.
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            // Padding is 40 raw pixels on every side, not scaled by screen density.
            layout.setPadding(40, 40, 40, 40);
            layout.addView(new ProgressBar(context));
            TextView text = new TextView(context);
            text.setText("加载中...");
            layout.addView(text);
            dialog.setContentView(layout);
            // Only outside taps are blocked; the dialog stays cancelable, so the back key can
            // still close it.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
