/*
 * Binds park-bus order beans to list rows through BaseQuickAdapter's convert, which runs on each
 * bind of a recycled row. Each row shows status, title, ticket count and price. A status-1 order
 * also shows a payment countdown and Cancel and Pay buttons. If no time is left, the bean is
 * changed to status 4 and shown as cancelled. When a running countdown ends, an ORDER_LIST_REFRESH
 * event goes to EventBus. Button clicks go to the ButtonListener given to setButtonListener.
 */
package com.talrolor.bus.ui.parkbus.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrolor.bus.R;
import com.talrolor.bus.bean.ParkBusOrderItemBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.StringUtils;
import com.talrolor.order.weight.PayTimeView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ParkBusOrderAdapter extends BaseQuickAdapter<ParkBusOrderItemBean, BaseViewHolder> {

    public ParkBusOrderAdapter(int layoutResId, List<ParkBusOrderItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ParkBusOrderItemBean item) {

        helper.setText(R.id.tvStatus, item.getOrder_status_name());
        helper.setText(R.id.tvTitle, item.getTitle());
        // For total_num 3 this shows "共3张", meaning three tickets in all.
        helper.setText(R.id.tvNum, "共" + item.getTotal_num() + "张");
        helper.setText(R.id.tvPrice, "总计：" + item.getTotal_price());

        PayTimeView mTvPayTime = helper.getView(R.id.order_PayTime);
        TextView tvRefund = helper.getView(R.id.tvRefund);
        TextView tvCancel = helper.getView(R.id.tvCancel);
        TextView tvPay = helper.getView(R.id.tvPay);

        if (item.getStatus() == 1) {

            tvCancel.setVisibility(View.VISIBLE);
            tvPay.setVisibility(View.VISIBLE);

            mTvPayTime.setVisibility(View.VISIBLE);
            mTvPayTime.setTextColor(mContext.getResources().getColor(com.talrolor.order.R.color.Color_58595B));
            //待付款订单没有剩余付款时间，直接改成已取消
            if (mTvPayTime.start(item.getOrder_created_at(), item.getWait_payment_time()) <= 0) {
                // The change is written to the bean itself. It therefore lasts across rebinds,
                // which then take the else branch and stop the timer. It also makes the colour
                // check below grey out the status.
                item.setStatus(4);
                tvCancel.setVisibility(View.GONE);
                tvPay.setVisibility(View.GONE);
                helper.setText(R.id.tvStatus, "已取消");
            } else {
                // The listener is set again on each bind because PayTimeView instances are
                // recycled between orders; onTick needs no work here.
                mTvPayTime.setOnTimerChange(new PayTimeView.onTimerChangeListener() {
                    @Override
                    public void onFinish() {
                        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
                    }

                    @Override
                    public void onTick(String times) {

                    }
                });
            }

        } else {
            mTvPayTime.setVisibility(View.INVISIBLE);
            tvCancel.setVisibility(View.GONE);
            tvPay.setVisibility(View.GONE);

            // Stopping the timer keeps a view recycled from a pending row from counting down for a
            // different order.
            mTvPayTime.cancelTimer();
        }

        // The empty and numeric checks run before parseDouble, so only text that passes them is
        // parsed. For example, "12.5" shows "退订金额：¥12.5" (refund amount), while "0" or "" hides
        // the field.
        if (!TextUtils.isEmpty(item.getRefund_price()) && StringUtils.isNum(item.getRefund_price()) && Double.parseDouble(item.getRefund_price()) > 0) {
            tvRefund.setVisibility(View.VISIBLE);
            tvRefund.setText("退订金额：¥" + item.getRefund_price());
        } else {
            tvRefund.setVisibility(View.GONE);
        }

        // Statuses 4, 5, 7 and 9 get the grey colour; every other status, including 1, gets
        // Color_FF44.
        if (item.getStatus() == 4 || item.getStatus() == 5
                || item.getStatus() == 7 || item.getStatus() == 9) {
            helper.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color.Color_58595B));
        } else {
            helper.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color.Color_FF44));
        }

        // Click listeners are set again on each bind so they capture the current item. With no
        // ButtonListener set, clicks do nothing.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (buttonListener != null) {
                    buttonListener.setOnCancelClick(item.getId());
                }
            }
        });

        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (buttonListener != null) {
                    // The position is read when the click happens, not at bind time, so it
                    // reflects any later moves in the list.
                    buttonListener.setPayClick(helper.getLayoutPosition());
                }
            }
        });
    }

    public interface ButtonListener {
        void setOnCancelClick(String orderId);

        void setPayClick(int position);

        void setOnDeleteClick(String orderId, int position);
    }

    /**
     * Stays null until setButtonListener is called.
     */
    private ParkBusOrderAdapter.ButtonListener buttonListener;

    public void setButtonListener(ParkBusOrderAdapter.ButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }
}
