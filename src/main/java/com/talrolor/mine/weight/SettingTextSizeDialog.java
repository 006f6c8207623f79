/*
 * Full-screen dialog with two text-size options and a cancel option, whose title names the current
 * size. The Builder stores the two size listeners and the current scale on the dialog. onCreate
 * attaches them when the dialog is first shown, so setters called after that no longer change the
 * buttons.
 */
package com.talrolor.mine.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talrolor.mine.R;

public class SettingTextSizeDialog extends Dialog {

    private Context context;

    private float textSize;

    private SettingTextSizeDialog(Context context) {
        super(context);
        this.context = context;
    }

    TextView tvTitle;

    /**
     * Fallback for both size options: when the Builder supplies no listener, a tap just closes the
     * dialog. A supplied listener replaces this one, so the dialog stays open unless that listener
     * dismisses it.
     */
    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    private View.OnClickListener onSize14Listener = onDefaultClickListener;

    private View.OnClickListener onSize16Listener = onDefaultClickListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mine_dialog_textsize);

        // Color 0 is fully transparent and -1 is MATCH_PARENT, so the window covers the whole
        // screen.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.getWindow().setLayout(-1, -1);

        findViewById(R.id.tvSize14).setOnClickListener(onSize14Listener);
        findViewById(R.id.tvSize16).setOnClickListener(onSize16Listener);

        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvTitle = findViewById(R.id.tvTitle);


        // Exact float comparison: 1.2f shows the larger label, while 1f or any other value,
        // including the default 0, shows the standard label.
        tvTitle.setText("当前字体大小："+  ((textSize == 1f)?"标准字体":((textSize == 1.2f)?"更大字体":"标准字体")));
    }



    public static class Builder{
         SettingTextSizeDialog mDialog;

        public Builder(Context context) {

            mDialog = new SettingTextSizeDialog(context);

        }

        public SettingTextSizeDialog create(){

            return mDialog;
        }

        public Builder setOnSize14Listener(View.OnClickListener lintener){
            mDialog.onSize14Listener = lintener;
            return this;
        }


        public Builder setOnSize16Listener(View.OnClickListener lintener){
            mDialog.onSize16Listener = lintener;
            return this;
        }


        /**
         * Stores the scale that the title reports; it attaches no listener.
         */
        public Builder setOnSize18Listener(float size){
            mDialog.textSize = size;
            return this;
        }

    }
}
