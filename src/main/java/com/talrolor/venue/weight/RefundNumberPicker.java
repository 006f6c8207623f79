/*
 * A refund-quantity stepper: the two-argument constructor inflates number_picker, reads the
 * starting count from the num label, and makes minus and add step TOTAL_NUM within 1..MAXNUM. An
 * accepted step updates the label and then calls NumChoiceClick, which setNumChoiceClick must have
 * set. A rejected step only shows a toast.
 */
package com.talrolor.venue.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.library.R;
import com.talrolor.library.utils.ToastUtils;

public class RefundNumberPicker extends LinearLayout {
    private ImageView minus, add;
    private TextView num;
    private int defaultNum = 0;//默认数量
    private int TOTAL_NUM = 1;//保存当前数量
    /**
     * Stays 0 until setMaxNum is called, so every add click is rejected before then.
     */
    private int MAXNUM = 0;   // 最多可退多少数量
    private NumChoiceClick choiceClick;

    public RefundNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.number_picker, this);

        minus = (ImageView) findViewById(R.id.minus);
        add = (ImageView) findViewById(R.id.add);
        num = (TextView) findViewById(R.id.num);
        // The inflated num text must be an integer string, or parseInt throws.
        TOTAL_NUM = Integer.parseInt(num.getText().toString());



        minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TOTAL_NUM > 1) {
                    TOTAL_NUM = TOTAL_NUM - 1;
                    num.setText(String.valueOf(TOTAL_NUM));
                    choiceClick.doDecrease();
                } else {
                    ToastUtils.showShort("退票数量不能小于1");
                }
            }
        });

        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With MAXNUM 3, a click from 2 gives 3 and calls doIncrease; the next click fails
                // 3 < 3 and only toasts.
                if (TOTAL_NUM < MAXNUM) { //最多退多少单
                    TOTAL_NUM = TOTAL_NUM + 1;
                    num.setText(String.valueOf(TOTAL_NUM));
                    choiceClick.doIncrease();
                    add.setVisibility(VISIBLE);
                } else {
                    ToastUtils.showShort("退票数量已达上限");
                }
            }
        });
    }

    public void setNumChoiceClick(NumChoiceClick choiceClick) {
        this.choiceClick = choiceClick;
    }

    public RefundNumberPicker(Context context) {
        super(context);
    }

    public RefundNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void setMaxNum(int num) {
        MAXNUM = num;
    }

    /**
     * 设置当前选择的数量
     */
    public void setnum(int number){
        // No check against 1 or MAXNUM and no listener call; later clicks step from this value.
        TOTAL_NUM = number;
        num.setText( number+ "");
    }



    public interface NumChoiceClick {
        void doIncrease();

        void doDecrease();
    }
}
