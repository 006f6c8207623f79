/*
 * A menu-item quantity stepper bound to one RestaurantsSection, whose item.t both gates and
 * records every change. The collapsed add button and the add button first check that the current
 * time lies within the item's start and end times. Items that have tastes are sent to the host
 * through jump instead of being counted. Every accepted change is written to item.t.setChoiceNum
 * and then reported through NumChoiceClick.num. The host must call setRestaurantsSection,
 * setNumChoiceClick and setMaxNum, and must store an Integer tag on the view, before the user
 * taps.
 */
package com.cylato.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylato.R;
import com.cylato.entity.RestaurantsEntity;
import com.cylato.entity.RestaurantsSection;
import com.cylato.tools.Constans;
import com.talrolor.library.utils.DataUtil;
import com.cylato.tools.ToastUtils;

public class NumChoiceView extends LinearLayout {

    private ImageView minus, add, add_non;
    private LinearLayout addlayout;
    /**
     * The lowest count the expanded stepper shows; decrementing from it collapses the view to 0.
     */
    private int defaultNum = 1;
    private int TOTAL_NUM = 0;
    private int MAXNUM = 0;
    private TextView num;
    private NumChoiceClick choiceClick;
    /**
     * Indexed by item.t.getOpen_type() minus one, so open types 1 to 3 select entries 0 to 2.
     */
    private String types[] = {"早餐", "午餐", "晚餐"};
    RestaurantsSection item;

    public NumChoiceView(Context context) {
        super(context);
    }

    /**
     * Of the three constructors only this one inflates the layout and attaches the click
     * listeners.
     */
    public NumChoiceView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.num_choiceview, this);
        minus = (ImageView) findViewById(R.id.minus);
        add_non = (ImageView) findViewById(R.id.add_non);
        add = (ImageView) findViewById(R.id.add);
        addlayout = (LinearLayout) findViewById(R.id.addlayout);
        num = (TextView) findViewById(R.id.num);

        TOTAL_NUM = Integer.parseInt(num.getText().toString());
        add_non.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
//                无营业时间
                if (!DataUtil.isInDate(System.currentTimeMillis(), item.t.getStart_time() + ":00", item.t.getEnd_time() + ":00")) {
                    ToastUtils.showShort(context, "不在营业时间范围内，无法添加");
                    return;
                }
                // For example, open type 2 reads types[1] and compares it with Constans.FOOD_TYPE;
                // a mismatch routes the tap to showTips with the item's id.
                if (types[item.t.getOpen_type() - 1].equals(Constans.FOOD_TYPE)) {
                    // The item is cast to the list bean here, and a null or empty tastes list
                    // means it can be counted directly.
                    if (((RestaurantsEntity.FoodBean.ListBeanX.ListBean) item.t).getTastes() == null || ((RestaurantsEntity.FoodBean.ListBeanX.ListBean) item.t).getTastes().size() == 0) {
                        add_non.setVisibility(GONE);
                        addlayout.setVisibility(VISIBLE);
                        // Expanding stores the current count (at least defaultNum), not an incremented one.
                        if (TOTAL_NUM < defaultNum) {
                            TOTAL_NUM = defaultNum;
                            num.setText(String.valueOf(TOTAL_NUM));
                        }
                        item.t.setChoiceNum(TOTAL_NUM);
                        choiceClick.num(TOTAL_NUM, item);
                    } else
                        choiceClick.jump((int) NumChoiceView.this.getTag(), item);
                } else {
                    choiceClick.showTips(item.t.getId(),item);
                }
            }
        });

        minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // At counts above 1, an item with more than one specification cannot be
                // decremented here, so the count stays and only a toast appears.
                if (TOTAL_NUM > defaultNum) {
                    if (item.t.getSpecifications() > 1)
                        ToastUtils.showShort(context, "不同规格食物，只能在购物车中删除");
                    else {
                        TOTAL_NUM = TOTAL_NUM - 1;
                        num.setText(String.valueOf(TOTAL_NUM));
                        item.t.setChoiceNum(TOTAL_NUM);
                        choiceClick.num(TOTAL_NUM, item);
                    }
                } else {
                    // In this branch the num text is not rewritten; the layout that shows it is
                    // hidden instead.
                    TOTAL_NUM = 0;
                    addlayout.setVisibility(GONE);
                    add_non.setVisibility(VISIBLE);
                    item.t.setChoiceNum(TOTAL_NUM);
                    choiceClick.num(TOTAL_NUM, item);
                }
            }
        });
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
//                无营业时间
                if (!DataUtil.isInDate(System.currentTimeMillis(), item.t.getStart_time() + ":00", item.t.getEnd_time() + ":00")) {
                    ToastUtils.showShort(context, "不在营业时间范围内，无法添加");
                    return;
                }

                // The upper bound is checked before the tastes test, so an item at its maximum
                // shows the shortage toast even when it has tastes.
                if (TOTAL_NUM < MAXNUM) {

                    if (((RestaurantsEntity.FoodBean.ListBeanX.ListBean) item.t).getTastes() == null || ((RestaurantsEntity.FoodBean.ListBeanX.ListBean) item.t).getTastes().size() == 0) {
                        TOTAL_NUM = TOTAL_NUM + 1;
                        num.setText(String.valueOf(TOTAL_NUM));
                        item.t.setChoiceNum(TOTAL_NUM);
                        choiceClick.num(TOTAL_NUM, item);
                    } else
                        choiceClick.jump((int) NumChoiceView.this.getTag(), item);

                } else {
                    ToastUtils.showShort(context, "当前餐点余量不足");
                }
            }
        });
    }

    public NumChoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNumChoiceClick(NumChoiceClick numChoiceClick) {
        choiceClick = numChoiceClick;
    }

    public void setMaxNum(int num) {
        MAXNUM = num;
    }

    public void setRestaurantsSection(RestaurantsSection item) {
        this.item = item;
    }


    public void setAllVisibility(final int num) {
        addlayout.setVisibility(VISIBLE);
        add_non.setVisibility(GONE);
        minus.setVisibility(VISIBLE);
        add.setVisibility(VISIBLE);

    }

    public void setGONE() {
        addlayout.setVisibility(GONE);
        add_non.setVisibility(VISIBLE);
    }

    /**
     * Updates both the stored count and the text, while setnum below changes only the text, so the
     * next tap still steps from the older TOTAL_NUM.
     */
    public void setNum(int num) {
        TOTAL_NUM = num;
        this.num.setText("" + num);
    }

    public void setnum(int num) {
        this.num.setText("" + num);
    }

    /**
     * The host implements num for each counted change, jump for items that need a tastes choice,
     * and showTips for items whose open type does not match.
     */
    public interface NumChoiceClick {
        void num(final int num, final RestaurantsSection item);

        void jump(int food_id, final RestaurantsSection item);

        void showTips(int foodid, final RestaurantsSection item);
    }
}
