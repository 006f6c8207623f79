/*
 * Shows a full-screen popup with a time label, an optional description, a wheel and cancel and
 * complete buttons, configured and shown through its nested Builder. The Builder writes straight
 * into the popup's views, and create displays the popup at the bottom of the window holding the
 * parent view. The cancel button dismisses it.
 */
package com.talrolor.takeaway.weight;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrolor.library.weight.wheel.WheelView;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.interfaces.ITakeChoiceTimePopuListener;

public class TakeChoiceTimePopu extends PopupWindow {

    View view;
    /**
     * Anchor view whose window create shows the popup in.
     */
    View parent;
    TextView complete, cancel,tvDesc;
    WheelView wheel_view;
    TextView time;
    LinearLayout layout;
    ITakeChoiceTimePopuListener mITakeChoiceTimePopuListener;
    private int num = 0;

    public TakeChoiceTimePopu(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.take_away_time_choice_dialog, null);

        time = view.findViewById(R.id.time);
        tvDesc = view.findViewById(R.id.tvDesc);
        cancel = view.findViewById(R.id.cancel);
        complete = view.findViewById(R.id.complete);
        wheel_view = view.findViewById(R.id.wheel_view);
        layout = view.findViewById(R.id.layout);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // Being focusable, with a background and outside-touchable set, makes the popup take key
        // and touch input, including dismissal by the back key.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
    }


    public static class Builder {
        TakeChoiceTimePopu mDialog;

        public Builder(Context context) {
            mDialog = new TakeChoiceTimePopu(context);

        }

        public Builder setParent(View parent) {
            mDialog.parent = parent;
            return this;
        }

        /**
         * Writes the time label text directly into the popup's view.
         */
        public Builder setDateString(String date) {
            mDialog.time.setText(date);
            return this;
        }
        /**
         * Forces the description visible whatever state the layout gave it, then sets its text.
         */
        public Builder setDesc(String desc){
            mDialog.tvDesc.setVisibility(View.VISIBLE);
            mDialog.tvDesc.setText(desc);
            return this;
        }

        public Builder setListener(ITakeChoiceTimePopuListener listener) {
            mDialog.mITakeChoiceTimePopuListener = listener;
            return this;
        }


        /**
         * Needs setParent first, since showAtLocation anchors to the parent's window.
         */
        public TakeChoiceTimePopu create() {
            mDialog.showAtLocation(mDialog.parent, Gravity.BOTTOM, 0, 0);

            return mDialog;
        }


    }
}
