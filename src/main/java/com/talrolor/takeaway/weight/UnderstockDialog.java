/*
 * A dialog, built only through its Builder, that shows the understock layout and whose cancel
 * button cancels it.
 */
package com.talrolor.takeaway.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.talrolor.filter.util.CommonUtil;
import com.talrolor.library.R;

public class UnderstockDialog extends Dialog {
    private String mMessage;
    private Button btnNegative;
    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            cancel();
        }
    };

    /**
     * Private, so instances come only from Builder.
     */
    private UnderstockDialog(Context context) {
        super(context, R.style.custom_dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom);
        setContentView(com.talrolor.takeaway.R.layout.understock_dialog);
        btnNegative = (Button) findViewById(com.talrolor.takeaway.R.id.cancel);

    }

    @Override
    public void show() {
        super.show();
        // super.show() runs first so that onCreate has set btnNegative. If CommonUtil reports a
        // fast repeated click, the dialog still shows but the cancel handler is not attached on
        // this call.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        show(this);
    }

    private void show(UnderstockDialog dialog) {
        btnNegative.setOnClickListener(onDefaultClickListener);
    }

    public static class Builder {
        private UnderstockDialog mDialog;

        public Builder(Context context) {
            mDialog = new UnderstockDialog(context);
        }

        public Builder setMessage(String message) {
            mDialog.mMessage = message;
            return this;
        }

        public UnderstockDialog create() {
            return mDialog;
        }
    }
}
