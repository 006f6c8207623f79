/*
 * A tips dialog that cannot be dismissed with Back, with an optional title, a positive button and
 * an optional negative button. The Builder writes the settings, and show() lets onCreate bind the
 * views and then applies those settings. Without a listener of its own, the positive button
 * cancels the dialog, and the negative button always dismisses it.
 */
package com.talrolor.library.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.library.R;

public class TipsDialog extends Dialog {

    private String mTitle;
    private TextView tvTitle;
    private Button btnPositive;
    private Button btnNegative;
    private TextView tvMsg;
    private String positiveText;
    private String negativeText;
    /**
     * True by default, so two buttons are shown unless setNegativeBtnShow(false) is called.
     */
    private boolean isNegativeBtnShow=true;

    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancel();
        }
    };
    /**
     * Cancels the dialog unless the Builder replaces it. A null set through the Builder leaves the
     * button without any listener set here.
     */
    private View.OnClickListener onPositiveListener = onDefaultClickListener;

    private TipsDialog(Context context) {
        super(context, R.style.custom_dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.venue_dialog_search);
        tvTitle = findViewById(R.id.title);
        btnPositive = findViewById(R.id.sure);
        btnNegative = findViewById(R.id.cancel);

    }

    @Override
    public void show() {
        super.show();
        show(this);
    }

    /**
     * This must follow super.show(), which runs onCreate and binds the views. A null or empty
     * title hides the title view instead of showing blank text.
     */
    private void show(TipsDialog dialog) {

        if (!TextUtils.isEmpty(dialog.mTitle)) {
            dialog.tvTitle.setText(dialog.mTitle);
        } else {
            dialog.tvTitle.setVisibility(View.GONE);
        }
        //只有一个按钮
        if (!isNegativeBtnShow){
            dialog.btnNegative.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) dialog.btnPositive.getLayoutParams();
            layoutParams.setMargins(50,layoutParams.topMargin,50,layoutParams.bottomMargin);
            dialog.btnPositive.setLayoutParams(layoutParams);
        }

        if (onPositiveListener != null) {
            dialog.btnPositive.setOnClickListener(onPositiveListener);
        }
        dialog.btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A null or empty text keeps the label defined in the layout.
        if (!TextUtils.isEmpty(dialog.positiveText)) {
            dialog.btnPositive.setText(dialog.positiveText);
        }
        // Back cannot close the dialog, so it closes only through its buttons.
        setCancelable(false);
    }

    public static class Builder {

        private TipsDialog mDialog;

        public Builder(Context context) {
            mDialog = new TipsDialog(context);
        }

        public Builder setTitle(String title) {
            mDialog.mTitle = title;
            return this;
        }

        /**
         * Only the listener is set, so the button keeps its layout text.
         */
        public Builder setPositiveButton(View.OnClickListener listener) {
            mDialog.onPositiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveText, View.OnClickListener listener) {
            mDialog.positiveText = positiveText;
            mDialog.onPositiveListener = listener;
            return this;
        }

        public Builder setNegativeBtnShow(boolean isShow){
            mDialog.isNegativeBtnShow=isShow;
            return  this;
        }

        public TipsDialog create() {
            return mDialog;
        }


    }
}
