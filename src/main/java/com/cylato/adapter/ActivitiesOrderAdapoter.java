/*
 * Binds each activity order row. The text shows amount, booking time and head count, and two
 * buttons change with the order's status. Every row first resets both buttons, then the status
 * switch sets the left label, restyles the right button and attaches listeners. Each listener
 * forwards the order's ids to the OrderCallback passed to the constructor.
 */
package com.cylato.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cylato.R;
import com.cylato.entity.ActivitiesOrdersEntity;
import com.cylato.entity.IntentBean;
import com.cylato.tools.GlideUtils;

import java.util.List;

/**
 * The activity order list: each order with the actions its status allows (pay or cancel while
 * unpaid, refund before it takes place, delete once it is over).
 */
public class ActivitiesOrderAdapoter extends BaseQuickAdapter<ActivitiesOrdersEntity, BaseViewHolder> {
    /**
     * Status codes handled by the switch; any value not listed, such as 5, 7 or 8, falls to the
     * default branch.
     */
    public static final int TOBEPAID = 1;
    public static final int TOTRAVEL = 2;
    private static final int MANUALLYCANCEL = 3;
    private static final int AUTOMATICALLYCANCELLED = 4;
    private static final int REFUNDSUCCESS = 6;
    private static final int EXPIRED = 9;
    private static final int HASBEENCOMPLETED = 10;
    /**
     * Left button labels by index: 0 delete, 1 cancel, 2 refund.
     */
    private String[] buttonType = {"删除订单", "取消订单", "申请退款"};
    /**
     * Receives every button action; it must be non-null before any button is tapped.
     */
    private OrderCallback callback;

    public ActivitiesOrderAdapoter(@Nullable List<ActivitiesOrdersEntity> data, OrderCallback callback) {
        // Fixes the two-button row layout, so every row has left and right views.
        super(R.layout.item_take_away_order_two_button_adapter, data);
        this.callback = callback;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ActivitiesOrdersEntity item) {
        new GlideUtils(mContext).showImageView(mContext, item.getBig_img(), (ImageView) helper.getView(R.id.image));
        helper.setText(R.id.restanurants_name, item.getName());
        // For example, amount 120, a booking time and 3 people show as the currency string, 120,
        // two spaces, the time, a space, then 3位.
        helper.setText(R.id.time, mContext.getResources().getString(R.string.yuan) + item.getAmount() + "  "
                + item.getBooking_datetime() + " " + item.getTotal_people() + "位");
        // Rows are recycled, so listeners, visibility and the right button's text and background
        // are reset first; otherwise a row could keep a previous order's actions.
        helper.setOnClickListener(R.id.left, null);
        helper.setOnClickListener(R.id.right, null);
        helper.setVisible(R.id.left, true);
        // By default the right button is a gray label showing the status name with no listener;
        // only the unpaid case changes it.
        helper.setText(R.id.right, item.getStatus_name());
        helper.setBackgroundRes(R.id.right, R.drawable.order_button_gray);
        switch (item.getStatus()) {
            case TOBEPAID:
                helper.setText(R.id.left, buttonType[1]);
                // While unpaid, the right button shows the order's time instead of the status
                // name.
                helper.setText(R.id.right, item.getTime());
                // Replaces the gray drawable with the theme color, marking pay as the active
                // action.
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
                        // The pay bundle carries both the activity id and the order id.
                        Bundle bundle = new Bundle();
                        bundle.putInt(IntentBean.ACTIVITIESID, item.getActivity_id());
                        bundle.putInt(IntentBean.ORDER_ID, item.getId());
                        callback.pay(bundle);
                    }
                });
                break;
            // Before the activity takes place only refund is offered; the right button keeps the
            // gray status label without a listener.
            case TOTRAVEL:
                helper.setText(R.id.left, buttonType[2]);
                helper.setOnClickListener(R.id.left, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt(IntentBean.ORDER_ID, item.getId());
                        bundle.putInt(IntentBean.ACTIVITIESID, item.getActivity_id());
                        bundle.putString(IntentBean.ACTIVITIESNAME, item.getName());
                        // This key is a literal string rather than an IntentBean constant, so the
                        // receiving screen must use the same literal.
                        bundle.putString("ACTIVITIESImage", item.getBig_img());
                        callback.cancelAfterSales(bundle);
                    }
                });
                break;
            // Every finished state, whether cancelled, refunded, expired or completed, shares the
            // delete action.
            case MANUALLYCANCEL:
            case AUTOMATICALLYCANCELLED:
            case REFUNDSUCCESS:
            case EXPIRED:
            case HASBEENCOMPLETED:
                helper.setText(R.id.left, buttonType[0]);
                helper.setOnClickListener(R.id.left, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.delete(item.getId());
                    }
                });
                break;
            default:
                // Unknown statuses hide the left button but still show the status name on the
                // right.
                helper.setVisible(R.id.left, false);
                break;
        }
    }

    /**
     * Actions the adapter hands back to its host: ids for cancel and delete, and bundles for pay
     * and refund.
     */
    public interface OrderCallback {
        void cancel(int id);

        void delete(int id);

        void refresh();

        void cancelAfterSales(Bundle bundle);

        void pay(Bundle bundle);
    }
}
