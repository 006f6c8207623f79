/*
 * A plain quantity picker that keeps its count between 1 and a maximum set by setMaxNum. The count
 * lives in TOTAL_NUM and is mirrored into the num text. Each accepted step only signals its
 * direction through doDecrease or doIncrease, so the host must track the value itself or read it
 * back from setnum calls. setNumChoiceClick must be called before either button is tapped.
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

public class NumberPicker extends LinearLayout {

    private ImageView minus, add;
    private int defaultNum = 0;
    private int TOTAL_NUM = 1;
    private int MAXNUM = 0;
    private TextView num;
    private NumChoiceClick choiceClick;

    public NumberPicker(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and attaches listeners; the starting count is
     * parsed from the layout's num text.
     */
    public NumberPicker(final Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.number_picker, this);
        minus = (ImageView) findViewById(R.id.minus);
        add = (ImageView) findViewById(R.id.add);
        num = (TextView) findViewById(R.id.num);

        TOTAL_NUM = Integer.parseInt(num.getText().toString());

        minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The count never drops below 1, and a tap at 1 does nothing and sends no
                // callback.
                if (TOTAL_NUM > 1) {
                    TOTAL_NUM = TOTAL_NUM - 1;
                    num.setText(String.valueOf(TOTAL_NUM));
                    choiceClick.doDecrease();
                }
            }
        });
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With MAXNUM still 0 from its default, every add tap shows the stock toast; with
                // MAXNUM 4 the count can climb from 1 to 4.
                if (TOTAL_NUM < MAXNUM) {

                    TOTAL_NUM = TOTAL_NUM + 1;
                    num.setText(String.valueOf(TOTAL_NUM));
                    choiceClick.doIncrease();


                } else {
                    ToastUtils.showShort(context, "库存不足");
                }
            }
        });
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNumChoiceClick(NumChoiceClick numChoiceClick) {
        choiceClick = numChoiceClick;
    }

    public void setMaxNum(int num) {
        MAXNUM = num;
    }


    /**
     * Sets the count and its text together, so later steps continue from this value.
     */
    public void setnum(int num) {
        TOTAL_NUM = num;
        this.num.setText("" + num);
    }

    public interface NumChoiceClick {
        void doDecrease();

        void doIncrease();
    }
}
