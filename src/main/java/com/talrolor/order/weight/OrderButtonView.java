/*
 * Renders one order action as a styled text button whose label, colors and click behavior come
 * from an action type between 0 and 6. A click is forwarded to the ButtonListener with fields from
 * the order's ButtonDataBean, except that paying also opens the payment screen and commenting
 * navigates directly to a comment route chosen by the order's mode type. The listener is read at
 * click time, so setListener may be called after construction; without a listener, clicks do
 * nothing.
 */
package com.talrolor.order.weight;

import android.app.Activity;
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
import com.talrolor.order.inter.ButtonListener;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.utils.PayUtils;

public class OrderButtonView extends AppCompatTextView {
    private Context context;
    private ButtonDataBean dataBean;
    /**
     * Labels are indexed by the TYPE_ constants, so type must lie in 0..6 or setType throws
     * ArrayIndexOutOfBoundsException.
     */
    String[] buttonString = {"取消订单", "立即支付", "删除订单", "前往评价", "联系客服", "查看物流", "确认收货"};
    //取消订单0，去支付1，删除订单2，评论3，客服4，物流信息5，确认收货6

    public static final int TYPE_CANCEL = 0;
    public static final int TYPE_PAY = 1;
    public static final int TYPE_DELETE = 2;
    public static final int TYPE_COMMENT = 3;
    public static final int TYPE_CALL = 4;
    public static final int TYPE_LOGISTICS = 5;
    public static final int TYPE_RECEIVE = 6;
    private ButtonListener listener;
    /**
     * Row index of the order, passed back on delete so the listener can tell which entry was
     * affected.
     */
    int position;

    public OrderButtonView(Context context, int position, int type, ButtonDataBean databean) {
        super(context);
        this.context = context;
        this.position = position;
        this.dataBean = databean;
        setGravity(4);
        setPadding(UnitUtils.dip2px(context, 10), UnitUtils.dip2px(context, 3),
                UnitUtils.dip2px(context, 10), UnitUtils.dip2px(context, 3));
        setTextSize(12);
        // Runs last so the label, colors and click handler use the context and order data already
        // stored.
        setType(type);
    }

    private void setType(int type) {
        setText(buttonString[type]);
        // Pay and comment get the green style; every other type is gray.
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
                if (listener == null) {
                    return;
                }
                switch (type) {
                    case TYPE_CANCEL:
                        listener.setOnCancelClick(dataBean.getModeType(), dataBean.getOrder_id());
                        break;
                    case TYPE_PAY:
                        clickPay();
                        break;
                    case TYPE_DELETE:
                        listener.setOnDeleteClick(dataBean.getModeType(), dataBean.getOrder_id(), position);
                        break;
                    case TYPE_COMMENT:
                        intoComment(dataBean.getModeType());
                        break;
                    case TYPE_CALL:
                        listener.setOnCallService(dataBean.getVenue_id());
                        break;
                    case TYPE_LOGISTICS:
                        listener.setOnLogisticsClick(dataBean.getOrder_id());
                        break;
                    case TYPE_RECEIVE:
                        listener.setReceiveClick(dataBean.getOrder_id());
                        break;
                }
            }
        });
        // Fixed wrap-content LinearLayout params with a 16dp right margin separate this button
        // from the next view.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, UnitUtils.dip2px(context, 16), 0);
        setLayoutParams(params);
    }

    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }

    void clickPay() {
        // Notifies the listener before launching payment; context must be an Activity, or the cast
        // throws ClassCastException. The id is turned into a string by concatenation.
        listener.setPayClick(dataBean);
        PayIntentBean bean = new PayIntentBean(dataBean.getId_name(), dataBean.getId() + "", dataBean.getOrder_id(),
                dataBean.getUrl_pay_type(), dataBean.getUrl_pay(), dataBean.getTotal_price(), false);
        PayUtils.startPayActivity((Activity) context, bean);
    }

    /**
     * Chooses the comment route by mode type: 1 opens the takeaway comment page with restaurant
     * details, 3 opens the edit page for goods with type 6, and any other value opens the edit
     * page with a venue id and a mapped type.
     */
    void intoComment(int type) {
        switch (type) {
            case 1:
                Bundle bundle1 = new Bundle();
                // getId must hold a decimal integer, or parseInt throws NumberFormatException.
                bundle1.putInt("RESTAURANTS_ID", Integer.parseInt(dataBean.getId()));
                bundle1.putInt(IntentBean.ORDER_ID, dataBean.getOrder_id());
                bundle1.putString("RESTAURANTS_NAME", dataBean.getName());
                bundle1.putString(IntentBean.RESTAURANTS_IMAGE,dataBean.getImg());
                ARouterUtils.navigation("/takeaway/comment", bundle1);
                break;
            case 3:
                Bundle bundle = new Bundle();
                bundle.putString("name", "填写评价");
                bundle.putInt("type", 6);
                bundle.putString(IntentBean.ORDER_ID, String.valueOf(dataBean.getOrder_id()));
                bundle.putString(IntentBean.GOODSID, dataBean.getId());
                ARouterUtils.navigation("/comment/edit",bundle);
                break;
            default:
                Bundle bundle2 = new Bundle();
                int venue_id, modeType;
                bundle2.putInt("order_id", dataBean.getOrder_id());
                // Mode 2 maps to type 4 and mode 5 to type 3, both using venue_id; other modes use
                // the order's id with type 2. For example, mode 5 with venue id "012" sends
                // venue_id "12" and type 3, because the value goes through parseInt and back to a
                // string.
                if (dataBean.getModeType() == 2) {
                    venue_id = Integer.parseInt(dataBean.getVenue_id());
                    modeType = 4;
                } else if (dataBean.getModeType() == 5) {
                    venue_id = Integer.parseInt(dataBean.getVenue_id());
                    modeType = 3;
                } else {
                    venue_id = Integer.parseInt(dataBean.getId());
                    modeType = 2;
                }
                bundle2.putString("venue_id", String.valueOf(venue_id));
                bundle2.putInt("type", modeType);
                bundle2.putString("name", dataBean.getName());
                ARouterUtils.navigation("/comment/edit",bundle2);
                break;
        }
    }


}
