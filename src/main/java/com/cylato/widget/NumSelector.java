/*
 * A stock-limited amount selector whose displayed number is written only by setAccount. Each tap
 * re-reads that number, works out a new amount and passes it to OnAmountChangeListener without
 * rewriting the text. So the listener must call setAccount again for the display to change.
 * setAccount also picks one of three states: sold out, collapsed with a single add button, or
 * expanded with minus, number and add.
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

public class NumSelector extends LinearLayout implements View.OnClickListener {
    private ImageView minusButton, defaultButton, addButton;
    private LinearLayout choiceLayout;
    private TextView selectorNum, soldout;
    /**
     * The amount reported when the collapsed add button is tapped.
     */
    private int DEFAULT_NUM = 1;
    private int AMOUNT = 0;
    private int MAX_NUM = 0;
    private OnAmountChangeListener mListener;
    private Context context;

    public NumSelector(Context context) {
        super(context);
    }

    public NumSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor inflates the layout and wires the buttons; the other two call super
     * only.
     */
    public NumSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.num_selector, this);

        initView();
        initClick();
    }

    private void initClick() {
        defaultButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    private void initView() {
        soldout = (TextView) findViewById(R.id.soldout);
        minusButton = (ImageView) findViewById(R.id.minus);
        defaultButton = (ImageView) findViewById(R.id.add_non);
        addButton = (ImageView) findViewById(R.id.add);
        choiceLayout = (LinearLayout) findViewById(R.id.addlayout);
        selectorNum = (TextView) findViewById(R.id.selectorNum);
    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        mListener = onAmountChangeListener;
    }

    public interface OnAmountChangeListener {
        void onAmountChange(int amount);
    }

    @Override
    public void onClick(View v) {
        // Re-parsing the text on every tap makes the last setAccount value, not an earlier tap,
        // the starting point.
        AMOUNT = Integer.parseInt(selectorNum.getText().toString());
        switch (v.getId()) {
            case R.id.minus:
                // From 1 the amount becomes 0 and the view collapses; from 0 it stays 0, and
                // either way the listener is called.
                if (AMOUNT > 0) {
                    AMOUNT--;
                    if (AMOUNT == 0) {
                        defaultButton.setVisibility(VISIBLE);
                        choiceLayout.setVisibility(GONE);
                    }
                }
                mListener.onAmountChange(AMOUNT);
                break;
            case R.id.add_non:
                defaultButton.setVisibility(GONE);
                choiceLayout.setVisibility(VISIBLE);
                // Reports DEFAULT_NUM, which is 1, regardless of the shown number.
                mListener.onAmountChange(DEFAULT_NUM);
                break;
            case R.id.add:
                // At the maximum the toast is shown and the unchanged amount is still reported, so
                // with amount 5 and max 5 the listener receives 5.
                if (AMOUNT < MAX_NUM) {
                    AMOUNT++;
                } else {
                    ToastUtils.showShort(context, "库存不足");
                }
                mListener.onAmountChange(AMOUNT);
                break;
        }
    }

    /**
     * With max 0 only the sold-out label is shown and the number text is left as it was; otherwise
     * amount 0 collapses to the add button and any other amount expands the stepper, e.g.
     * setAccount(2, 10) shows 2.
     */
    public void setAccount(int amount, int max) {
        this.MAX_NUM = max;
        if (max == 0) {
            soldout.setVisibility(VISIBLE);
            choiceLayout.setVisibility(GONE);
            defaultButton.setVisibility(GONE);
        } else {
            if (amount == 0) {
                soldout.setVisibility(GONE);
                choiceLayout.setVisibility(GONE);
                defaultButton.setVisibility(VISIBLE);
            } else {
                soldout.setVisibility(GONE);
                choiceLayout.setVisibility(VISIBLE);
                defaultButton.setVisibility(GONE);
            }
            selectorNum.setText(amount + "");
        }
    }
}
