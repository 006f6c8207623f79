/*
 * A text button for one order action, chosen by a TYPE_ constant. The constructor stores the item
 * position and ButtonDataBean and sets padding and text size. It then calls setType, which sets
 * the label and colours, attaches a click handler and applies fixed layout params. Cancel, pay and
 * delete clicks go to the ButtonListener from setListener. Comment clicks open the /comment/edit
 * route with the order's venue, name and id.
 */
package com.talrolor.venue.weight.order;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import com.talrolor.library.R;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.order.bean.ButtonDataBean;

/**
 * 订单列表item中显示的button按钮
 */

public class OrderButtonView extends AppCompatTextView {
    //取消订单、马上支付、删除订单、评论
    public static final int TYPE_CANCEL = 0;
    public static final int TYPE_PAY = 1;
    public static final int TYPE_DELETE = 2;
    public static final int TYPE_COMMENT = 3;

    private Context context;
    /**
     * Checked on each click; until setListener runs, every type, comment included, does nothing.
     */
    private ButtonListener listener;
    private ButtonDataBean dataBean;
    /**
     * Indexed by type, so the order here must match the TYPE_ values 0 to 3.
     */
    String[] buttonString = {"取消订单", "立即支付", "删除订单", "前往评价"};
    /**
     * Passed back unchanged in pay and delete callbacks.
     */
    int position;

    /**
     * type must be 0 to 3; any other value makes setType throw ArrayIndexOutOfBoundsException.
     */
    public OrderButtonView(Context context, int position, int type, ButtonDataBean data) {
        super(context);
        this.context = context;
        this.position = position;
        this.dataBean = data;

        setGravity(4);
        setPadding(UnitUtils.dip2px(context, 10), UnitUtils.dip2px(context, 3),
                UnitUtils.dip2px(context, 10), UnitUtils.dip2px(context, 3));
        setTextSize(12);

        setType(type);
    }

    private void setType(int type) {
        setText(buttonString[type]);
        // Pay and comment get the green style; cancel and delete get gray.
        if (type == TYPE_PAY || type == TYPE_COMMENT) {
            setTextColor(context.getResources().getColor(R.color.Color_1DB4A3));
            setBackgroundResource(com.talrolor.order.R.drawable.order_selector_button_green);
        } else {
            setTextColor(context.getResources().getColor(R.color.Color_58595B));
            setBackgroundResource(com.talrolor.order.R.drawable.order_selector_button_gray);
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    switch (type) {
                        case TYPE_CANCEL:
                            // Cancel sends only the order id; delete also sends position.
                            listener.setOnCancelClick(dataBean.getOrder_id_str());
                            break;
                        case TYPE_PAY:
                            listener.setPayClick(position);

                            break;
                        case TYPE_DELETE:
                            listener.setOnDeleteClick(dataBean.getOrder_id_str(), position);
                            break;
                        case TYPE_COMMENT:
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 7);
                            bundle.putString("venue_id", dataBean.getVenue_id()); //商家ID
                            bundle.putString("RESTAURANTS_NAME", dataBean.getName());//商家名字
                            bundle.putString(IntentBean.ORDER_ID, dataBean.getOrder_id_str());//订单id
                            bundle.putString(IntentBean.RESTAURANTS_IMAGE, "");//门店logo
                            // Navigates through ARouterUtils with the bundle; the listener itself
                            // is not called for this type.
                            ARouterUtils.navigation("/comment/edit", bundle);
                            break;
                    }
                }
            }
        });

        // The 16dp right margin keeps each button apart from the next one in its LinearLayout
        // parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, UnitUtils.dip2px(context, 16), 0);
        setLayoutParams(params);
    }

    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }
}
