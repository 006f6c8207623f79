/*
 * A quantity stepper that inflates a layout with minus and add buttons around a number label,
 * keeps the current count in TOTAL_NUM and writes it back to the label after each change. The
 * minus button lowers the count while it is above 1 and the add button raises it while it is below
 * MAXNUM, each reporting the step through NumChoiceClick; at the cap a toast with tips is shown
 * instead. Until setMaxNum is called MAXNUM stays 0, so every add tap only shows the toast.
 */
package com.talrolor.library.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.library.R;
import com.talrolor.library.utils.ToastUtils;

public class NumberPicker extends LinearLayout {
    private ImageView add, minus;
    private TextView num;
    private int defaultNum = 0;
    private int TOTAL_NUM = 1;
    private int MAXNUM = 0;
    private NumChoiceClick choiceClick;
    /**
     * Default toast text for a tap at the cap; setTips replaces it.
     */
    private String tips = "库存不足";

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.number_picker, this);
        minus = findViewById(R.id.minus);
        add = findViewById(R.id.add);
        num = findViewById(R.id.num);

        // The starting count is parsed from the label text in the inflated layout, so that text
        // must be an integer.
        TOTAL_NUM = Integer.parseInt(num.getText().toString());

        minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The floor is 1: a tap at 2 gives 1 and notifies the listener, while a tap at 1
                // changes nothing.
                if (TOTAL_NUM > 1) {
                    TOTAL_NUM--;
                    num.setText(String.valueOf(TOTAL_NUM));
                    choiceClick.doDecrease();
                }
            }
        });

        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With MAXNUM 5, a tap at 4 gives 5, and a further tap at 5 only shows the toast.
                if (TOTAL_NUM < MAXNUM) {
                    TOTAL_NUM++;
                    num.setText(String.valueOf(TOTAL_NUM));
                    choiceClick.doIncrease();
                } else {
                    ToastUtils.showShort(tips);
                }

            }
        });
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setNumChoiceClick(NumChoiceClick choiceClick) {
        this.choiceClick = choiceClick;
    }

    public void setMaxNum(int num) {
        this.MAXNUM = num;
    }

    /**
     * Sets the count and label directly, with no check against 1 or MAXNUM and no listener call.
     */
    public void setnum(int n) {
        TOTAL_NUM = n;
        this.num.setText(n + "");
    }

    public interface NumChoiceClick {
        void doIncrease();

        void doDecrease();
    }
}
