/*
 * Binds each bus order into a recycled list row. It clears and refills the body and button
 * containers, fills in the bus number, departure time, route, booking name and price, then sets
 * the bottom line, status colour, tags and action buttons from the order's status code. Status 1
 * starts a payment countdown, statuses 5 and 6 show a refund amount, and buttons come from
 * initButtonView, which wraps the order in a ButtonDataBean for an OrderButtonView. Both listeners
 * are read when a row is bound, so they must be set before rows bind.
 */
package com.talrolor.bus.ui.order.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.bus.ui.order.list.bean.OrderBean;
import com.talrolor.library.model.BaseEntity;
import com.talrolor.library.weight.TagGroup;
import com.talrolor.order.R;
import com.talrolor.order.bean.ButtonDataBean;
import com.talrolor.order.inter.ButtonListener;
import com.talrolor.order.weight.OrderButtonView;
import com.talrolor.order.weight.PayTimeView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 班车订单列表适配器
 */

public class OrderListAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {

    public OrderListAdapter(int layoutResId, List<OrderBean> data) {
        super(layoutResId, data);
    }

    /**
     * Given to each OrderButtonView created after it is set; views built earlier keep the listener
     * they were given.
     */
    private ButtonListener buttonListener;
    /**
     * Attached only to rows whose countdown is still running when bound.
     */
    private PayTimeView.onTimerChangeListener onTimerChangeListener;

    @Override
    protected void convert(BaseViewHolder helper, OrderBean bean) {

        // Rows are recycled, so both containers are emptied first; without this a reused row would
        // stack the previous order's body and buttons on top of the new ones.
        RelativeLayout llBody = (RelativeLayout) helper.getView(R.id.ll_body);
        // 加载体布局
        llBody.removeAllViews();
        // 加载按钮布局
        LinearLayout btnLayout = (LinearLayout) helper.getView(R.id.ll_button);
        btnLayout.removeAllViews();
        helper.setTextColor(R.id.order_tv_title, mContext.getResources().getColor(R.color.Color_999999));
        //隐藏订单下面色条
        helper.setVisible(R.id.order_tvBottom, false);

        //设置标题的颜色
        helper.setTextColor(R.id.order_tv_title, mContext.getResources().getColor(R.color.Color_58595B));

        // 加载体布局
        final View orderView = LayoutInflater.from(mContext).inflate(R.layout.order_item_bus, null);
        llBody.addView(orderView);
        //设置标题的颜色
        helper.setTextColor(R.id.order_tv_title, mContext.getResources().getColor(R.color.Color_58595B));

        TextView orderTime = (TextView) orderView.findViewById(R.id.order_bus_time);
        TextView orderTitle = (TextView) orderView.findViewById(R.id.order_bus_title);
        TextView orderName = (TextView) orderView.findViewById(R.id.order_bus_tvName);
        TextView orderMoney = (TextView) orderView.findViewById(R.id.order_bus_tvPrice);

        TagGroup tagGroup = (TagGroup) orderView.findViewById(R.id.tagGroup);

        PayTimeView payTimerView = (PayTimeView) helper.getView(R.id.order_tvBottom); // 剩余支付时间



        helper.setText(R.id.order_tv_title, bean.getBus_num());
        orderTime.setText("发车时间：" + bean.getStart_datetime());
        orderTitle.setText(bean.getStart_station_name() + "-" + bean.getEnd_station_name());
        orderName.setText(bean.getBus_booking_name());
        orderMoney.setText("¥" + bean.getTotal_price());

        /**
         * 设置状态的文字及颜色
         */
        helper.setText(R.id.order_tv_status, bean.getOrder_status_name());

        //状态为 1 时显示支付倒计时
        if (bean.getStatus() == 1) {
            payTimerView.setVisibility(View.VISIBLE);
            payTimerView.setTextColor(mContext.getResources().getColor(R.color.Color_58595B));
            // start is given the creation time and the payment wait time and returns the time
            // left; zero or less means the payment window has passed.
            long time = payTimerView.start(bean.getOrder_created_time(), bean.getWait_payment_time());
            if (time <= 0) {
                // 如果时间已经结束，显示已取消
                bean.setStatus(4);
                helper.setText(R.id.order_tv_status, "已取消");
            } else {
                // 否则开始计时器
                payTimerView.setOnTimerChange(onTimerChangeListener);
            }
            payTimerView.setTextSize(14);
        } else {
            //状态发生了变化的话就要取消倒计时
            payTimerView.cancelTimer();
            payTimerView.setTextSize(12);
        }

        //状态 3、4、6 为灰色字体
        if (bean.getStatus() == 3 || bean.getStatus() == 4 || bean.getStatus() == 6) {
            helper.setTextColor(R.id.order_tv_status, mContext.getResources().getColor(R.color.Color_58595B));
        } else {
            helper.setTextColor(R.id.order_tv_status, mContext.getResources().getColor(R.color.Color_FF44));
        }

        //tag标签
        String[] tag_names = bean.getTag_names();
        // Null or empty tags hide the group, so a recycled row does not show the previous order's
        // tags.
        if (tag_names != null && tag_names.length > 0) {
            List<BaseEntity> entities = new ArrayList<>();
            for (String tag_name : tag_names) {
                entities.add(new BaseEntity(tag_name));
            }
            tagGroup.setTags(entities);
            tagGroup.setVisibility(View.VISIBLE);
        } else {
            tagGroup.setVisibility(View.GONE);
        }


        //退款金额显示
        if (bean.getStatus() == 5 || bean.getStatus() == 6) {
            // For statuses 5 and 6 the bottom view is reused to show the refund amount (the
            // server's refund price, which the getter gives with its "¥") instead of a timer.
            payTimerView.setVisibility(View.VISIBLE);
            payTimerView.setTextColor(mContext.getResources().getColor(R.color.Color_58595B));
            payTimerView.setTextSize(14);
            payTimerView.setText("退款金额：" + bean.getRefund_price());
        }


        //处理按钮逻辑

        if (bean.getStatus() == 1) {
            //初始化item布局按钮数据
            btnLayout.addView(initButtonView(0, helper.getLayoutPosition(), bean));
            btnLayout.addView(initButtonView(1, helper.getLayoutPosition(), bean));
        } else if (bean.getStatus() == 3 || bean.getStatus() == 4 || bean.getStatus() == 6) {
            //初始化item布局按钮数据
            btnLayout.addView(initButtonView(2, helper.getLayoutPosition(), bean));
        }


    }


    /**
     * Each call makes a fresh ButtonDataBean and view carrying the row position, so the listener
     * can tell which row was tapped.
     */
    OrderButtonView initButtonView(int type, int position, OrderBean bean) {
        ButtonDataBean buttonDataBean = new ButtonDataBean(bean.getBus_id(), bean.getBus_num(),
                null, 7, Integer.parseInt(bean.getId()), null, bean.getTotal_price());
        // The bus id fills both the first constructor argument and the venue id.
        buttonDataBean.setVenue_id(bean.getBus_id());
        OrderButtonView buttonView = new OrderButtonView(mContext, position, type, buttonDataBean);
        buttonView.setListener(buttonListener);
        return buttonView;
    }


    public void setButtonListener(ButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    public void setOnTimerChangeListener(PayTimeView.onTimerChangeListener onTimerChangeListener) {
        this.onTimerChangeListener = onTimerChangeListener;
    }
}
