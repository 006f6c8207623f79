/*
 * A quantity stepper for one menu row: a single add button, add_non, expands into minus, count and
 * add. Each change is written with item.t.setChoiceNum and reported through NumChoiceClick.num.
 * TOTAL_NUM holds the count and MAXNUM the cap. The listeners read item, choiceClick, an int tag
 * and MAXNUM without checks, so all must be set before clicks. Adding is refused outside item.t's
 * start and end times.
 */
package com.talrolor.takeaway.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.library.utils.Constants;
import com.talrolor.library.utils.DataUtil;
import com.talrolor.takeaway.R;
import com.cylato.entity.RestaurantsEntity;
import com.talrolor.takeaway.bean.RestaurantsSection;
import com.blankj.utilcode.util.ToastUtils;

public class NumChoiceView extends LinearLayout {

    private ImageView minus;
    private ImageView add_non;
    private ImageView add;
    private TextView num;
    private LinearLayout addlayout;
    /**
     * The floor: a minus click at or below it drops the count to 0 and collapses the stepper, and
     * the first add never shows less.
     */
    private int defaultNum=1;

    private NumChoiceClick choiceClick;
    RestaurantsSection item;
    /**
     * Seeded from the layout's initial num text, then changed by clicks and setNum.
     */
    private int TOTAL_NUM=0;
    /**
     * Stays 0 until setMaxNum is called; while it is 0, TOTAL_NUM < MAXNUM fails for any count of
     * 0 or more, so add only toasts.
     */
    private int MAXNUM = 0;

    public NumChoiceView(Context context) {
        super(context);
    }

    public NumChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.num_choiceview, this);
        minus = (ImageView) findViewById(R.id.minus);
        add_non = (ImageView) findViewById(R.id.add_non);
        add = (ImageView) findViewById(R.id.add);
        addlayout = (LinearLayout) findViewById(R.id.addlayout);
        num = (TextView) findViewById(R.id.num);
        // The layout's num text must parse as an int, or Integer.parseInt throws
        // NumberFormatException here.
        TOTAL_NUM = Integer.parseInt(num.getText().toString());
        add_non.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // ":00" is appended to both times before DataUtil.isInDate. Outside the window,
                // TabChoice is still reported with the row's tag.
                if (! DataUtil.isInDate(System.currentTimeMillis(),item.t.getStart_time()+":00",item.t.getEnd_time()+":00")) {
                    ToastUtils.showShort("不在营业时间范围内，无法添加");
                    choiceClick.TabChoice((int) getTag(), item);
                    return;

                }
                // A FOOD_TYPE item without tastes expands in place, and one with tastes goes to
                // jump. Any other open type goes to showTips with item.t's id.
                if (item.t.getOpen_type()== Constants.FOOD_TYPE){
                    // The cast needs item.t to be a RestaurantsEntity.FoodBean.ListBeanX.ListBean,
                    // or a ClassCastException is thrown.
                    if (((RestaurantsEntity.FoodBean.ListBeanX.ListBean) item.t).getTastes()==null||
                            ((RestaurantsEntity.FoodBean.ListBeanX.ListBean) item.t).getTastes().size()==0
                            ){
                        add_non.setVisibility(GONE);
                        addlayout.setVisibility(VISIBLE);
                        // The first add reports the count read at construction or last set,
                        // raised to defaultNum if it is below that.
                        if (TOTAL_NUM < defaultNum) {
                            TOTAL_NUM = defaultNum;
                        }
                        num.setText(String.valueOf(TOTAL_NUM));
                        item.t.setChoiceNum(TOTAL_NUM);
                        choiceClick.num(TOTAL_NUM,item);
                    }else {
                        choiceClick.jump((int) getTag(), item);
                    }
                }else {
                    //非美食，弹框提示

                    choiceClick.showTips(item.t.getId(),item);
                }


            }
        });
        minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with defaultNum 1: at 3 a single-spec item drops to 2; at 1 the else
                // branch sets 0, collapses the stepper and reports 0.
                if (TOTAL_NUM>defaultNum){
                        // With more than one specification the count is kept and only a toast is
                        // shown.
                        if (item.t.getSpecifications() > 1 ) {
                            ToastUtils.showShort("不同规格食物，只能在购物车中删除");
                        } else {
                            TOTAL_NUM--;
                            num.setText(String.valueOf(TOTAL_NUM));
                            item.t.setChoiceNum(TOTAL_NUM);
                            choiceClick.num(TOTAL_NUM, item);
                        }

                }else {
                    TOTAL_NUM=0;
                    addlayout.setVisibility(GONE);
                    add_non.setVisibility(VISIBLE);
                    item.t.setChoiceNum(TOTAL_NUM);
                    choiceClick.num(TOTAL_NUM,item);
                }




            }
        });
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike add_non, a refusal here reports nothing through NumChoiceClick.
                if (!  DataUtil.isInDate(System.currentTimeMillis(),item.t.getStart_time()+":00",item.t.getEnd_time()+":00")) {
                    ToastUtils.showShort("不在营业时间范围内，无法添加");
                    return;

                }
                // Example with MAXNUM 5: counts 0 to 4 step up, reaching at most 5, and at 5 a
                // toast is shown instead. This tastes check does not test open type.
                if (TOTAL_NUM < MAXNUM) {
                    if (((RestaurantsEntity.FoodBean.ListBeanX.ListBean) item.t).getTastes()==null||
                            ((RestaurantsEntity.FoodBean.ListBeanX.ListBean) item.t).getTastes().size()==0
                            ){
                        TOTAL_NUM++;
                        num.setText(String.valueOf(TOTAL_NUM));
                        item.t.setChoiceNum(TOTAL_NUM);
                        choiceClick.num(TOTAL_NUM,item);
                    }else {
                        choiceClick.jump((int) getTag(), item);
                    }


                } else {
                    ToastUtils.showShort("当前商品余量不足");
                }


            }
        });

    }

    public NumChoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public void setNumChoiceClick(NumChoiceClick choiceClick) {
        this.choiceClick = choiceClick;

    }

    /**
     * 最大数
     *
     * @param maxnum
     */
    public void setMaxNum(int maxnum) {
        this.MAXNUM = maxnum;
    }


    /**
     * 可选框出现
     *
     * @param visible
     */
    public void setAllVisibility(int visible) {
        // Expands the stepper with both buttons shown, the reverse of setGONE.
        addlayout.setVisibility(VISIBLE);
        add_non.setVisibility(GONE);
        minus.setVisibility(VISIBLE);
        add.setVisibility(VISIBLE);

    }
    public void setGONE(){
        // Collapses to the single add button without touching TOTAL_NUM or item.t, so the next
        // add_non click shows the kept count if it is at least defaultNum.
        addlayout.setVisibility(GONE);
        add_non.setVisibility(VISIBLE);
    }



    public interface NumChoiceClick {
        void TabChoice(int index, RestaurantsSection item);
        void jump(int index, RestaurantsSection item);
        void num(int num, RestaurantsSection item);

        void showTips(int id,RestaurantsSection item);
    }


    public void setNum(int n){
        // Sets both the stored count and the text, so later clicks step from n.
        TOTAL_NUM=n;
        num.setText(""+n);

    }
    public void setnum(int n){
        // Changes only the text; TOTAL_NUM keeps its old value, and the next click steps from
        // that, not from n.
        num.setText(String.valueOf(n));

    }
}
