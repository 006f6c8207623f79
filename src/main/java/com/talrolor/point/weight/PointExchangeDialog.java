/*
 * Shows a confirmation dialog with a title and message and tells a listener when the user
 * confirms. The title and content are stored by the constructor and written into the views in
 * onCreate, which runs on the first show. Cancel only closes the dialog. Sure calls
 * onCompleteClick and then closes it.
 */
package com.talrolor.point.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.talrolor.coupon.R;

public class PointExchangeDialog extends Dialog {

    Context context;

    TextView tvTitle, tvContext;

    String title,content;


    public PointExchangeDialog(Context context, String title, String content,OnItemClickListener onItemClickListener) {
        super(context);
        this.context = context;
        this.title = title;
        this.content = content;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Must be non-null, since the Sure handler calls it directly.
     */
    OnItemClickListener onItemClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.point_dialog_change);
        Window dialogWindow = getWindow();
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        tvTitle=findViewById(R.id.tvTitle);
        tvContext=findViewById(R.id.tvContext);
        // A null title or content just clears the TextView.
        tvTitle.setText(title);
        tvContext.setText(content);

        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Notifies before dismissing, so the caller's work starts while the dialog is
                // still up.
                onItemClickListener.onCompleteClick();
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    public interface OnItemClickListener {
        void onCompleteClick();
    }
}
