/*
 * Displays a user's restaurant orders, choosing a row layout per item view type and setting up a
 * left and a right button from the order state. convert fills the shared header (image, restaurant
 * name, and one line of price, date and seat count). For every view type except refund under
 * review, it then calls initOrderType, which switches on the order state to label the buttons and
 * attach click handlers. The handlers do not act on orders themselves. They pass the order id, or
 * a Bundle of order and restaurant data, to the ResturantOrderCallback given to the constructor.
 */
package com.cylato.adapter;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.cylato.R;
import com.cylato.entity.IntentBean;
import com.cylato.entity.RestaurantOrdersEntity;
import com.cylato.tools.GlideUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RestaurantOrderListAdapter extends BaseMultiItemQuickAdapter<RestaurantOrdersEntity,BaseViewHolder> {
    /**
     * Button labels used by initOrderType: index 0 "删除订单" goes with delete, index 1 "取消订单" goes
     * with cancel, and index 2 is empty for the refund-under-review state, which gets no left
     * action.
     */
    public String [] buttonType=new String[]{"删除订单","取消订单",""};
    public ResturantOrderCallback callback;
    /**待支付*/
    public static final int  TOBEPAID = 1;
    /**待就餐*/
    public static final int  TOHAVEDINNER = 2;
    /**待评价*/
    public static final int  TOEVALUATE = 3;
    /**已完成*/
    public static final int  HASBEENCOMPLETED = 4;
    /**手动取消 */
    public static final int  MANUALLYCANCEL = 5;
    /**自动取消 */
    public static final int  AUTOMATICALLYCANCELLED = 6;
    /**申请退款审核中 */
    public static final int  TOAPPLYFORAREFUND = 7;
    /**退款成功  */
    public static final int  REFUNDSUCCESS = 8;
    CountDownTimer timer;
    public long tempTime;
    /**
     * 接口请求码
     */
    public static final int REQUESTCODE=0;
    /**
     * Seven of the eight state codes share the two-button row layout; only TOAPPLYFORAREFUND maps
     * to item_take_away_order_adapter. The adapter picks among these by the view type each entity
     * reports.
     */
    public RestaurantOrderListAdapter( @Nullable List<RestaurantOrdersEntity> data,ResturantOrderCallback callback) {
        super(data);
        this.callback=callback;
        addItemType(TOBEPAID, R.layout.item_take_away_order_two_button_adapter);
        addItemType(TOHAVEDINNER, R.layout.item_take_away_order_two_button_adapter);
        addItemType(TOEVALUATE, R.layout.item_take_away_order_two_button_adapter);
        addItemType(HASBEENCOMPLETED, R.layout.item_take_away_order_two_button_adapter);
        addItemType(MANUALLYCANCEL, R.layout.item_take_away_order_two_button_adapter);
        addItemType(AUTOMATICALLYCANCELLED, R.layout.item_take_away_order_two_button_adapter);
        addItemType(REFUNDSUCCESS, R.layout.item_take_away_order_two_button_adapter);
        addItemType(TOAPPLYFORAREFUND, R.layout.item_take_away_order_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, RestaurantOrdersEntity item) {
        GlideUtils glideUtils =new GlideUtils(mContext);
        glideUtils.showImageView( mContext,item.getBg_image(),(ImageView)helper.getView(R.id.image));
        helper.setText(R.id.restanurants_name,item.getRestaurant_name());
        // Seat type 1 appends "位" and any other value appends "桌". For example, a total of 88.0
        // with 4 seats and seat type 1 gives the yuan string, "88.0", two spaces, the date, a
        // space and "4位"; with seat type 2 it ends in "4桌".
        helper.setText(R.id.time, mContext.getResources().getString(R.string.yuan)+
                item.getTotal_price()+"  "+item.getDate_time()+" "
                +item.getSeat_count()+(item.getSeat_type()==1?"位":"桌"));
        // The view type decides whether buttons are set up. TOAPPLYFORAREFUND is not listed, so
        // rows of that type get only the header fields.
        switch (helper.getItemViewType()) {
            case TOBEPAID:
            case TOHAVEDINNER:
            case TOEVALUATE:
            case HASBEENCOMPLETED:
            case MANUALLYCANCEL:
            case AUTOMATICALLYCANCELLED:
            case REFUNDSUCCESS:
                initOrderType(helper,item);
                    break;
        }
    }

    /**
     * 根据订单类型业委部分UI
     * @param helper
     * @param item
     */
    private void   initOrderType( final BaseViewHolder helper, final RestaurantOrdersEntity item) {
        // Switches on the order state rather than the view type. Each case sets the left button
        // text, the right button text and background, and any click handlers that route to
        // callback.
        switch (item.getOrder_state()) {
            // Awaiting payment: the right button shows the item's time text on the theme colour.
            // The left button cancels by order id, and the right button pays with a Bundle.
            case TOBEPAID: {
                helper.setText(R.id.left, buttonType[1]);
                helper.setText(R.id.right, item.getTime());
                helper.setBackgroundColor(R.id.right,mContext.getResources().getColor(R.color.theme_color));
                //取消订单
                helper.setOnClickListener(R.id.left, new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        callback.cancel(item.getId());
                    }
                });
                //立即支付
                helper.setOnClickListener(R.id.right, new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        Bundle b = new Bundle();
                        b.putInt(IntentBean.ORDER_ID, item.getId());
                        // "RESTAURANTS_ID" is a literal key, not an IntentBean constant, so code
                        // reading this Bundle must use the same string.
                        b.putInt("RESTAURANTS_ID",item.getRestaurant_id());
                        callback.pay(b);
                    }
                });
            }
            break;
            // Awaiting the meal: the left button carries the cancel label, but its handler calls
            // cancelAfterSales with the restaurant id, order id, name and image. The grey right
            // button only shows the state name and gets no handler here.
            case TOHAVEDINNER: {
                helper.setText(R.id.left, buttonType[1]);
                helper.setText(R.id.right, item.getOrder_state_name());
                helper.setBackgroundRes(R.id.right,R.drawable.order_button_gray);
                helper.setOnClickListener(R.id.left, new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        Bundle b = new Bundle();
                        b.putInt("RESTAURANTS_ID",item.getRestaurant_id());
                        b.putInt(IntentBean.ORDER_ID, item.getId());
                        b.putString("RESTAURANTS_NAME",item.getRestaurant_name());
                        b.putString(IntentBean.RESTAURANTS_IMAGE,item.getBg_image());
                        callback.cancelAfterSales(b);
                    }
                });
            }
            break;
            // Awaiting review: the left button deletes the order by id. The right button, on the
            // theme colour, calls comment with the same four values as the after-sales Bundle.
            case TOEVALUATE: {
                helper.setText(R.id.left, buttonType[0]);
                helper.setText(R.id.right, item.getOrder_state_name());
                helper.setBackgroundColor(R.id.right,mContext.getResources().getColor(R.color.theme_color));
                helper.setOnClickListener(R.id.left, new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        callback.delete(item.getId());
                    }
                });
                helper.setOnClickListener(R.id.right, new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        Bundle b = new Bundle();
                        b.putInt("RESTAURANTS_ID",item.getRestaurant_id());
                        b.putInt(IntentBean.ORDER_ID, item.getId());
                        b.putString("RESTAURANTS_NAME",item.getRestaurant_name());
                        b.putString(IntentBean.RESTAURANTS_IMAGE,item.getBg_image());
                        callback.comment(b);
                    }
                });
            }
            break;
            // Completed: only the left button acts (delete), and the grey right button just shows
            // the state name.
            case HASBEENCOMPLETED: {
                helper.setText(R.id.left, buttonType[0]);
                helper.setText(R.id.right, item.getOrder_state_name());
                helper.setBackgroundRes(R.id.right,R.drawable.order_button_gray);
                helper.setOnClickListener(R.id.left, new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        callback.delete(item.getId());
                    }
                });
            }
            break;
            // Both cancelled states share this branch. The left button is made visible explicitly,
            // and the right button is disabled, so its state-name label does not react to presses.
            case MANUALLYCANCEL:
            case AUTOMATICALLYCANCELLED: {
                helper.setText(R.id.left, buttonType[0]);
                helper.setVisible(R.id.left,true);
                helper.setText(R.id.right, item.getOrder_state_name());
                helper.setBackgroundRes(R.id.right,R.drawable.order_button_gray);
                helper.getView(R.id.right).setEnabled(false);
                helper.setOnClickListener(R.id.left, new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        callback.delete(item.getId());
                    }
                });
            }
            break;
            // Refund under review: the left text is the empty label, and no click handler is
            // attached in this case.
            case TOAPPLYFORAREFUND: {
                helper.setText(R.id.left, buttonType[2]);
                helper.setText(R.id.right, item.getOrder_state_name());
                helper.setBackgroundRes(R.id.right,R.drawable.order_button_gray);
            }
            break;

            // Refund succeeded is handled like completed: delete on the left, and a grey state
            // label on the right.
            case REFUNDSUCCESS: {
                helper.setText(R.id.left, buttonType[0]);
                helper.setText(R.id.right, item.getOrder_state_name());
                helper.setBackgroundRes(R.id.right,R.drawable.order_button_gray);
                helper.setOnClickListener(R.id.left, new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        callback.delete(item.getId());
                    }
                });
            }
            break;
        }
    }
    /**
     * Implemented by the host screen. cancel and delete receive only the order id; pay, comment
     * and cancelAfterSales receive the Bundle built by the pressed button.
     */
    public interface ResturantOrderCallback {
        void   refresh();
        void cancelAfterSales(Bundle b);
        void delete(int id);
        void comment(Bundle b);
        void pay(Bundle b);
        void cancel(int id);
    }
}
