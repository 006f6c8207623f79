/*
 * Builds a header holding a radio group for delivery and pickup, and relays sort events to an
 * outside listener. It inflates the header layout and keeps the two choices from both being
 * checked. As a TakeOutSortView.SortListener, it forwards getData and onItemClick to the
 * OnScreenChangeListener when one is set.
 */
package com.talrolor.takeaway.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.SearchConditionsBean;

import java.util.List;

public class TakeOutScreenView extends LinearLayout implements TakeOutSortView.SortListener {

    RadioButton radioButton1,radioButton2;

    public TakeOutScreenView(Context context) {
        super(context);
        initView(context);
    }

    public TakeOutScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TakeOutScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    void initView(Context context) {

        // Gives the view full width and content height by default; a parent can replace these
        // params when it adds the view.
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setHorizontalGravity(Gravity.CENTER_HORIZONTAL);

        // Inflated with a null root, so the header's XML root layout params are dropped and
        // addView below gives it this LinearLayout's defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.takeout_home_header,null);
        RadioGroup groupTakeOut = view.findViewById(R.id.groupTakeOut);
        radioButton1 = view.findViewById(R.id.radioDelivery);
        radioButton2 = view.findViewById(R.id.radioPick);

        // Checking either button explicitly unchecks the other, so at most one of delivery and
        // pickup stays checked.
        groupTakeOut.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioDelivery) {
                    radioButton2.setChecked(false);
                } else if (checkedId == R.id.radioPick) {
                    radioButton1.setChecked(false);
                }
            }
        });
        this.addView(view);



    }

    /**
     * Delegates to the LinearLayout layout so the header children are positioned.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void setSortData(List<SearchConditionsBean> data) {
    }

    public void resetSorData() {
    }

    /**
     * Null until setOnScreenChangeListener is called. Both relays check it, so sort events
     * arriving before then are dropped.
     */
    OnScreenChangeListener onScreenChangeListener;

    /**
     * Called through SortListener when sort data is wanted, and passed on as getSortData.
     */
    @Override
    public void getData() {
        if (null != onScreenChangeListener) {
            onScreenChangeListener.getSortData();
        }
    }

    /**
     * The clicked position is passed on unchanged to onSortSelect.
     */
    @Override
    public void onItemClick(int position) {
        if (null != onScreenChangeListener) {
            onScreenChangeListener.onSortSelect(position);
        }
    }

    public void setOnScreenChangeListener(OnScreenChangeListener onScreenChangeListener) {
        this.onScreenChangeListener = onScreenChangeListener;
    }


    public interface OnScreenChangeListener {
        //排序
        void getSortData();

        //筛选回调
        void onScreenChange();

        //排序
        void onSortSelect(int pos);
    }

}
