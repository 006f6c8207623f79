/*
 * A full-screen, centred loading dialog built from a round layout. Whether it can be cancelled
 * follows the last value passed to setCanceledOnTouchOutside before it is first shown.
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

public class RoundLoadingDialog extends AlertDialog {
    /**
     * Defaults to false, which keeps the dialog from being cancelled unless
     * setCanceledOnTouchOutside(true) is called first.
     */
    private boolean cancel;
    private Context context;

    public RoundLoadingDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_round);
        // onCreate runs only on the first show. A later setCanceledOnTouchOutside call changes
        // touches outside the dialog but not cancelling with Back.
        setCancelable(cancel);
        Window window = getWindow();
        //设置window的布局
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams windowParam = window.getAttributes();
        // The window is sized to the screen in pixels, taken from the display metrics.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        windowParam.width = metrics.widthPixels;
        windowParam.height = metrics.heightPixels;
        window.setAttributes(windowParam);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        this.cancel = cancel;
    }
}
