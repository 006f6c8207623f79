/*
 * Full-screen loading dialog in the app's dialog style. onCreate inflates the loading layout,
 * centers the window and sizes it to the screen's pixel width and height. Back-key cancel follows
 * the last value given to setCanceledOnTouchOutside before creation.
 */
package com.talrolor.homs.weigth;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.talrolor.homs.R;

public class ImageLoadingDialog extends AlertDialog {
    private Context context;
    private boolean cancel;

    public ImageLoadingDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_homes_loading);
        // cancel defaults to false, so back cannot dismiss the dialog unless
        // setCanceledOnTouchOutside(true) was called before the first show. That first show is
        // when onCreate runs.
        setCancelable(cancel);
        //设置dialog居中
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // 获取屏幕宽、高用
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        layoutParams.width = dm.widthPixels;
        layoutParams.height = dm.heightPixels;
        window.setAttributes(layoutParams);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // Stored so onCreate can apply it through setCancelable. Calling this after creation
        // changes only outside-touch cancel, not the back key.
        this.cancel = cancel;
    }
}
