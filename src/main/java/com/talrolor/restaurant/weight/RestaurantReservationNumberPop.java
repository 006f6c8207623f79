/*
 * Full-screen popup that shows a wheel of party-size strings and reports the chosen wheel index.
 * The Builder is used in order: setData fills the wheel, setListener and setParent store
 * collaborators, and create shows the popup at the bottom of parent. The wheel's selection
 * listener keeps num current. The complete button passes num to the listener and dismisses, while
 * taps on the layout view or cancel only dismiss.
 */
package com.talrolor.restaurant.weight;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.talrolor.library.weight.wheel.WheelView;
import com.talrolor.restaurant.R;
import com.talrolor.restaurant.interfaces.IWheelNumPopuListener;

import java.util.List;

/**
 * 餐厅预订人数选择 pop: a wheel of party sizes; "complete" reports the wheel position picked.
 */
public class RestaurantReservationNumberPop extends PopupWindow {

    View view;
    View parent;
    WheelView wheel_view;
    IWheelNumPopuListener mIWheelNumPopuListener;
    /**
     * This is a wheel index, not a party size; the caller maps it back through the list given to
     * setData.
     */
    private int num = 0;//未滚动时为第一项

    public RestaurantReservationNumberPop(Context context) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.restaurant_reservation_number_pop, null);
        wheel_view = view.findViewById(R.id.wheel_view);
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        // Both views close the popup without calling the listener, so nothing is reported on
        // cancel.
        view.findViewById(R.id.layout).setOnClickListener(dismiss);
        view.findViewById(R.id.cancel).setOnClickListener(dismiss);
        wheel_view.addOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                num = position;
            }
        });
        view.findViewById(R.id.complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before complete is tapped; with none set, this call
                // throws NullPointerException.
                mIWheelNumPopuListener.tableWarePopuListener(num);
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background together with focusable and outsideTouchable lets PopupWindow
        // dismiss on outside touches and on the back key.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public static class Builder {

        RestaurantReservationNumberPop mDialog;

        public Builder(Context context) {
            mDialog = new RestaurantReservationNumberPop(context);
        }

        /**
         * Replaces the wheel's items; the positions reported later index into this list.
         */
        public Builder setData(List<String> datas) {
            mDialog.wheel_view.updateData(datas);
            return this;
        }

        public Builder setListener(IWheelNumPopuListener listener) {
            mDialog.mIWheelNumPopuListener = listener;
            return this;
        }

        public Builder setParent(View parent) {
            mDialog.parent = parent;
            return this;
        }

        /**
         * Shows the popup as well as returning it, so setParent must come first, since parent's
         * window anchors showAtLocation.
         */
        public RestaurantReservationNumberPop create() {
            mDialog.showAtLocation(mDialog.parent, Gravity.BOTTOM, 0, 0);
            return mDialog;
        }
    }
}
