/*
 * Binds hotel order rows. Each bind first resets the views to defaults, then sets the button text,
 * colours and click handler by the order's status code. If an order with status 1 has passed its
 * payment deadline, it becomes status 5. In a list whose status name contains the pending-payment
 * label, a removal of that order is also posted. Every row starts a PayTimeView countdown, which
 * is kept in payTimeViewList. Row clicks, button clicks, timer completion and an emptied list are
 * forwarded to OnOrderItemClickLListener.
 */
package com.talrolor.hotel.adapter;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.talrolor.hotel.R;
import com.talrolor.hotel.bean.HotelStatusBean;
import com.talrolor.hotel.bean.OrderBaseBean;
import com.talrolor.arts.weight.PayTimeView;
import com.talrolor.library.utils.time.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<OrderBaseBean, BaseViewHolder>  implements BaseQuickAdapter.OnItemClickListener{
  /**
   * onItemClick and the timer callback check this for null, but the button handlers and the posted
   * removal call it directly, so it must be set before those can fire.
   */
  private   OnOrderItemClickLListener onOrderItemClickLListener;
  private   HotelStatusBean listStatus;
    /**
     * Grows by one entry on every bind, including repeat binds of a recycled row.
     */
    private List<PayTimeView> payTimeViewList = new ArrayList<>();

    public OrderListAdapter(HotelStatusBean listStatus, int layoutResId, List<OrderBaseBean> data) {
        super(layoutResId, data);
        this.listStatus=listStatus;
        // The adapter is its own row-click listener and forwards clicks to
        // onOrderItemClickLListener.
        setOnItemClickListener(this);


    }

    @Override
    protected void convert(final BaseViewHolder helper, final OrderBaseBean item) {
        helper.setText(R.id.name,item.getHotel_name());
        helper.setText(R.id.price,"¥"+item.getAmount());
        helper.setText(R.id.desc,item.getArrival_dep_date()+"\r"+item.getBooking_days()+"\r"+item.getBooking_num());
        PayTimeView paytime = helper.getView(R.id.paytime);
        TextView button = helper.getView(R.id.button);
        TextView status = helper.getView(R.id.status);
        TextView title = helper.getView(R.id.title);
        TextView titleDESC = helper.getView(R.id.title_desc);
        title.setText(item.getRoom_name());
        titleDESC.setText(item.getCombo_name());
        // Holders are recycled, so each bind restores the default colours, visibility and timer
        // state before the status switch changes them.
        status.setTextColor(mContext.getResources().getColor(R.color.Color_999999));
        status.setText(item.getStatus_zh());
        button.setVisibility(View.VISIBLE);
        paytime.setVisibility(View.GONE);
        paytime.setSelected(true);
        paytime.setEnabled(false);
        button.setTextColor(mContext.getResources().getColor(R.color.Color_58595B));

        // An unpaid order whose payment window has elapsed is treated as status 5
        long diff = DateUtils.dateDiff(DateUtils.currentTime(), DateUtils.addDateMinute(item.getOrder_created_time(),  Integer.parseInt(item.getWait_payment_time())));
        if (diff<=0&&item.getStatus()==1) {
            // Changing the model here sends the switch below into case 5 for this bind.
            item.setStatus(5);
            if(listStatus.getName().contains("待支付")){
                // The removal is deferred until after the current bind, so the adapter's data does
                // not change while convert is still running.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Looks up the item's current index at run time, because the list may
                        // have changed since the post.
                        int index = getData().indexOf(item);
                        if (index >= 0) {
                            remove(index);
                        }
                        // empty() tells the host once the last order has been removed.
                        if (getData() == null|| getData().size() == 0) {
                            onOrderItemClickLListener.empty();
                        }
                    }
                });
            }

        }
        // This is the default background; case 1 replaces it with the themed frame.
        button.setBackground(mContext.getResources().getDrawable(R.color.theme_color));
        switch (item.getStatus()) {
            case 1:
                button.setVisibility(View.VISIBLE);
                paytime.setVisibility(View.VISIBLE);
                button.setText("去支付");
                paytime.setVisibility(View.VISIBLE);
                status.setTextColor(mContext.getResources().getColor(R.color.priority_red));
                button.setTextColor(mContext.getResources().getColor(R.color.theme_color_height));
                button.setBackground(mContext.getResources().getDrawable(R.drawable.frame_shape_themecolor));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The layout position is read at click time, so it reflects any removals
                        // since the bind.
                        onOrderItemClickLListener.clickPay(v,helper.getLayoutPosition());
                    }
                });
                break;
            case 2:
                status.setTextColor(mContext.getResources().getColor(R.color.theme_color));
                button.setVisibility(View.GONE);
                break;
            case 3:
                status.setTextColor(mContext.getResources().getColor(R.color.theme_color));
                button.setVisibility(View.GONE);
                break;
            // Case 4 has no break and falls through to case 5, so it gets the same button and
            // handler.
            case 4:

            case 5:
                button.setVisibility(View.VISIBLE);
                button.setText("前往评价");
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position comes from the tag set at the end of convert.
                        onOrderItemClickLListener.clickCancel(v, (Integer) v.getTag());

                    }
                });
                break;
            case 6:
                button.setVisibility(View.VISIBLE);
                button.setText("再次预订");

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onOrderItemClickLListener.clickCancel(v, (Integer) v.getTag());
                    }
                });
                break;
            case 7:
                status.setTextColor(mContext.getResources().getColor(R.color.theme_color));
                button.setVisibility(View.GONE);
                break;
            case 8:
                button.setVisibility(View.VISIBLE);
                button.setText("再次预订");
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onOrderItemClickLListener.clickCancel(v, (Integer) v.getTag());
                    }
                });
                break;
            case 9:
                button.setVisibility(View.VISIBLE);
                button.setText("再次预订");
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onOrderItemClickLListener.clickCancel(v, (Integer) v.getTag());

                    }
                });
                break;


        }
        // The countdown is started for every status, with the status passed in; the view is
        // visible only when case 1 has shown it.
        paytime.start("剩余支付时间\r", item.getStatus(), item.getOrder_created_time(), item.getWait_payment_time() + "");
        paytime.setOnTimerChange(new PayTimeView.onTimerChangeListener() {
            @Override
            public void onFinish() {
                // Only the model is updated here; the row keeps its current look until it is
                // rebound.
                item.setStatus(5);
                if (onOrderItemClickLListener != null) {
                    onOrderItemClickLListener.timerFinish();
                }
            }

            @Override
            public void onTick(String str) {

            }
        });

        // The tag is set after the switch, but the click handlers read it only later, when a click
        // happens.
        button.setTag(helper.getLayoutPosition());
        payTimeViewList.add(paytime);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (onOrderItemClickLListener != null) {
            onOrderItemClickLListener.onItemClick(view, position);
        }
    }

    public void setOnOrderItemClickLListener(OnOrderItemClickLListener onOrderItemClickLListener) {
        this.onOrderItemClickLListener = onOrderItemClickLListener;
    }

    /**
     * Returns the adapter's own list, so the caller sees and shares later additions.
     */
    public List<PayTimeView> getPayTimeViewList() {
        return payTimeViewList;
    }

    public interface OnOrderItemClickLListener {
        void onItemClick(View v, int position);

        void clickPay(View v, int position);
        void clickCancel(View v, int position);

        void timerFinish();

        void empty();
    }
}
