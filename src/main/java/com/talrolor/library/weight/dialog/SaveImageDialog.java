/*
 * Bottom-anchored dialog with a save-picture row and a cancel row, built in code. The Builder
 * creates the dialog up front and stores the save listener straight into it, and create returns
 * that same instance. The views are built in onCreate when the dialog is first shown. Both rows
 * dismiss the dialog, and the save row then passes the clicked view to the listener.
 */
package com.talrolor.library.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部弹窗：保存图片 / 取消
 */
public class SaveImageDialog extends Dialog {
    private View.OnClickListener saveClickListener;

    public SaveImageDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        TextView save = item("保存图片");
        TextView cancel = item("取消");
        layout.addView(save);
        layout.addView(cancel);
        setContentView(layout);
        save.setOnClickListener(v -> {
            // Dismiss comes before the callback, so the listener runs with the dialog already
            // closing.
            dismiss();
            if (saveClickListener != null) saveClickListener.onClick(v);
        });
        cancel.setOnClickListener(v -> dismiss());
        // Window settings come after setContentView, so the dialog spans the screen width at the
        // bottom with its content's height.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView item(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(Color.parseColor("#333333"));
        // 14dp padding on every side sets the height of each row's tap area.
        int pad = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    public static class Builder {
        private final SaveImageDialog dialog;

        public Builder(Context context) {
            dialog = new SaveImageDialog(context);
        }

        public Builder setSaveClickListener(View.OnClickListener listener) {
            dialog.saveClickListener = listener;
            return this;
        }

        public SaveImageDialog create() {
            // Returns the same dialog each time, so calling create twice gives one shared
            // instance.
            return dialog;
        }
    }
}
