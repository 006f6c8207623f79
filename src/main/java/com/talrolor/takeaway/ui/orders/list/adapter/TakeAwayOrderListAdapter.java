/*
 * Binds each OrderBean to one row of the takeaway order list. A row shows the image, restaurant
 * name, status text and colour, creation time, total price, a payment countdown and a
 * delivery-type label. The status code drives most of the row: setTitleStatus picks the status
 * colour, and setBottomStatus rebuilds the action buttons and the refund line. Buttons and
 * countdowns take their listeners from the fields at bind time, so both setters must be called
 * before rows are bound.
 */
package com.talrolor.takeaway.ui.orders.list.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.order.bean.ButtonDataBean;
import com.talrolor.order.weight.PayTimeView;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.OrderBean;
import com.talrolor.takeaway.weight.order.ButtonListener;
import com.talrolor.takeaway.weight.order.OrderButtonView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

public class TakeAwayOrderListAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
    private ButtonListener buttonListener;
    private PayTimeView.onTimerChangeListener onTimerChangeListener;

    public TakeAwayOrderListAdapter(int layoutResId, List<OrderBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        ImageView mItemIcon = helper.getView(R.id.orderImage);
        ImageUtils.loadImgByGlide(mContext, item.getOrder_image(), com.talrolor.order.R.mipmap.my_list_default_img, mItemIcon);
        helper.setText(com.talrolor.order.R.id.order_tv_title, item.getRestaurant_name());
        String orderStatus = item.getOrder_status_name();
        // Only statuses 10 to 13 with timeoutStatus 1 get the suffix; status 11 with timeoutStatus
        // 0 keeps the plain name.
        if ((item.getStatus() == 10 ||
                item.getStatus() == 11 ||
                item.getStatus() == 12 ||
                item.getStatus() == 13) &&
                item.getTimeoutStatus() == 1) {
            orderStatus += "（已超时）";
        }
        helper.setText(com.talrolor.order.R.id.order_tv_status, orderStatus);
        // Colour and bottom bar are set from the current status first, and set again below if the
        // countdown changes the status.
        setTitleStatus(helper, item.getStatus());
        setBottomStatus(helper, item);
        TextView tvTime = helper.getView(com.talrolor.order.R.id.order_createTime);
        TextView tvMoney = helper.getView(com.talrolor.order.R.id.order_tvMoney);
        PayTimeView payTimeView = helper.getView(com.talrolor.order.R.id.order_payTime);

        tvTime.setText(new StringBuffer("下单时间：").append(item.getOrder_created_time()).toString());
        tvMoney.setText("¥" + item.getTotal_price());
        // Rows are recycled, so every status other than 1 must hide the countdown explicitly.
        if (item.getStatus() == 1) {
            payTimeView.setVisibility(View.VISIBLE);
            // countdown already expired: mark the order as timed out
            if (payTimeView.start(item.getOrder_created_at(),
                    item.getWait_payment_time()) <= 0) {
                // This changes the bound OrderBean itself, so later binds of this row skip the
                // countdown. Status 10 is in btn1, so setBottomStatus hides the bottom bar.
                item.setStatus(10);
                setTitleStatus(helper, item.getStatus());
                setBottomStatus(helper, item);
            } else {
                // The listener is attached only while the countdown is still running.
                payTimeView.setOnTimerChange(onTimerChangeListener);
            }

        } else {
            payTimeView.setVisibility(View.GONE);
        }
        TextView tvIsRefund = helper.getView(com.talrolor.order.R.id.order_tvIsRefund);
        // The refund tag is hidden on every bind; a refund shows on the bottom line instead.
        tvIsRefund.setVisibility(View.GONE);
        final TextView tvType = helper.getView(R.id.tvType);
        // out_type 2 shows the tvType label; any other value hides it.
        if (item.getOut_type() == 2) {
            tvType.setVisibility(View.VISIBLE);
        } else {
            tvType.setVisibility(View.GONE);
        }
    }

    /**
     * Statuses 4, 5, 7, 9 and 14 get Color_999999, and any other status gets Color_FF44. The int
     * is boxed and compared by value.
     */
    void setTitleStatus(BaseViewHolder helper, int status) {
        Integer[] unTitle = new Integer[]{4, 5, 7, 9, 14};
        List<Integer> asList = Arrays.asList(unTitle);
        if (asList.contains(status)) {
            helper.setTextColor(com.talrolor.order.R.id.order_tv_status, mContext.getResources().getColor(com.talrolor.order.R.color.Color_999999));
        } else {
            helper.setTextColor(com.talrolor.order.R.id.order_tv_status, mContext.getResources().getColor(com.talrolor.order.R.color.Color_FF44));
        }
    }

    void setBottomStatus(BaseViewHolder helper, OrderBean item) {
        LinearLayout button = helper.getView(com.talrolor.order.R.id.ll_button);
        // Recycled rows still hold the previous order's buttons, so they must be cleared first.
        button.removeAllViews();
        Integer[] btn1 = new Integer[]{2, 3, 10, 11, 12, 13};
        Integer[] btnList = new Integer[]{4, 5, 7, 9};

        // setGone takes a visible flag, so statuses in btn1 hide rl_bottom and all other statuses
        // show it.
        if (Arrays.asList(btn1).contains(item.getStatus())) {
            helper.setGone(com.talrolor.order.R.id.rl_bottom, false);
        } else {
            helper.setGone(com.talrolor.order.R.id.rl_bottom, true);
        }
        // Status 1 gets cancel and pay, status 8 gets delete, comment and more; statuses 4, 5, 7 and 9
        // get delete and more below.
        switch (item.getStatus()) {
            case 1:
                button.addView(initButtonView(OrderButtonView.TYPE_CANCEL, helper.getLayoutPosition(), item));
                button.addView(initButtonView(OrderButtonView.TYPE_PAY, helper.getLayoutPosition(), item));
                break;
            case 8:
                button.addView(initButtonView(OrderButtonView.TYPE_DELETE, helper.getLayoutPosition(), item));
                button.addView(initButtonView(OrderButtonView.TYPE_COMMENT, helper.getLayoutPosition(), item));
                button.addView(initButtonView(OrderButtonView.TYPE_MORE, helper.getLayoutPosition(), item));
                break;
        }
        if (Arrays.asList(btnList).contains(item.getStatus())) {
            button.addView(initButtonView(OrderButtonView.TYPE_DELETE, helper.getLayoutPosition(), item));
            button.addView(initButtonView(OrderButtonView.TYPE_MORE, helper.getLayoutPosition(), item));
        }
        PayTimeView tvBottom = helper.getView(com.talrolor.order.R.id.order_tvBottom);
        // The empty check comes before parsing. A refund above zero shows the bar even for btn1
        // statuses: status 11 with refund_price "5.00" shows a bar holding only the refund line.
        if (!TextUtils.isEmpty(item.getRefund_price()) && DoubleUtils.bigDecimal(item.getRefund_price()) > 0){
            helper.setGone(com.talrolor.order.R.id.rl_bottom, true);
            tvBottom.setVisibility(View.VISIBLE);
            tvBottom.setText("退款金额：¥" + item.getRefund_price());
            tvBottom.setTextColor(mContext.getResources().getColor(R.color.Color_1DB4A3));
        }else {
            tvBottom.setVisibility(View.GONE);
        }
        // cancelTimer and the text size apply on every bind, whichever branch ran above.
        tvBottom.cancelTimer();
        tvBottom.setTextSize(12);

    }

    /**
     * Each button gets a ButtonDataBean built from the order's restaurant, image, id, number and
     * double price, plus the row's layout position, so the listener can tell which order was
     * tapped.
     */
    OrderButtonView initButtonView(int status, int adapterPosition, OrderBean orderDataBean) {
        ButtonDataBean buttonData = new ButtonDataBean(orderDataBean.getRestaurant_id(),
                orderDataBean.getRestaurant_name(), orderDataBean.getOrder_image(), orderDataBean.getId(),
                orderDataBean.getOrder_no(), orderDataBean.getTotal_price_double());
        OrderButtonView orderButtonView = new OrderButtonView(mContext, adapterPosition, status, buttonData);
        orderButtonView.setListener(buttonListener);
        return orderButtonView;
    }

    /**
     * Only buttons built after this call get the new listener; bound rows keep the old one until
     * they are rebound.
     */
    public void setButtonListener(ButtonListener listener) {
        this.buttonListener = listener;
    }

    /**
     * Only countdowns attached after this call get the new listener.
     */
    public void setOnTimerChangeListener(PayTimeView.onTimerChangeListener listener) {
        this.onTimerChangeListener = listener;
    }
}
