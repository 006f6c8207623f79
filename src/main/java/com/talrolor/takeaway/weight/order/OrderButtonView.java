/*
 * A small text button for one order row; an integer type chooses its label, colors and click
 * action. The constructor stores the row position and order data, sets padding and text size, then
 * calls setType. setType picks the label from buttonString, the green or gray styling and a click
 * handler. Clicks go to the ButtonListener given through setListener, except the comment type,
 * which opens the comment editor route itself.
 */
package com.talrolor.takeaway.weight.order;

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

public class OrderButtonView extends AppCompatTextView {

    private ButtonListener listener;
    private Context context;
    /**
     * Labels are indexed by the TYPE_ constants, so this order must match them: type 1 reads 立即支付,
     * and a type outside 0 to 4 makes setType throw ArrayIndexOutOfBoundsException.
     */
    String[] buttonString = {"取消订单", "立即支付", "删除订单", "前往评价", "再来一单"};
    /**
     * 取消订单
     */
    public static final int TYPE_CANCEL = 0;

    /**
     * 立即支付 绿色
     */
    public static final int TYPE_PAY = 1;

    /**
     * 删除订单
     */
    public static final int TYPE_DELETE = 2;

    /**
     * 前往评价 绿色
     */
    public static final int TYPE_COMMENT = 3;

    /**
     * 再来一单
     */
    public static final int TYPE_MORE = 4;

    /**
     * Row index passed back to the pay, delete and more callbacks; cancel passes only the order
     * id.
     */
    int position;
    private ButtonDataBean dataBean;

    public OrderButtonView(Context context, int position, int type, ButtonDataBean dataBean) {
        super(context);
        this.context = context;
        this.position = position;
        this.dataBean = dataBean;

        setGravity(4);
        // Horizontal padding of 10dp and vertical padding of 3dp, converted to pixels for this
        // context.
        setPadding(UnitUtils.dip2px(context, 10), UnitUtils.dip2px(context, 3), UnitUtils.dip2px(context, 10), UnitUtils.dip2px(context, 3));
        setTextSize(12);
        setType(type);
    }


    private void setType(int type) {
        setText(buttonString[type]);
        // Pay, comment and more share one text color and the green selector, while cancel and
        // delete get the gray pair.
        if (type == TYPE_PAY || type == TYPE_COMMENT || type == TYPE_MORE) {
            setTextColor(context.getResources().getColor(R.color.Color_1DB4A3));
            setBackgroundResource(com.talrolor.order.R.drawable.order_selector_button_green);
        } else {
            setTextColor(context.getResources().getColor(R.color.Color_58595B));
            setBackgroundResource(com.talrolor.order.R.drawable.order_selector_button_gray);
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, every click is ignored, including the comment case, which
                // never calls the listener.
                if (listener != null) {
                    switch (type) {
                        case TYPE_CANCEL:
                            listener.setOnCancelClick(dataBean.getOrder_id_str());
                            break;
                        case TYPE_PAY:
                            listener.setPayClick(position);
                            break;
                        case TYPE_DELETE:
                            listener.setOnDeleteClick(dataBean.getOrder_id_str(), position);
                            break;
                        case TYPE_COMMENT:

                            // Builds the arguments for the /comment/edit route from the order data
                            // (venue id, restaurant name and order id), plus a fixed type of 4.
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 4);
                            bundle.putString(  "venue_id",dataBean.getRestaurant_id());
                            bundle.putString(  "RESTAURANTS_NAME",dataBean.getName());
                            bundle.putString(  IntentBean.ORDER_ID,dataBean.getOrder_id_str());
                            bundle.putString(  IntentBean.RESTAURANTS_IMAGE,"");
                            ARouterUtils.navigation("/comment/edit", bundle);

                            break;
                        case TYPE_MORE:
                            listener.setMoreClick(position);
                            break;
                    }
                }
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only a 16dp right margin, so buttons placed side by side in a LinearLayout parent stay
        // spaced apart.
        params.setMargins(0, 0, UnitUtils.dip2px(context, 16), 0);
        setLayoutParams(params);
    }

    /**
     * Can be called any time after construction, since the click handler reads the field only when
     * a click happens.
     */
    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }


}
