/*
 * Shows a full-screen popup with a wheel of date strings and reports the chosen string and a day
 * count when the user confirms. The Builder loads the data, stores the listener and shows the
 * popup at the bottom of the parent. Wheel callbacks update time and days, and the complete button
 * passes both to the listener. Tapping the background or cancel closes the popup without
 * reporting.
 */
package com.talrolor.invitecar.ui.homestay;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrolor.invitecar.R;
import com.talrolor.library.weight.wheel.WheelView;

import java.util.List;

public class HomeStayTimePopu extends PopupWindow {
    private String value;
    private String time;
    View view;
    View parent;
    LinearLayout layout;
    TextView cancel;
    TextView complete;
    WheelView wheel_view;
    HomeStayTimeListener mIWheelChoiceListener;
    List<String> datas;
    /**
     * Defaults to 1 to match index 0, the entry that setData preselects.
     */
    private int days = 1;

    public HomeStayTimePopu(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.homestay_time_choice_dialog, null);
        cancel = view.findViewById(R.id.cancel);
        complete = view.findViewById(R.id.complete);
        layout = view.findViewById(R.id.layout);
        wheel_view = view.findViewById(R.id.wheel_view);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        wheel_view.addOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // Day count is the wheel index plus one: index 0 gives 1 day and index 2 gives 3
                // days.
                time = datas.get(position);
                days = position + 1;
            }
        });
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the last wheel selection. If the wheel was never moved, this is the
                // first entry and 1 day.
                mIWheelChoiceListener.homeStayTimeListener(days, time);
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public interface HomeStayTimeListener {
        void homeStayTimeListener(int days, String time);
    }

    public static class Builder {
        HomeStayTimePopu mDialog;

        public Builder(Context context) {
            mDialog = new HomeStayTimePopu(context);
        }

        public Builder setParent(View parent) {
            mDialog.parent = parent;
            return this;
        }

        /**
         * Preselects the first entry, so an empty list throws IndexOutOfBoundsException at get(0).
         */
        public Builder setData(List<String> data) {
            mDialog.wheel_view.updateData(data);
            mDialog.datas = data;
            mDialog.time = data.get(0);
            return this;
        }

        public Builder setListener(HomeStayTimeListener listener) {
            mDialog.mIWheelChoiceListener = listener;
            return this;
        }

        /**
         * Needs the parent and listener set first; the popup is visible when returned.
         */
        public HomeStayTimePopu create() {
            mDialog.showAtLocation(mDialog.parent, Gravity.BOTTOM, 0, 0);
            return mDialog;
        }
    }
}
