/*
 * A bottom popup with a two-level wheel, where the first column picks a date entry and the second
 * picks one of its times. The Builder sets the fields and data, then createShow shows the popup
 * above the parent view. Each wheel change updates dateStr, dateDesc and timeStr, which the
 * confirm button passes to SelectTimeListener. setSelectDate must come before setData, because
 * setData reads those values to choose the starting wheel positions.
 */
package com.talrolor.takeaway.weight;

import com.cylato.widget.MultiWheelView;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.DateTimeBean;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.List;

public class TimePopupWindow extends PopupWindow {
    TextView tvNoTime;
    View view;
    TextView tvTitle;
    /**
     * Must be set through setData before the wheel reports a selection, since the change listener
     * indexes into it.
     */
    List<DateTimeBean> timeBeans;
    String dateStr, dateDesc;
    MultiWheelView multiWheelView;
    SelectTimeListener selectTimeListener;
    String timeStr;

    View parent;
    String selectDate, selectTime;

    public TimePopupWindow(Context context) {

        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.takeout_dialog_timer, null);
        tvNoTime = view.findViewById(R.id.tvNoTime);
        tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        tvCancel.setText("取消");
        TextView tvSure = view.findViewById(R.id.tvSure);
        tvSure.setText("完成");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            // Reports only when a time is selected, so a date without times closes the popup
            // silently.
            @Override
            public void onClick(View v) {
                if (selectTimeListener != null && !TextUtils.isEmpty(timeStr))
                    selectTimeListener.onTimeSelect(dateStr, dateDesc, timeStr);
                dismiss();
            }
        });
        multiWheelView = (MultiWheelView) view.findViewById(R.id.multi_wheel_view);
        multiWheelView.addOnSelectedChangeListener(new MultiWheelView.SafeOnSelectedChangeListener() {
            @Override
            public void onSafeSelectedChanged(int... index) {
                // index[0] is the date row and index[1] is the time within that date's children.
                DateTimeBean timeBean = timeBeans.get(index[0]);
                dateStr = timeBean.getDate();
                dateDesc = timeBean.getDateDesc();
                // Cleared first so that a date with no children leaves no stale time from the
                // previously selected date.
                timeStr = null;
                if (timeBean.children() == null || timeBean.children().size() == 0)
                    return;
                DateTimeBean.Time time = (DateTimeBean.Time) timeBean.children().get(index[1]);
                timeStr = time.getTime();
            }
        });
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        ScreenUtils.getScreenHeight();
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
    }


    public interface SelectTimeListener {
        void onTimeSelect(String date, String dateDesc, String time);
    }

    public static class Builder {
        TimePopupWindow mDialog;

        public Builder(Context context) {
            mDialog = new TimePopupWindow(context);
        }

        public Builder setParent(View parent) {
            mDialog.parent = parent;
            return this;
        }

        /**
         * Stores values that setData reads, so it has no effect if called after setData.
         */
        public Builder setSelectDate(String selectDate, String selectTime) {
            this.mDialog.selectDate = selectDate;
            this.mDialog.selectTime = selectTime;
            return this;
        }

        public Builder setTitle(String title) {
            this.mDialog.tvTitle.setText(title);
            return this;
        }

        /**
         * Matches dates and times with getList, while the wheel listener reads children(). If the
         * date matches but no time does, the column stays at 0. Example: a match at row 2 with
         * time entry 3 gives updateData(list, 2, 3).
         */
        public Builder setData(List<DateTimeBean> timeBeans) {
            this.mDialog.timeBeans = timeBeans;
            // Preselect the previously chosen date and time, falling back to the first entries
            int rowChooseIndex = 0;
            int columnChooseIndex = 0;
            if (timeBeans != null
                    && !TextUtils.isEmpty(mDialog.selectDate)
                    && !TextUtils.isEmpty(mDialog.selectTime)) {
                for (int i = 0; i < timeBeans.size(); i++) {
                    if (timeBeans.get(i).getDate().equals(mDialog.selectDate)) {
                        rowChooseIndex = i;
                        List<DateTimeBean.Time> list = timeBeans.get(i).getList();
                        for (int i2 = 0; i2 < list.size(); i2++) {
                            if (list.get(i2).getTime().equals(mDialog.selectTime)) {
                                columnChooseIndex = i2;
                                break;
                            }
                        }
                        break;
                    }
                }
            }
            // A null or empty list only shows the no-time hint and leaves the wheel without data.
            if (timeBeans == null || timeBeans.size() == 0) {
                mDialog.tvNoTime.setVisibility(View.VISIBLE);
            } else
                this.mDialog.multiWheelView.updateData(timeBeans, rowChooseIndex, columnChooseIndex);
            return this;
        }

        public Builder setTimeSelectListener(SelectTimeListener selectTimeListener) {
            this.mDialog.selectTimeListener = selectTimeListener;
            return this;
        }

        /**
         * Shows the popup as it builds, so setParent must have been called first.
         */
        public TimePopupWindow createShow() {
            // Measuring with a zero spec (unspecified, size 0) gives the content's natural size
            // before it is shown.
            mDialog.view.measure(0, 0);
            int height = mDialog.view.getMeasuredHeight();
            int weight = mDialog.view.getMeasuredWidth();
            int[] location = new int[2];
            mDialog.parent.getLocationOnScreen(location);
            // x centres the popup on the parent: a parent at x=0 that is 1080px wide with a 1080px
            // popup gives 0 + 540 - 540 = 0. y subtracts the popup height from the parent's top
            // edge.
            this.mDialog.showAtLocation(mDialog.parent, Gravity.BOTTOM,
                    location[0] + mDialog.parent.getWidth() / 2 - weight / 2, location[1] - height);
            return mDialog;
        }
    }

}
