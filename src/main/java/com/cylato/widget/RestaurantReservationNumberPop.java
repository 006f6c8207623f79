/*
 * Shows a full-screen popup with a wheel of strings and reports the chosen wheel position to an
 * IWheelNumPopuListener. The nested Builder loads the wheel, stores the anchor view and listener,
 * and its create() shows the popup pinned to the bottom of the anchor's window. The constructor
 * wires the views: num follows the wheel's selection events, complete passes num to the listener
 * and dismisses, and cancel or a tap on the layout only dismisses. setParent must run before
 * create(), and setListener before complete is tapped.
 */
package com.cylato.widget;

import com.talrolor.library.weight.wheel.WheelView;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylato.R;
import com.cylato.interfaces.IWheelNumPopuListener;

import java.util.List;

public class RestaurantReservationNumberPop extends PopupWindow {

    View view;
    LinearLayout layout;
    TextView cancel, complete;
    View parent;
    WheelView wheel_view;
    /**
     * Stays 0 until the wheel fires a selection event, so tapping complete without moving the
     * wheel reports 0.
     */
    private int num = 0;
    IWheelNumPopuListener mIWheelNumPopuListener;

    List<String> datas;


    public RestaurantReservationNumberPop(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.restaurant_reservation_number_dialog,
                null);
        cancel = (TextView) view.findViewById(R.id.cancel);
        complete = (TextView) view.findViewById(R.id.complete);
        layout = (LinearLayout) view.findViewById(R.id.layout);
        wheel_view = (WheelView) view.findViewById(R.id.wheel_view);
        // Dismisses without calling the listener, like cancel.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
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
                // Only the index is sent; the caller maps it back to its own string list.
                mIWheelNumPopuListener.tableWarePopuListener(num);
                dismiss();
            }
        });
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background lets outside touches and the back key dismiss a PopupWindow on
        // older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
    }

    public static class Builder {

        RestaurantReservationNumberPop mDialog;

        public Builder(Context context) {
            mDialog = new RestaurantReservationNumberPop(context);
        }

        public Builder setParent(View parent) {
            mDialog.parent = parent;
            return this;
        }

        public Builder setData(List<String> datas) {

            // The wheel alone holds the strings; the popup only ever reads positions back from it.
            mDialog.wheel_view.updateData(datas);

            return this;
        }

        public Builder setListener(IWheelNumPopuListener iActivityUpData) {
            mDialog.mIWheelNumPopuListener = iActivityUpData;
            return this;
        }

        public RestaurantReservationNumberPop create() {
            // Shows immediately, so setData and setListener should come before create(); the
            // anchor supplies the window token.
            mDialog.showAtLocation(mDialog.parent, Gravity.BOTTOM, 0, 0);
            return mDialog;
        }
    }
}
