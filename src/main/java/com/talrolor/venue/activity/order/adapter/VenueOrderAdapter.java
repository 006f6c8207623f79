/*
 * Binds each order row in a list: status text and colour, supplier name, image, creation time,
 * total price, a payment countdown for status 1, and a row of action buttons chosen by status.
 * convert colours the status through setTitleStatus first. It then may rewrite a status-1 order to
 * status 4 when its countdown reports no time left, and only after that picks the buttons, so the
 * rewritten status decides which buttons appear. Both listeners are stored through setters and
 * handed to each countdown or button view as it is bound, so they should be set before rows bind.
 */
package com.talrolor.venue.activity.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.order.bean.ButtonDataBean;
import com.talrolor.order.weight.PayTimeView;
import com.talrolor.venue.entity.OrderItemEntity;
import com.talrolor.venue.weight.order.ButtonListener;
import com.talrolor.venue.weight.order.OrderButtonView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

public class VenueOrderAdapter extends BaseQuickAdapter<OrderItemEntity, BaseViewHolder> {

    private ButtonListener buttonListener;
    private PayTimeView.onTimerChangeListener onTimerChangeListener;

    public VenueOrderAdapter(int layoutResId, List<OrderItemEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderItemEntity item) {
        setTitleStatus(helper, item);
        helper.setText(R.id.order_tv_status, item.getOrder_status_name());
        helper.setText(R.id.order_tv_title, item.getSupplier_name());
        ImageUtils.loadImgByGlide(mContext, item.getOrder_image(), com.talrolor.order.R.mipmap.my_list_default_img,
                (ImageView) helper.getView(com.talrolor.order.R.id.orderImage));
        TextView order_createTime = helper.getView(com.talrolor.order.R.id.order_createTime);
        TextView order_tvMoney = helper.getView(com.talrolor.order.R.id.order_tvMoney);
        PayTimeView order_payTime = helper.getView(com.talrolor.order.R.id.order_payTime);
        order_createTime.setText(new StringBuffer("下单时间：").append(item.getOrder_created_time()).toString());
        order_tvMoney.setText("¥" + item.getTotal_price());
        // Only status 1 (awaiting payment) shows the countdown; the else branch hides it because
        // row views are reused between orders.
        if (item.getStatus() == 1) {
            order_payTime.setVisibility(View.VISIBLE);
            long l = order_payTime.start(item.getOrder_created_at(), item.getWait_payment_time());
            //倒计时
            if (l <= 0) {
                item.setStatus(4);
            } else {
                order_payTime.setOnTimerChange(onTimerChangeListener);
            }

        } else {
            order_payTime.setVisibility(View.GONE);
        }
        PayTimeView order_tvBottom = helper.getView(R.id.order_tvBottom);
        // Reset before the switch, since a reused row may still show the refund line from a
        // status-7 order.
        order_tvBottom.setVisibility(View.GONE);
        LinearLayout ll_button = (LinearLayout) helper.getView(R.id.ll_button);
        // Clearing first keeps a recycled row from stacking its previous order's buttons on top of
        // the new ones.
        ll_button.removeAllViews();
        //底部按钮
        helper.setGone(com.talrolor.order.R.id.rl_bottom, true);
        // Each button gets the row's layout position and a type code. For example, status 8 adds
        // types 2 and 3, status 9 adds only type 2, and statuses with no case, such as 3 or 6,
        // leave the bar shown but empty.
        switch (item.getStatus()) {
            //待支付
            case 1:
                ll_button.addView(initButtonView(0, helper.getLayoutPosition(), item));
                ll_button.addView(initButtonView(1, helper.getLayoutPosition(), item));
                break;
            //隐藏底部栏
            case 2:
                helper.setGone(com.talrolor.order.R.id.rl_bottom, false);
                break;
            case 4:
            case 5:
                ll_button.addView(initButtonView(2, helper.getLayoutPosition(), item));
                break;
            //显示退款金额
            case 7:
                order_tvBottom.setVisibility(View.VISIBLE);
                order_tvBottom.setText("退款金额：" + item.getRefund_price());
                break;
            //待评价
            case 8:
                ll_button.addView(initButtonView(2, helper.getLayoutPosition(), item));
                ll_button.addView(initButtonView(3, helper.getLayoutPosition(), item));
                break;
            case 9:
                ll_button.addView(initButtonView(2, helper.getLayoutPosition(), item));
                break;
            default:
                break;
        }
    }

    /**
     * Builds one action button carrying the order's supplier, image, id, number and total price.
     * total_price must parse as a double, or Double.parseDouble throws NumberFormatException. The
     * buttonListener is read at creation time, so buttons built before setButtonListener keep the
     * earlier value.
     */
    OrderButtonView initButtonView(int type, int position, OrderItemEntity item) {
        ButtonDataBean buttonDataBean = new ButtonDataBean(item.getSupplier_id(),
                item.getSupplier_name(), item.getOrder_image(), item.getId(),
                item.getOrder_no(), Double.parseDouble(item.getTotal_price()));
        buttonDataBean.setVenue_id(item.getSupplier_id());
        OrderButtonView view = new OrderButtonView(mContext, position, type, buttonDataBean);
        view.setListener(buttonListener);
        return view;
    }

    /**
     * 根据订单状态设置状态文字颜色
     */
    void setTitleStatus(BaseViewHolder helper, OrderItemEntity item) {
        // Statuses 4, 5, 7 and 9 get the grey colour; every other status, including 1 and 8, gets
        // the other colour.
        List<Integer> grayList = Arrays.asList(new Integer[]{4, 5, 7, 9});
        if (grayList.contains(item.getStatus())) {
            helper.setTextColor(com.talrolor.order.R.id.order_tv_status,
                    mContext.getResources().getColor(com.talrolor.order.R.color.Color_999999));
        } else {
            helper.setTextColor(com.talrolor.order.R.id.order_tv_status,
                    mContext.getResources().getColor(com.talrolor.order.R.color.Color_FF44));
        }
    }

    public void setOnTimerChangeListener(PayTimeView.onTimerChangeListener onTimerChangeListener) {
        this.onTimerChangeListener = onTimerChangeListener;
    }

    public void setButtonListener(ButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }
}
