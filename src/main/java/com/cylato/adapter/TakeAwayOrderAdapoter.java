/*
 * Binds take-away order rows for a RecyclerView list that uses two row layouts. The view type the
 * base adapter reports for each order picks the layout, and the order's state sets the text,
 * background and click handlers of the row's left and right buttons. convert fills the header
 * fields that every row shares, then hands the row to initOrderType. The buttons do no work
 * themselves: each click passes the order id, or a Bundle of order and restaurant data, to the
 * TakeAwayOrderCallback given to the constructor.
 */
package com.cylato.adapter;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.cylato.R;
import com.cylato.entity.IntentBean;
import com.cylato.entity.TakeAwayOrdersEntity;
import com.cylato.tools.Constans;
import com.cylato.tools.GlideUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/*
    外卖订单列表的数据适配器
 */

public class TakeAwayOrderAdapoter extends BaseMultiItemQuickAdapter<TakeAwayOrdersEntity, BaseViewHolder> {
    /*
    * 1 待支付
    * */
    public static final int TOBEPAID = 1;
    /**
     * Order-state codes. The same numbers are registered as view types in the constructor and
     * appear as case values in initOrderType, which compares them against getOrder_state().
     */
    private static final int TOEVALUATE = 7;
    private static final int HASBEENCOMPLETED = 8;
    private static final int CANCEL = 9;
    private static final int REFUNDSUCCESS = 12;
    public static final int ORDERATIMEOUT = 100;
    /*
    * 2 待接单
    * */
    private static final int WAITINGFORTHEORDER = 2;
    /**
     * Left-button labels: index 0 reads "delete order" and always goes with a delete click, and
     * index 1 reads "cancel order". Index 2 is used by the states that attach no left listener.
     */
    private String [] buttonType = {"删除订单", "取消订单",""};
    private CountDownTimer[] countDownTimers;
    private long tempTime;
    CountDownTimer timer;
    /**
     * Must be set before any button is clicked, because every listener calls it directly.
     */
    private TakeAwayOrderCallback callback;

    public TakeAwayOrderAdapoter(@Nullable List<TakeAwayOrdersEntity> data , TakeAwayOrderCallback callback) {
        super(data);
        this.callback = callback;

        // Types 1, 7, 8, 9, 12 and 100 share the two-button layout, and these are exactly the
        // order states that get a left-button listener in initOrderType.
        addItemType(TOBEPAID, R.layout.item_take_away_order_two_button_adapter);
        addItemType(TOEVALUATE, R.layout.item_take_away_order_two_button_adapter);
        addItemType(HASBEENCOMPLETED, R.layout.item_take_away_order_two_button_adapter);
        addItemType(CANCEL, R.layout.item_take_away_order_two_button_adapter);
        addItemType(REFUNDSUCCESS, R.layout.item_take_away_order_two_button_adapter);
        addItemType(ORDERATIMEOUT, R.layout.item_take_away_order_two_button_adapter);

        // States 2, 4, 5, 6 and 11 share the other layout, and initOrderType attaches no listeners
        // for them.
        addItemType(WAITINGFORTHEORDER, R.layout.item_take_away_order_adapter);

        // EQUIPMENTEAT, INTHEPACKAGING, INTHEDISTRIBUTION and AREFUNDPROCESSING are declared near
        // the end of the class. They can still be used here and as case labels because they are
        // static final int constants.
        addItemType(EQUIPMENTEAT, R.layout.item_take_away_order_adapter);
        addItemType(INTHEPACKAGING, R.layout.item_take_away_order_adapter);
        addItemType(INTHEDISTRIBUTION, R.layout.item_take_away_order_adapter);

        addItemType(AREFUNDPROCESSING, R.layout.item_take_away_order_adapter);
    }

