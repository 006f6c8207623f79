/*
 * Shows a loading dialog in the library's dialog style, centred, with its window stretched to the
 * display's full pixel width and height.
 */
package com.talrolor.library.weight.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.talrolor.library.R;

/**
 * 加载对话框
 */
@Deprecated
public class LoadingDialog extends AlertDialog {

    private Context context;

    private boolean cancel;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);

        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_dialog_round);

        // Back-key cancelling follows the last value passed to setCanceledOnTouchOutside, and is
        // false if that was never called.
        setCancelable(cancel);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sizes come from the context's display metrics in pixels, so the window covers the whole
        // screen.
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = d.widthPixels;
        lp.height = d.heightPixels;
        window.setAttributes(lp);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        this.cancel = cancel;
    }
}
