/*
 * Shows a quantity picker that is either a lone plus button or a bar of minus, count and plus.
 * Each click updates TOTAL_NUM, the count text and which buttons are visible, then passes the new
 * count to the NumChoiceClick listener. Pressing minus at 1 collapses the bar back to the lone
 * plus with a count of 0, and plus in the bar stops at MAXNUM.
 */
package com.talrolor.takeaway.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.library.utils.ToastUtils;
import com.talrolor.takeaway.R;

public class NormalNumChoiceView extends LinearLayout {
    private ImageView minus;
    private ImageView add;//数量栏中的+
    private ImageView add_non;//单独显示的+
    private LinearLayout addlayout;
    private TextView num;

    private int defaultNum = 0;
    private int TOTAL_NUM = 0;

    /**
     * Upper bound for the bar's plus button. It stays 0 until setMaxNum is called, so until then
     * that button only shows the shortage toast.
     */
    private int MAXNUM = 0;

    /**
     * Receives each count change from the three buttons; set it before any click reaches the
     * handlers, which call it directly.
     */
    private NumChoiceClick choiceClick;

    public NormalNumChoiceView(Context context) {
        super(context);
    }

    public NormalNumChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.num_choiceview, this);
        minus = (ImageView) findViewById(R.id.minus);
        add_non = (ImageView) findViewById(R.id.add_non);
        add = (ImageView) findViewById(R.id.add);
        addlayout = (LinearLayout) findViewById(R.id.addlayout);
        num = (TextView) findViewById(R.id.num);

        // The starting count comes from the layout's text, which must parse as an integer or
        // parseInt throws.
        TOTAL_NUM = Integer.parseInt(num.getText().toString());

        add_non.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                add_non.setVisibility(GONE);
                addlayout.setVisibility(VISIBLE);

                // Reports the count shown in the bar, at least one: after the minus took it to 0
                // the lone "+" adds one again.
                if (TOTAL_NUM < 1) {
                    TOTAL_NUM = 1;
                }
                num.setText(String.valueOf(TOTAL_NUM));
                choiceClick.num(TOTAL_NUM);
            }
        });


        minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Above 1 the count just drops by one, for example 3 becomes 2. At 1 or below it
                // resets to 0 and swaps back to the lone plus.
                if (TOTAL_NUM > 1) {
                    TOTAL_NUM -= 1;
                    num.setText(String.valueOf(TOTAL_NUM));
                    choiceClick.num(TOTAL_NUM);
                } else {
                    TOTAL_NUM = 0;
                    addlayout.setVisibility(GONE);
                    add_non.setVisibility(VISIBLE);
                    choiceClick.num(TOTAL_NUM);
                }
            }
        });

        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With MAXNUM 3, counts 1 and 2 step up by one, and a click at 3 shows the toast
                // and leaves the count and listener untouched.
                if (TOTAL_NUM < MAXNUM) {
                    TOTAL_NUM += 1;
                    num.setText(String.valueOf(TOTAL_NUM));
                    choiceClick.num(TOTAL_NUM);
                } else {
                    ToastUtils.showShort("当前商品余量不足");
                }
            }
        });
    }

    public NormalNumChoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNumChoiceClick(NumChoiceClick choiceClick) {
        this.choiceClick = choiceClick;
    }


    public void setMaxNum(int maxnum) {
        MAXNUM = maxnum;
    }

    /**
     * Sets the count and its text without calling the listener or changing which buttons show;
     * callers pair it with setAllVisibility or setGONE.
     */
    public void setnum(int count) {
        TOTAL_NUM = count;
        num.setText(count + "");
    }

    public void setAllVisibility() {
        addlayout.setVisibility(VISIBLE);
        add_non.setVisibility(GONE);
    }

    public void setGONE() {
        addlayout.setVisibility(GONE);
        add_non.setVisibility(VISIBLE);
    }

    public interface NumChoiceClick {
        void num(int count);
    }
}
