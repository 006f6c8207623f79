/*
 * Creates a small text button for one of six order actions, picked by a type constant. The type
 * sets the label from buttonString and the background style. It also decides which ButtonListener
 * method a click calls. Layout params with a right margin are set so that several buttons can sit
 * in a row.
 */
package com.talrolor.arts.weight;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import com.talrolor.library.R;
import com.talrolor.library.utils.UnitUtils;

public class OrderButtonView extends AppCompatTextView {

    /**
     * These values index buttonString, so their order must match the array's order.
     */
    public static final int TYPE_CANCEL = 0;
    public static final int TYPE_PAY = 1;
    public static final int TYPE_DELETE = 2;
    public static final int TYPE_COMMENT = 3;
    public static final int TYPE_REFUND = 4;
    public static final int TYPE_ARTS_LIST = 5;
    private Context context;
    private ButtonListener listener;

    /**
     * A type outside 0 to 5 throws ArrayIndexOutOfBoundsException when setType reads this array.
     */
    String[] buttonString = new String[]{"取消订单", "立即支付", "删除订单",
            "前往评价", "申请退款","查看参观劵"};

    public OrderButtonView(Context context, int type) {
        super(context);
        this.context = context;
        setGravity(4);
        setPadding(UnitUtils.dip2px(context, 10),
                UnitUtils.dip2px(context, 3),
                UnitUtils.dip2px(context, 10),
                UnitUtils.dip2px(context, 3));

        setTextSize(12);
        setType(type);
        // The color is applied after setType, and setType sets only the text and background, so
        // the color is not overwritten.
        setTextColor(context.getResources().getColor(R.color.Color_58595B));
    }

    private void setType(final int type) {
        setText(buttonString[type]);
        // Pay, comment and arts list get the highlighted style; cancel, delete and refund get the
        // gray one.
        if (type == TYPE_PAY || type == TYPE_COMMENT || type == TYPE_ARTS_LIST) {
            setBackgroundResource(com.talrolor.arts.R.drawable.base_button_selector);
        } else {
            setBackgroundResource(com.talrolor.arts.R.drawable.selector_button_gray);

        }
        // The listener is read when a click happens, so setListener may be called after
        // construction; with no listener a click does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    switch (type) {
                        case TYPE_CANCEL:
                            listener.setOnCancelClick();
                            break;
                        case TYPE_PAY:
                            listener.setOnPayClick();
                            break;
                        case TYPE_DELETE:
                            listener.setOnDeleteClick();
                            break;
                        case TYPE_COMMENT:
                            listener.setOnCommentClick();
                            break;
                        case TYPE_REFUND:
                            listener.setOnRefundClick();
                            break;
                        case TYPE_ARTS_LIST:
                            listener.setArtsListClick();
                            break;
                    }
                }
            }
        });

        // The LinearLayout params keep the width and height to the content and add a 16dp right
        // margin, which spaces out buttons placed side by side.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, UnitUtils.dip2px(context, 16), 0);
        setLayoutParams(params);

    }

    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }

}
