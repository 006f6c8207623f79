/*
 * Binds order entities to list rows: each row gets the activity image, the name and a line with
 * price, booking time and party size, then its left and right buttons are set by the order's
 * status code. Button taps do no work themselves; they pass the order id, activity id, amount or a
 * Bundle to the OrderCallback given at construction. Because rows are recycled, every bind first
 * resets the right button's enabled state and click handler, and each status branch then sets the
 * left button's visibility, text and handler again.
 */
package com.talrolor.activities.adapter;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

import com.talrolor.activities.R;
import com.talrolor.activities.bean.ActivitiesOrdersEntity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.image.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ActivitiesOrderAdapoter extends BaseQuickAdapter<ActivitiesOrdersEntity, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {

    public static final int REQUESTCODE = 0;
    /**
     * Status codes matched in initOrderType, alongside the constants 3 to 10 declared further
     * down.
     */
    public static final int TOBEPAID = 1;
    public static final int TOTRAVEL = 2;
    /**
     * Receives every button action; it is set once in the constructor and reused for all rows.
     */
    private OrderCallback callback;

    /**
     * The layout must contain the image, restanurants_name, time, left and right views that
     * convert and initOrderType look up.
     */
    public ActivitiesOrderAdapoter(int layoutResId, OrderCallback callback) {
        super(layoutResId);
        this.callback = callback;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivitiesOrdersEntity item) {
        ImageUtils.loadImgByPicasso(mContext,item.getBig_img(),
                (ImageView) helper.getView(R.id.image));
        helper.setText(R.id.restanurants_name, item.getName());
        // Built as the currency string, the amount, two spaces, the booking time, one space, then
        // the people count followed by 位; an order of 120.0 for 2 people reads as the currency
        // string, then 120.0, the time, then 2位.
        helper.setText(R.id.time, mContext.getResources().getString(R.string.yuan) + item.getAmount() + "  "+item.getBooking_datetime() +" " +item.getTotal_people()+"位" );
        initOrderType(helper, item);
    }

    /**
     * Index 0 is the delete label and index 1 the cancel label, chosen per status below.
     */
    private String[] buttonType = {"删除订单", "取消订单", ""};

    private void initOrderType(BaseViewHolder helper, ActivitiesOrdersEntity item) {
        // reset state left over from a recycled row
        helper.getView(R.id.right).setEnabled(true);
        // Clearing the listener matters because only the TOBEPAID branch sets a new right-button
        // handler; without this a recycled row could keep a pay action from an earlier order.
        helper.setOnClickListener(R.id.right, null);
        switch (item.getStatus()) {
            case EXPIRED: // 已过期
            case HASBEENCOMPLETED://已完成
                helper.setVisible(R.id.left,true);
                helper.setText(R.id.left, buttonType[0]);
                // For these statuses the right button is only a gray label showing the server's
                // status name, with no handler.
                helper.setText(R.id.right, item.getStatus_name());
                helper.setBackgroundRes(R.id.right, R.drawable.order_button_gray);
                helper.setOnClickListener(R.id.left, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captures this row's item, so a rebind replaces it and a tap
                        // always acts on the order currently shown.
                        callback.delete(item.getId());
                    }
                });
                break;
            case TOBEPAID:// 待付款
                helper.setVisible(R.id.left,true);
                helper.setText(R.id.left, buttonType[1]);
                // For unpaid orders the right button shows the item's time text on the theme
                // colour instead of the gray drawable, and tapping it starts payment.
                helper.setText(R.id.right, item.getTime());
                helper.setBackgroundColor(R.id.right, mContext.getResources().getColor(R.color.theme_color));
                helper.setOnClickListener(R.id.left, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.cancel(item.getId());
                    }
                });
                helper.setOnClickListener(R.id.right, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Payment needs the activity id, the order id and the amount together.
                        callback.pay(item.getActivity_id(), item.getId(), item.getAmount());
                    }
                });

                break;
            case TOTRAVEL://待玩乐
                // 待参加
                helper.setVisible(R.id.left,true);
                helper.setText(R.id.left, buttonType[1]);
                helper.setText(R.id.right, item.getStatus_name());
                helper.setBackgroundRes(R.id.right, R.drawable.order_button_gray);
                helper.setOnClickListener(R.id.left, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling an order awaiting participation goes through after-sales with
                        // these details rather than cancel(id); the image uses a literal key, so
                        // the receiver must read that same string.
                        Bundle bundle = new Bundle();
                        bundle.putInt(IntentBean.ORDER_ID, item.getId());
                        bundle.putInt(IntentBean.ACTIVITIESID, item.getActivity_id());
                        bundle.putString(IntentBean.ACTIVITIESNAME, item.getName());
                        bundle.putString("ACTIVITIESImage", item.getBig_img());
                        callback.cancelAfterSales(bundle);
                    }
                });
                break;
            case MANUALLYCANCEL:
            case AUTOMATICALLYCANCELLED:
                //已取消
                helper.setVisible(R.id.left,true);
                helper.setText(R.id.left, buttonType[0]);
                helper.setText(R.id.right, item.getStatus_name());
                helper.setBackgroundRes(R.id.right, R.drawable.order_button_gray);
                // Stays disabled only until the next bind, whose first step re-enables it.
                helper.getView(R.id.right).setEnabled(false);
                helper.setOnClickListener(R.id.left, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.delete(item.getId());
                    }
                });
                break;
            case TOAPPLYFORAREFUND://待申请退款
                // With no action to offer, the left button is hidden; the other branches call
                // setVisible(true), which makes it visible again when this row is reused.
                helper.setGone(R.id.left,false);
                helper.setText(R.id.right, item.getStatus_name());
                helper.setBackgroundRes(R.id.right, R.drawable.order_button_gray);
                break;
            case REFUNDSUCCESS:
                //退款成功
                helper.setVisible(R.id.left,true);
                helper.setText(R.id.left, buttonType[0]);
                helper.setText(R.id.right, item.getStatus_name());
                helper.setBackgroundRes(R.id.right, R.drawable.order_button_gray);
                helper.setOnClickListener(R.id.left, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.delete(item.getId());
                    }
                });
                break;
        }
    }


    /**
     * Empty: a row tap handled through this listener does nothing; actions come only from the two
     * buttons.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

  /**
   * 订单状态
   */
  public static final int MANUALLYCANCEL = 3;//主动取消
  public static final int AUTOMATICALLYCANCELLED = 4;//超时自动取消
  public static final int TOAPPLYFORAREFUND = 5;//待申请退款
  public static final int REFUNDSUCCESS = 6;//退款成功
  public static final int EXPIRED = 9;//已过期
  public static final int HASBEENCOMPLETED = 10;//已完成

  public interface OrderCallback {
        void cancel(int id);

        void delete(int id);

        void refresh();

        /**
         * Amount arrives as a double, taken straight from the entity.
         */
        void pay(int activity_id, int id, double amount);

        void cancelAfterSales(Bundle bundle);
    }

    CountDownTimer timer;
}
