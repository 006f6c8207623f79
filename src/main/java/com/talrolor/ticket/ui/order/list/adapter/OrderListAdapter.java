/*
 * Binds each order to a list row, filling in title, date, address, amount, ticket count, status
 * text and a rounded thumbnail. Only orders in status 1 run a payment countdown and show a pay
 * button. The countdown's finish and the pay click are passed to one registered
 * onTimerChangeListener; with none set, both are dropped. Rows are recycled, so convert sets the
 * countdown and visibility again on every bind instead of keeping state from the previous order.
 */
package com.talrolor.ticket.ui.order.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.library.utils.StringUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.OrderBaseBean;
import com.talrolor.ticket.weight.PayTimeView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OrderListAdapter extends BaseQuickAdapter<OrderBaseBean, BaseViewHolder> {

    /**
     * Callbacks a row passes up to the host: onFinish when a row's countdown ends, and onPayClick
     * with the row's position when pay is tapped.
     */
    public interface onTimerChangeListener {
        void onFinish();

        void onPayClick(int position);
    }

    /**
     * One listener shared by every row. It stays null until setOnTimerChangeListener runs, and
     * each call site checks for null.
     */
    onTimerChangeListener onTimerChangeListener;

    public OrderListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBaseBean item) {
        PayTimeView tvPayTime = helper.getView(R.id.tvPayTime);
        TextView tvPay = helper.getView(R.id.tvPay);
        if (item.getStatus() == 1) { // 付款倒计时是待付款 其他状态不显示
            // onTick is left empty, so only the finish of the countdown reaches the host.
            tvPayTime.setOnTimerChange(new PayTimeView.onTimerChangeListener() {
                @Override
                public void onTick(String tickText) {

                }

                @Override
                public void onFinish() {
                    if (onTimerChangeListener != null) {
                        onTimerChangeListener.onFinish();
                    }
                }
            });
            // Stays 0 unless StringUtils.isNum accepts the text. For example, "900" gives 900, and
            // non-numeric text keeps 0.
            int waitPayTime = 0;
            if (StringUtils.isNum(item.getWaitPaymentTime())) {
                waitPayTime = Integer.parseInt(item.getWaitPaymentTime());
            }
            // If start returns a value above 0, the countdown and pay button show. Otherwise the
            // order is treated as expired.
            if (tvPayTime.start(item.getLockSeatTime(), waitPayTime) > 0) {
                tvPay.setVisibility(View.VISIBLE);
                tvPayTime.setVisibility(View.VISIBLE);
            } else { // 倒计时已结束 不显示支付
                // This rewrites the bean in the adapter's data, so later binds of this row take
                // the non-countdown branch and the colour rule below mutes it.
                item.setStatus(5);
                tvPayTime.setVisibility(View.INVISIBLE);
                tvPay.setVisibility(View.INVISIBLE);
            }
            tvPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTimerChangeListener != null) {
                        // The position is read when the click happens, not when the row is bound,
                        // so it follows the row if items have shifted.
                        onTimerChangeListener.onPayClick(helper.getLayoutPosition());
                    }
                }
            });
        } else {
            tvPay.setVisibility(View.INVISIBLE);
            // Stops any countdown left on this recycled view by an earlier status-1 order.
            tvPayTime.cancelTimer(); // 清空
            tvPayTime.setVisibility(View.INVISIBLE);
        }
        int status = item.getStatus();
        // Statuses 4, 5, 7 and 9 get the muted price and status colours. Every other status,
        // including 1, gets the highlighted pair.
        if (status == 4 || status == 5 || status == 7 || status == 9) {
            helper.setTextColor(R.id.tvPrice, mContext.getResources().getColor(R.color.Color_999999));
            helper.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color.Color_58595B));
        } else {
            helper.setTextColor(R.id.tvPrice, mContext.getResources().getColor(R.color.Color_1DB4A3));
            helper.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color.Color_FF44));
        }
        helper.setText(R.id.tvStatus, item.getStatusName());
        ImageView imageView = helper.getView(R.id.imageView);
        // The corner radius is 8dp converted to pixels for the device, and act_img_hot is passed
        // as the default resource.
        ImageUtils.loadImageByGlideRound(mContext, item.getImagePathThumb(), R.mipmap.act_img_hot, imageView, UnitUtils.dip2px(mContext, 8));
        helper.setText(R.id.tvTitle, item.getOrderTitle());
        helper.setText(R.id.tvTime, item.getDate());
        helper.setText(R.id.tvAddress, item.getOrderTitleAddress());
        helper.setText(R.id.tvPrice, item.getAmount());
        helper.setText(R.id.tvNumber, item.getTicketNumber());
    }

    public void setOnTimerChangeListener(onTimerChangeListener onTimerChangeListener) {
        this.onTimerChangeListener = onTimerChangeListener;
    }
}
