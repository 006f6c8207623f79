/*
 * A photo-source dialog with "choose photo", "take photo" and cancel options. Cancel dismisses the
 * dialog, and both photo options forward the tapped view to the single listener set through the
 * Builder. The caller tells the two options apart by the view's id.
 */
package com.talrolor.library.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrolor.library.R;

public class SelectImageDialog extends Dialog {


    private Context context;
    private TextView mCancel;
    private View.OnClickListener clickListener;

    /**
     * The constructor is private, so instances can only come from the Builder.
     */
    private SelectImageDialog(@NonNull Context context) {
        super(context);
        this.context = context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_photo);
        mCancel = findViewById(R.id.tvCancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // If no listener is set, tapping either photo option does nothing and the dialog stays
        // open. The listener is also responsible for dismissing the dialog.
        findViewById(R.id.tvPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        findViewById(R.id.tvTakePhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        // This runs after setContentView, so the transparent background and full-screen size apply
        // to the inflated layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));   //设置空白处透明
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    public static class Builder {

        SelectImageDialog mDialog;

        public Builder(Context context) {
            mDialog = new SelectImageDialog(context);
        }

        public SelectImageDialog create() {
            return mDialog;
        }

        /**
         * One listener serves both photo options. Check v.getId() against R.id.tvPhoto or
         * R.id.tvTakePhoto to tell which one was tapped.
         */
        public Builder setSaveClickListener(View.OnClickListener listener) {
            mDialog.clickListener = listener;
            return this;
        }
    }
}
