/*
 * Shows a centered loading dialog from identity_dialog_loading, sized to the whole display, whose
 * back-key cancelability follows the last value given to setCanceledOnTouchOutside before the
 * dialog is first created.
 */
package com.talrolor.idl.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.talrolor.idl.R;

public class PushLoading extends Dialog {

    private Context context;
    /**
     * Defaults to false, so the dialog stays up on the back key unless
     * setCanceledOnTouchOutside(true) ran before onCreate.
     */
    private boolean cancel;

    public PushLoading(Context context) {
        super(context, R.style.DefaultDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.identity_dialog_loading);
        setCancelable(cancel);
        Window win=this.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = win.getAttributes();
        // Using the display's full pixel width and height makes the window cover the screen.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        lp.width =dm.widthPixels;  // 设置宽度
        lp.height = dm.heightPixels;  // 设置高度
        win.setAttributes(lp);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        this.cancel = cancel;
    }
}
