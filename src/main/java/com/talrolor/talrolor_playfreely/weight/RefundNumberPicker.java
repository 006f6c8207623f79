/*
 * Refund-quantity stepper: minus and plus buttons change a number shown in a text view, keeping it
 * between 1 and MAXNUM. Each step notifies the NumChoiceClick listener, and a toast appears at
 * either limit. Only the two-argument constructor inflates the layout and wires the buttons; the
 * other constructors leave the views unset. A listener must be set before any successful click,
 * because it is called without a null check.
 */
package com.talrolor.talrolor_playfreely.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.library.R;
import com.blankj.utilcode.util.ToastUtils;

public class RefundNumberPicker extends LinearLayout {

    private NumChoiceClick choiceClick;
    private int defaultNum = 0;
    /**
     * Current count; it starts from the layout's text and is changed by the buttons or setnum.
     */
    private int TOTAL_NUM = 1;
    /**
     * Upper limit, 0 by default, so plus shows the limit toast until setMaxNum raises it.
     */
    private int MAXNUM = 0;
    private ImageView minus , add;
    private TextView num;

    public RefundNumberPicker(Context context) {
        super(context);
    }

    public RefundNumberPicker(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.number_picker, this);
        minus = (ImageView) this.findViewById(R.id.minus);
        add = (ImageView) this.findViewById(R.id.add);
        num = (TextView) this.findViewById(R.id.num);

        // Reads the initial count from the inflated layout's text, which must parse as an int.
        TOTAL_NUM = Integer.parseInt(num.getText().toString());

        minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Floor of 1: with a count of 1, minus only shows the toast.
                if (TOTAL_NUM > 1) {
                    TOTAL_NUM--;
                    num.setText(String.valueOf(TOTAL_NUM));
                    choiceClick.doDecrease();
                }else {
                    ToastUtils.showShort("退票数量不能小于1");
                }
            }
        });
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with MAXNUM 3 a count of 2 steps to 3, and a further press shows
                // the limit toast.
                if(TOTAL_NUM<MAXNUM){
                TOTAL_NUM++;
                num.setText(String.valueOf(TOTAL_NUM));
                choiceClick.doIncrease();
                add.setVisibility(View.VISIBLE);
                }else {
                    ToastUtils.showShort("退票数量已达上限");
                }
            }
        });
    }

    public RefundNumberPicker(Context context, AttributeSet attrs
            , int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface NumChoiceClick{
        public void doDecrease();
        public void doIncrease();
    }
    public void setNumChoiceClick(NumChoiceClick choiceClick){
        this.choiceClick = choiceClick;
    }

    public void setMaxNum(int maxNum){
        MAXNUM = maxNum;
    }
   /**
    * Sets the count and its display with no range check and without calling the listener.
    */
   public void setnum(int count) {
       TOTAL_NUM = count;
       num.setText(count + "");
   }
}
