/*
 * Full-screen dialog that displays a shared password and forwards taps on its share button to a
 * listener the caller supplies. The constructor is private, so instances come only from the nested
 * Builder. Its setters write the password and listener fields directly before the dialog is shown.
 * onCreate then inflates the layout and copies those values into the views.
 */
package com.talrolor.bluetooth.ui.send.password;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrolor.bluetooth.R;

public class SharePasswordDialog extends Dialog {
    private Context context;

    private View.OnClickListener shareClick;

    String password;

    private SharePasswordDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluetooth_dialog_share);

        TextView tvKey = findViewById(R.id.tvPassword);
        findViewById(R.id.tvShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so a null listener makes the button do
                // nothing.
                if (shareClick != null) shareClick.onClick(view);
            }
        });

        // The transparent background combined with a layout of -1, -1 (MATCH_PARENT) lets the
        // dialog's own layout fill the whole screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setLayout(-1, -1);
        // A null or empty password leaves whatever text the layout itself defines.
        if (!TextUtils.isEmpty(password))
            tvKey.setText(password);
    }

    public static class Builder {
        SharePasswordDialog mDialog;

        public Builder(Context context) {
            mDialog = new SharePasswordDialog(context);
        }

        /**
         * Returns the same instance the setters changed. Setters called after create() still take
         * effect until onCreate reads the fields.
         */
        public SharePasswordDialog create() {
            return mDialog;
        }

        public Builder setPassword(String password) {
            mDialog.password = password;
            return this;
        }

        public Builder setClickListener(View.OnClickListener listener) {
            mDialog.shareClick = listener;
            return this;
        }


    }
}
