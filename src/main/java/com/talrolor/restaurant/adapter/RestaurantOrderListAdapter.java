/*
 * Binds each reservation order to one row: image, name, a price/date/seat line, and a left and a
 * right button. The row's order_state picks the button labels, the right button's background and
 * enablement, and which ResturantOrderCallback method each button calls. Rows are recycled, so
 * state that only some branches change is reset before the switch. Button actions never touch the
 * data here; they go to the callback supplied by the list screen.
 */
package com.talrolor.restaurant.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.restaurant.R;
import com.talrolor.restaurant.bean.RestaurantOrdersEntity;

/**
 * 餐厅预订订单列表: one row per order, its two buttons chosen by the order state.
 */
public class RestaurantOrderListAdapter extends BaseQuickAdapter<RestaurantOrdersEntity, BaseViewHolder> {
    /**
     * Labels picked by index: 0 for delete and 1 for cancel.
     */
    public String[] buttonType = new String[]{"删除订单", "取消订单", ""};
    /**待支付*/
    public static final int TOBEPAID = 1;
    /**待就餐*/
    public static final int TOHAVEDINNER = 2;
    /**待评价*/
    public static final int TOEVALUATE = 3;
    /**已完成*/
    public static final int HASBEENCOMPLETED = 4;
    /**手动取消 */
    public static final int MANUALLYCANCEL = 5;
    /**自动取消 */
    public static final int AUTOMATICALLYCANCELLED = 6;
    /**申请退款审核中 */
    public static final int TOAPPLYFORAREFUND = 7;
    /**退款成功  */
    public static final int REFUNDSUCCESS = 8;
    /**
     * Called from row clicks without a null check, so it must be non-null.
     */
    private ResturantOrderCallback callback;

    public RestaurantOrderListAdapter(int layoutResId, ResturantOrderCallback callback) {
        super(layoutResId);
        this.callback = callback;
    }

    @Override
    protected void convert(BaseViewHolder helper, final RestaurantOrdersEntity item) {
        ImageUtils.loadImgByGlide(mContext, item.getBg_image(), (ImageView) helper.getView(R.id.image));
        helper.setText(R.id.restanurants_name, item.getRestaurant_name());
        // Example: total_price 88.0, seat_count 4 and seat_type 1 give "<yuan>88.0  <date_time>
        // 4位". Any seat_type other than 1 gives "桌".
        helper.setText(R.id.time, mContext.getResources().getString(R.string.yuan) + item.getTotal_price() + "  "
                + item.getDate_time() + " " + item.getSeat_count() + (item.getSeat_type() == 1 ? "位" : "桌"));
        // Reset for recycled rows: an earlier bind may have hidden the left button, disabled the
        // right one or left a right click listener. Without this, a row in state 7 would pass
        // those settings on.
        helper.setVisible(R.id.left, true);
        helper.getView(R.id.right).setEnabled(true);
        helper.setOnClickListener(R.id.right, null);
        // Built on each bind and captured by the click listeners, so it carries this row's ids
        // even after the row is reused.
        final Bundle b = new Bundle();
        b.putInt("RESTAURANTS_ID", item.getRestaurant_id());
        b.putInt(IntentBean.ORDER_ID, item.getId());
        b.putString("RESTAURANTS_NAME", item.getRestaurant_name());
        b.putString(IntentBean.RESTAURANTS_IMAGE, item.getBg_image());
        switch (item.getOrder_state()) {
            case TOBEPAID:
                helper.setText(R.id.left, buttonType[1]);
                // time is filled locally with countdown text; when it is null, the right button
                // shows "去支付" instead.
                helper.setText(R.id.right, item.getTime() == null ? "去支付" : item.getTime());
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
                        // The order's total_price is passed as the amount to pay.
                        callback.pay(item.getRestaurant_id(), item.getId(), item.getTotal_price());
                    }
                });
                break;
            // The left button shows the cancel label but starts the after-sales path with the
            // bundle. The right button has no listener here, so tapping it does nothing.
            case TOHAVEDINNER:
                helper.setText(R.id.left, buttonType[1]);
                helper.setText(R.id.right, item.getOrder_state_name());
                helper.setBackgroundRes(R.id.right, R.drawable.order_button_gray);
                helper.setOnClickListener(R.id.left, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the bundle rather than just the id, so the next screen also gets
                        // the restaurant's name and image.
                        callback.cancelAfterSales(b);
                    }
                });
                break;
            // The left button deletes the order; the right button opens the review with the same
            // bundle.
            case TOEVALUATE:
                helper.setText(R.id.left, buttonType[0]);
                helper.setText(R.id.right, item.getOrder_state_name());
                helper.setBackgroundColor(R.id.right, mContext.getResources().getColor(R.color.theme_color));
                helper.setOnClickListener(R.id.left, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.delete(item.getId());
                    }
                });
                helper.setOnClickListener(R.id.right, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.comment(b);
                    }
                });
                break;
            // A refund under review gets no actions: the left button is hidden and the right one
            // only shows the state name.
            case TOAPPLYFORAREFUND:
                helper.setVisible(R.id.left, false);
                helper.setText(R.id.right, item.getOrder_state_name());
                helper.setBackgroundRes(R.id.right, R.drawable.order_button_gray);
                break;
            // Covers states 4, 5, 6 and 8, and any unknown value: the order can be deleted and the
            // right button is disabled.
            default://已完成、已取消、已退款
                helper.setText(R.id.left, buttonType[0]);
                helper.setText(R.id.right, item.getOrder_state_name());
                helper.setBackgroundRes(R.id.right, R.drawable.order_button_gray);
                helper.getView(R.id.right).setEnabled(false);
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
     * Actions the list screen carries out for the row buttons.
     */
    public interface ResturantOrderCallback {
        void refresh();

        void cancelAfterSales(Bundle b);

        void delete(int id);

        void comment(Bundle b);

        /**
         * money is the order total, as shown in the row.
         */
        void pay(int restaurantId, int orderId, double money);

        void cancel(int id);
    }
}
