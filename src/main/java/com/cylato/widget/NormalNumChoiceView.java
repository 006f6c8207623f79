/*
 * A quantity stepper that starts collapsed to a single add button and expands to minus, count and
 * add controls on the first tap. Each change is reported through NumChoiceClick.num, so
 * setNumChoiceClick must be called before any button is tapped. The count is held in TOTAL_NUM and
 * mirrored into the num text. The host seeds it with setnum, caps it with setMaxNum and switches
 * the two visual states with setAllVisibility and setGONE.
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
import com.cylato.tools.ToastUtils;

/**
 * Both shorter constructors chain into the three-argument one, so every instance inflates the
 * layout and wires its listeners.
 */
public class NormalNumChoiceView extends LinearLayout {

    private ImageView minus, add, add_non;
    private LinearLayout addlayout;
    private int defaultNum = 0;
    private int TOTAL_NUM = 0;
    private int MAXNUM = 0;
    private TextView num;
    private NumChoiceClick choiceClick;

    public NormalNumChoiceView(Context context) {
        this(context, null);
    }

    public NormalNumChoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalNumChoiceView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.num_choiceview, this);
        minus = (ImageView) findViewById(R.id.minus);
        add_non = (ImageView) findViewById(R.id.add_non);
        add = (ImageView) findViewById(R.id.add);
        addlayout = (LinearLayout) findViewById(R.id.addlayout);
        num = (TextView) findViewById(R.id.num);

        // The starting count comes from whatever text the inflated layout puts in num, and that
        // text must parse as an integer.
        TOTAL_NUM = Integer.parseInt(num.getText().toString());
        // Expanding reports the current count unchanged rather than adding one, so a fresh view
        // reports 0.
        add_non.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                add_non.setVisibility(GONE);
                addlayout.setVisibility(VISIBLE);
                choiceClick.num(TOTAL_NUM);
            }
        });

        minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // A count of 2 drops to 1 and stays expanded, while a count of 1 or less becomes 0
                // and collapses back to the single add button.
                if (TOTAL_NUM > 1) {
                    TOTAL_NUM = TOTAL_NUM - 1;
                    num.setText(String.valueOf(TOTAL_NUM));
                    choiceClick.num(TOTAL_NUM);
                } else {
                    TOTAL_NUM = 0;
                    num.setText(String.valueOf(TOTAL_NUM));
                    addlayout.setVisibility(GONE);
                    add_non.setVisibility(VISIBLE);
                    choiceClick.num(TOTAL_NUM);
                }
            }
        });
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setMaxNum is called MAXNUM stays 0, so every add tap shows the shortage
                // toast; with MAXNUM 3 and a count of 3 the count stays and the toast appears.
                if (TOTAL_NUM < MAXNUM) {
                    TOTAL_NUM = TOTAL_NUM + 1;
                    num.setText(String.valueOf(TOTAL_NUM));
                    choiceClick.num(TOTAL_NUM);
                } else {
                    ToastUtils.showShort(context, "当前餐点余量不足");
                }
            }
        });
    }


    public void setNumChoiceClick(NumChoiceClick numChoiceClick) {
        choiceClick = numChoiceClick;
    }

    public void setMaxNum(int num) {
        MAXNUM = num;
    }

    /**
     * Sets the count and the text together, so later taps step from this value.
     */
    public void setnum(int num) {
        TOTAL_NUM = num;
        this.num.setText("" + num);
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
        void num(int num);
    }
}
