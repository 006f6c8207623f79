/*
 * Presents a wheel of strings in a screen-wide popup and reports the chosen wheel index to an
 * IWheelNumPopuListener. Builder calls load the wheel and store the anchor and listener, and
 * create() measures the content and shows the popup at once. num tracks the wheel's selection
 * events; complete sends num and dismisses, and cancel only dismisses. The listener must be set
 * before complete is tapped.
 */
package com.cylato.widget;

import com.talrolor.library.weight.wheel.WheelView;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylato.R;
import com.cylato.interfaces.IWheelNumPopuListener;

import java.util.List;

/**
 * Wheel-picker popup sized to its content and placed by the builder just above the parent's
 * screen position.
 */
public class TableWarePopu extends PopupWindow {

    View view;
    TextView cancel, complete;
    View parent;
    WheelView wheel_view;
    /**
     * Starts at 0 and changes only on a wheel selection event, so an untouched wheel reports 0.
     */
    private int num = 0;
    IWheelNumPopuListener mIWheelNumPopuListener;

    List<String> datas;


    public TableWarePopu(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.table_warepopu_dialog,
                null);
        cancel = (TextView) view.findViewById(R.id.cancel);
        complete = (TextView) view.findViewById(R.id.complete);
        wheel_view = (WheelView) view.findViewById(R.id.wheel_view);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        wheel_view.addOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                num = position;
            }
        });

        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the position, not the string; the listener must be non-null here.
                mIWheelNumPopuListener.tableWarePopuListener(num);
                dismiss();
            }
        });
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // Gives the PopupWindow a background so touches outside it and the back key can dismiss it
        // on older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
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

            // Strings go straight to the wheel and are not kept by the popup.
            mDialog.wheel_view.updateData(datas);

            return this;
        }

        public Builder setListener(IWheelNumPopuListener iActivityUpData) {
            mDialog.mIWheelNumPopuListener = iActivityUpData;
            return this;
        }

        public TableWarePopu create() {
            int[] location = new int[2];
            // location receives the anchor's top-left corner in screen pixels.
            mDialog.parent.getLocationOnScreen(location);
            // getHeight() is WRAP_CONTENT (-2), not a size, so the content's measured height puts
            // the popup's bottom on the parent's top.
            mDialog.view.measure(0, 0);
            // With the anchor's top at y 1500 and content measured at 600, the popup is drawn at y
            // 900, left-aligned with the anchor.
            mDialog.showAtLocation(mDialog.parent, Gravity.NO_GRAVITY, location[0], location[1] - mDialog.view.getMeasuredHeight());
            return mDialog;
        }
    }
}