    /**
     * Runs on each bind, including rebinds of recycled views, and builds a fresh GlideUtils each
     * time to load the background image. The total is written as "总计：" followed by the
     * R.string.yuan prefix and the price string.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final TakeAwayOrdersEntity item) {

        // 背景图
        GlideUtils glideUtils = new GlideUtils(mContext);
        glideUtils.showImageView(
                mContext,
                item.getBg_image(),
                (ImageView) helper.getView(R.id.image));

        // 餐厅名
        helper.setText(R.id.restanurants_name, item.getRestaurant_name());
        // 订单总价
        helper.setText(R.id.time, "总计："+ mContext.getResources().getString(R.string.yuan)+item.getTotal_price());

        // 只有已注册的订单类型才设置按钮
        switch (helper.getItemViewType()) {
            // These eleven labels are exactly the types registered in the constructor, so
            // initOrderType runs for every row this adapter inflates. This switch tests the view
            // type, but initOrderType then chooses the buttons by getOrder_state().
            case EQUIPMENTEAT:
            case INTHEPACKAGING:
            case INTHEDISTRIBUTION:
            case TOBEPAID:
            case WAITINGFORTHEORDER:
            case TOEVALUATE:
            case HASBEENCOMPLETED:
            case CANCEL:
            case AREFUNDPROCESSING:
            case REFUNDSUCCESS:
            case ORDERATIMEOUT:
                initOrderType(helper,item);
                break;
        }


    }

    /**
     * Chooses the buttons from the order's state. Example: state 7 labels the left button "delete
     * order" with a delete click, shows the state name on the right in the theme color, and gives
     * the right button a review click.
     */
    private void initOrderType(BaseViewHolder helper, final TakeAwayOrdersEntity item) {
        switch (item.getOrder_state()) {
            // To-be-paid is the only state whose right button shows item.getTime() instead of the
            // state name, and the only one that explicitly makes the left button visible.
            case 1:
                helper.setText(R.id.left,buttonType[1]);
                helper.setText(R.id.right, item.getTime());
                helper.setBackgroundColor(R.id.right,mContext.getResources().getColor(R.color.theme_color));
                helper.setVisible(R.id.left,true);
                helper.setOnClickListener(R.id.left, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling needs only the order id.
                        callback.cancel(item.getId());
                    }
                });
                helper.setOnClickListener(R.id.right, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The restaurant id goes under the literal key "RESTAURANTS_ID" rather
                        // than an IntentBean constant, so whoever reads this Bundle must use the
                        // same literal. Constans.TAKEAWAY marks the order type.
                        Bundle bundle = new Bundle();
                        bundle.putInt(IntentBean.ORDER_ID, item.getId());
                        bundle.putInt("RESTAURANTS_ID",item.getRestaurant_id());
                        bundle.putInt(IntentBean.RESTAURANTS_ORDER_TYPE, Constans.TAKEAWAY);
                        callback.pay(bundle);
                    }
                });
                break;
            // States 2, 4, 5, 6 and 11 are filled the same way: the left text comes from index 2,
            // the right shows the state name on the gray drawable, and no click listeners are set.
            case 2:
                helper.setText(R.id.left,buttonType[2]);
                helper.setText(R.id.right, item.getOrder_state_name());
                helper.setBackgroundRes(R.id.right,R.drawable.order_button_gray);
                break;
            // States 3 and 10 set nothing on the buttons, so for them only the header fields
            // written in convert change.
            case 3:

                break;
            case 4:
                helper.setText(R.id.left,buttonType[2]);
                helper.setText(R.id.right, item.getOrder_state_name());
                helper.setBackgroundRes(R.id.right,R.drawable.order_button_gray);
                break;

            case 5:
                helper.setText(R.id.left,buttonType[2]);
                helper.setText(R.id.right, item.getOrder_state_name());
                helper.setBackgroundRes(R.id.right,R.drawable.order_button_gray);
                break;
            case 6:
                helper.setText(R.id.left,buttonType[2]);
                helper.setText(R.id.right, item.getOrder_state_name());
                helper.setBackgroundRes(R.id.right,R.drawable.order_button_gray);
                break;
            // Apart from state 1, this is the only state whose right button uses the theme color
            // and gets a listener.
            case 7:
                helper.setText(R.id.left,buttonType[0]);
                helper.setText(R.id.right,item.getOrder_state_name());
                helper.setBackgroundColor(R.id.right,mContext.getResources().getColor(R.color.theme_color));
                helper.setOnClickListener(R.id.left, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.delete(item.getId());
                    }
                });
                helper.setOnClickListener(R.id.right, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The review Bundle carries the restaurant id, order id, restaurant name
                        // and background image. The name also uses a literal key,
                        // "RESTAURANTS_NAME".
                        Bundle bundle = new Bundle();
                        bundle.putInt("RESTAURANTS_ID",item.getRestaurant_id());
                        bundle.putInt(IntentBean.ORDER_ID,item.getId());
                        bundle.putString("RESTAURANTS_NAME",item.getRestaurant_name());
                        bundle.putString(IntentBean.RESTAURANTS_IMAGE,item.getBg_image());
                        callback.comment(bundle);
                    }
                });
                break;
            // States 8, 9 and 12 are filled identically: the left button deletes, and the right is
            // a gray state-name label with no listener.
            case 8:
                helper.setText(R.id.left, buttonType[0]);
                helper.setText(R.id.right, item.getOrder_state_name());
                helper.setBackgroundRes(R.id.right,R.drawable.order_button_gray);
                helper.setOnClickListener(R.id.left, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.delete(item.getId());
                    }
                });
                break;
            case 9:
                helper.setText(R.id.left, buttonType[0]);
                helper.setText(R.id.right, item.getOrder_state_name());
                helper.setBackgroundRes(R.id.right,R.drawable.order_button_gray);
                helper.setOnClickListener(R.id.left, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.delete(item.getId());
                    }
                });
                break;
            case 10:
                break;
            case 11:
                helper.setText(R.id.left,buttonType[2]);
                helper.setText(R.id.right, item.getOrder_state_name());
                helper.setBackgroundRes(R.id.right,R.drawable.order_button_gray);
                break;
            case 12:
                helper.setText(R.id.left, buttonType[0]);
                helper.setText(R.id.right, item.getOrder_state_name());
                helper.setBackgroundRes(R.id.right,R.drawable.order_button_gray);
                helper.setOnClickListener(R.id.left, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.delete(item.getId());
                    }
                });
                break;
            // For the timeout state the left label is the cancel text from index 1. Its click
            // calls cancelAfterSales with the same four-field Bundle as the review action, not
            // cancel(id).
            case ORDERATIMEOUT :
                helper.setText(R.id.left, buttonType[1]);
                helper.setText(R.id.right, item.getOrder_state_name());
                helper.setBackgroundRes(R.id.right,R.drawable.order_button_gray);
                helper.setOnClickListener(R.id.left, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("RESTAURANTS_ID",item.getRestaurant_id());
                        bundle.putInt(IntentBean.ORDER_ID,item.getId());
                        bundle.putString("RESTAURANTS_NAME",item.getRestaurant_name());
                        bundle.putString(IntentBean.RESTAURANTS_IMAGE,item.getBg_image());
                        callback.cancelAfterSales(bundle);
                    }
                });
                break;

        }
    }
    /**
     * Implemented by the host. cancel and delete receive only the order id, while pay, comment and
     * cancelAfterSales receive Bundles built in initOrderType.
     */
    public interface TakeAwayOrderCallback{
        void cancel(int id);
        void pay(Bundle bundle);
        void delete(int id);
        void comment(Bundle bundle);
        void cancelAfterSales(Bundle bundle);
    }
    /*
    * 4 待收货
    * */
    private static final int EQUIPMENTEAT = 4;
    /*
    * 5 待打包
    * */
    private static final int INTHEPACKAGING = 5;
    /*
    * 6 配送中
    * */
    private static final int INTHEDISTRIBUTION = 6;

    public static final int REQUESTCODE = 0;
    /*
    * 退款处理中
    * */
    private static final int AREFUNDPROCESSING = 11;
}
