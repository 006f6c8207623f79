/*
 * Shows a bottom popup with a wheel of strings and cancel and complete buttons, built through its
 * nested Builder. The wheel's selection listener records the chosen index in num. Complete passes
 * that index to the IWheelNumPopuListener and then dismisses, while cancel dismisses without a
 * callback. Builder calls must set the parent before create, which shows the popup at that parent,
 * and must set the listener before complete is pressed.
 */
package com.talrolor.takeaway.weight;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrolor.library.weight.wheel.WheelView;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.interfaces.IWheelNumPopuListener;

import java.util.List;

public class TableWarePopu extends PopupWindow {

    View view;
    View parent;
    TextView complete, cancel;
    WheelView wheel_view;
    List<String> datas;
    IWheelNumPopuListener mIWheelNumPopuListener;
    /**
     * Index of the last wheel selection. It starts at 0, so completing without scrolling reports
     * the first item.
     */
    private int num = 0;

    public TableWarePopu(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.table_warepopu_dialog, null);

        cancel = view.findViewById(R.id.cancel);
        complete = view.findViewById(R.id.complete);
        wheel_view = view.findViewById(R.id.wheel_view);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        wheel_view.addOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                num = index;

            }
        });
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIWheelNumPopuListener.tableWarePopuListener(num);
                dismiss();
            }
        });

        setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        // A background drawable together with outside-touchable lets a touch outside the popup
        // dismiss it.
        this.setOutsideTouchable(true);
    }


    public static class Builder {
        TableWarePopu mDialog;

        public Builder(Context context) {
            mDialog = new TableWarePopu(context);

        }

        public Builder setParent(View parent) {
            mDialog.parent = parent;
            return this;
        }


        public Builder setData(List<String> datas) {
            // Replaces the wheel's items; num is not reset, so it keeps whatever index was
            // selected before.
            mDialog.wheel_view.updateData(datas);
            return this;
        }

        public Builder setListener(IWheelNumPopuListener listener) {
            mDialog.mIWheelNumPopuListener = listener;
            return this;
        }


        /**
         * Shows the popup and returns it, so parent must be set before this is called.
         */
        public TableWarePopu create() {


            mDialog.view.measure(0, 0);
            int height = mDialog.view.getMeasuredHeight();
            int width = mDialog.view.getMeasuredWidth();

            int[] location = new int[2];
            mDialog.parent.getLocationOnScreen(location);

            // Gravity.BOTTOM with zero offsets pins the full-width popup to the bottom of the
            // window holding parent.
            mDialog.showAtLocation(mDialog.parent, Gravity.BOTTOM, 0, 0);

            return mDialog;
        }


    }
}
