/*
 * Renders each mall order as a card with the shop name, a status label, a nested vertical list of
 * the order's products and a horizontal row of action buttons chosen by the order's state. convert
 * binds the card and then calls initBottomButton, which picks a label array and a matching
 * position switch for that state. Each button goes through a private helper that passes the order
 * id, or a Bundle of order and supplier ids, to the OrderCallback supplied by the host. The page
 * state given to the constructor is forwarded to every product list and also changes the status
 * label on the completed page. Tapping a product opens the order detail screen directly rather
 * than through the callback.
 */
package com.cylato.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cylato.R;
import com.cylato.entity.IntentBean;
import com.cylato.entity.MallOrdersEntity;
import com.talrolor.library.utils.IntentUtils;
import com.cylato.ui.activity.mall.orders.details.MallOrderDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

public class MallOrderAdapoter extends BaseQuickAdapter<MallOrdersEntity, BaseViewHolder> {
    /**
     * Indexed by order state minus one: state 1 maps to index 0 and state 10 to index 9. A state
     * outside 1..10 makes convert throw ArrayIndexOutOfBoundsException.
     */
    private String[] states = {"待支付", "待发货", "待收货", "待评价", "已完成", "交易关闭", "退款中...", "审核通过", "退款成功", "退款失败"};
    /**
     * The order of each button array must match the position switch for its state in
     * initBottomButton. Here position 0 cancels, 1 opens the detail and 2 pays, so reordering
     * labels without the switch would fire the wrong action.
     */
    private String[] toBePaidButtons = {"取消订单", "查看订单", "立即支付"};
    private String[] TOSENDGOODSButtons = {"查看订单", "联系客服"};
    private String[] FORTHEGOODSButtons = {"查看物流", "联系客服", "查看订单", "确认收货"};
    private String[] TOEVALUATEButtons = {"删除订单", "联系客服", "查看订单", "去评价"};
    private String[] COMPLETEDButtons = {"删除订单", "查看物流", "联系客服"};
    private String[] CANCELButtons = {"查看订单", "删除订单",};
    private String[][] statesButtons = {};
    /**
     * Used for state 9. States 7 and 8 have no array and no case, so their button row stays empty.
     */
    private String[] REFUNDTOCOMPLETEButtons = {"联系客服"};
    private String[] AUDITFAILUREButtons = {"删除订单", "查看订单", "联系客服",};

    public MallOrderAdapoter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * This is the only constructor that sets state and callback. With the other constructors
     * callback stays null, and any bottom button tap dereferences it. state is the page's filter
     * value and is passed to every nested MallOrderItemAdapter.
     */
    public MallOrderAdapoter(int layoutResId, @Nullable List<MallOrdersEntity> data, OrderCallback callback, int state) {
        super(layoutResId, data);
        this.state = state;
        this.callback = callback;
    }

    public MallOrderAdapoter(@Nullable List<MallOrdersEntity> data) {
        super(data);
    }

    private int state;
    private OrderCallback callback;
    //退款
    private int REFUND = 1;
    //退货
    private int RETURNOFTHEGOODS = 2;

    /**
     * Implemented by the host screen, which does the actual work for each button. Methods taking a
     * Bundle receive order and supplier ids; cancel, delete, confirmGoods and checkLogistics
     * receive only the order id.
     */
    public interface OrderCallback {
        void pay(Bundle bundle);

        void viewTheOrderDetail(Bundle bundle);

        void cancel(int id);

        void delete(int id);

        void confirmGoods(int id);

        void checkLogistics(int id);

        void contactService();

        void comment(Bundle bundle);

        void refresh();

        void cancelAfterSales(Bundle bundle);

    }


    /**
     * BaseQuickAdapter calls this for every row it shows, including when a recycled view is bound
     * to another order, so every view on the card is set again here.
     */
    @Override
    protected void convert(BaseViewHolder helper, MallOrdersEntity item) {
        helper.setText(R.id.mallName, item.getSupplier_info().getName());
        RecyclerView view = helper.getView(R.id.recyclerView);
        view.setLayoutManager(new LinearLayoutManager(mContext));
        // A fresh layout manager and product adapter are created on every bind. As a result,
        // mMallOrderItemAdapter only refers to the product list of the most recently bound card.
        mMallOrderItemAdapter = new MallOrderItemAdapter(R.layout.item_mall_order_adapter_item, item.getOrder_info().getProducts(), state);
        view.setAdapter(mMallOrderItemAdapter);


        // The listener captures this bind's item, so a tap on any product of the card opens the
        // detail for this order. For example, order 12 from supplier 3 gives ORDER_ID 12 and
        // SUPPLIERS_ID 3. mContext is cast to Activity, so the list must live in an Activity
        // context.
        mMallOrderItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt(IntentBean.ORDER_ID, item.getOrder_info().getId());
                bundle.putInt(IntentBean.SUPPLIERS_ID, item.getSupplier_info().getId());
                IntentUtils.showIntent((Activity) mContext, MallOrderDetailActivity.class, bundle);
            }
        });


        /**
         * 当页面状态为5时，订单状态是4或5且退货情况是退货(2)的，显示退款/售后
         * */
        if (state == COMPLETED
                && (item.getOrder_info().getState() == 4 ||
                item.getOrder_info().getState() == COMPLETED)
                && item.getOrder_info().getReturn_status() == RETURNOFTHEGOODS) {
            // Example: on the completed page (state 5), an order in state 4 with return_status 2
            // shows this after-sales label instead of states[3]. Because the comparison uses
            // COMPLETED, an order in state 5 also qualifies.
            helper.setText(R.id.status, "退款/售后");
        }  else {
            // Example: order state 3 gives index 2, the awaiting-receipt label.
            helper.setText(R.id.status, states[item.getOrder_info().getState() - 1]);
        }
        // The buttons follow the order's own state rather than the page state. A card on the
        // completed page that shows the after-sales label still gets the buttons for its order
        // state.
        initBottomButton(helper, item, item.getOrder_info().getState());
    }

    /**
     * Rebuilds the button row for one card, where itemType is the order state. Each case sets a
     * label list and a click listener whose position cases line up with that list's indices.
     * States with no case, such as 7 and 8, leave the new adapter without data.
     */
    private void initBottomButton(BaseViewHolder helper, MallOrdersEntity item, int itemType) {
        RecyclerView view = helper.getView(R.id.bottomButtonRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        view.setLayoutManager(layoutManager);
        // A new adapter replaces the recycled row's previous one, so no label list or listener
        // from an earlier order survives the rebind.
        mMallOrderItemBottomAdapter = new MallOrderItemBottomAdapter(R.layout.item_mall_order_adapter_bottom_item);
        view.setAdapter(mMallOrderItemBottomAdapter);
        switch (itemType) {
            // Case labels must be compile-time constants, which is why the state codes are static
            // final ints declared at the end of the class.
            case TOBEPAID:
                mMallOrderItemBottomAdapter.setNewData(Arrays.asList(toBePaidButtons));
                mMallOrderItemBottomAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (position) {
                            case 0:
                                cancel(item.getOrder_info().getId());
                                break;
                            case 1:
                                viewOrderDetail(item);
                                break;
                            case 2:
                                pay(item);
                                break;
                        }
                    }
                });
                break;
            case TOSENDGOODS:
                mMallOrderItemBottomAdapter.setNewData(Arrays.asList(TOSENDGOODSButtons));
                mMallOrderItemBottomAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (position) {
                            case 0:
                                viewOrderDetail(item);
                                break;
                            case 1:
                                contactService();
                                break;
                        }
                    }
                });
                break;
            case FORTHEGOODS:
                mMallOrderItemBottomAdapter.setNewData(Arrays.asList(FORTHEGOODSButtons));
                mMallOrderItemBottomAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (position) {
                            case 0:
                                // Logistics and confirm-receipt actions get only the order id; the
                                // supplier id is not passed on.
                                checkLogistics(item.getOrder_info().getId());
                                break;
                            case 1:
                                contactService();
                                break;
                            case 2:
                                viewOrderDetail(item);
                                break;
                            case 3:
                                confirmGoods(item.getOrder_info().getId());
                                break;
                        }
                    }
                });
                break;
            case TOEVALUATE:
                mMallOrderItemBottomAdapter.setNewData(Arrays.asList(TOEVALUATEButtons));
                mMallOrderItemBottomAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (position) {
                            case 0:
                                // Delete and comment appear only for orders awaiting a review
                                // here, and in the completed, closed and audit-failure cases
                                // below.
                                delete(item.getOrder_info().getId());
                                break;
                            case 1:
                                contactService();
                                break;
                            case 2:
                                viewOrderDetail(item);
                                break;
                            case 3:
                                // comment builds the same ORDER_ID and SUPPLIERS_ID Bundle as the
                                // detail view.
                                comment(item);
                                break;
                        }
                    }
                });
                break;
            case COMPLETED:
                mMallOrderItemBottomAdapter.setNewData(Arrays.asList(COMPLETEDButtons));
                mMallOrderItemBottomAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (position) {
                            case 0:
                                delete(item.getOrder_info().getId());
                                break;
                            case 1:
                                checkLogistics(item.getOrder_info().getId());
                                break;
                            case 2:
                                contactService();
                                break;
                        }
                    }
                });
                break;
            case CANCEL:
                mMallOrderItemBottomAdapter.setNewData(Arrays.asList(CANCELButtons));
                mMallOrderItemBottomAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (position) {
                            case 0:
                                viewOrderDetail(item);
                                break;
                            case 1:
                                delete(item.getOrder_info().getId());
                                break;
                        }
                    }
                });
                break;

            // There is a single button, so only position 0 is handled.
            case REFUNDTOCOMPLETE:
                mMallOrderItemBottomAdapter.setNewData(Arrays.asList(REFUNDTOCOMPLETEButtons));
                mMallOrderItemBottomAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (position) {
                            case 0:
                                contactService();
                                break;
                        }
                    }
                });
                break;
            // State 10 offers delete at position 0, detail at 1 and customer service at 2,
            // matching AUDITFAILUREButtons.
            case AUDITFAILURE:
                mMallOrderItemBottomAdapter.setNewData(Arrays.asList(AUDITFAILUREButtons));
                mMallOrderItemBottomAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (position) {
                            case 0:
                                delete(item.getOrder_info().getId());
                                break;
                            case 1:
                                viewOrderDetail(item);
                                break;
                            case 2:
                                contactService();
                                break;
                        }
                    }
                });

                break;

        }

    }

    //去评论
    private void comment(MallOrdersEntity item) {
        // The order and supplier ids are read from the item captured when the row was bound, not
        // when it was tapped.
        Bundle bundle = new Bundle();
        bundle.putInt(IntentBean.ORDER_ID, item.getOrder_info().getId());
        bundle.putInt(IntentBean.SUPPLIERS_ID, item.getSupplier_info().getId());
        callback.comment(bundle);
    }

    //删除
    private void delete(int id) {
        callback.delete(id);
    }


    /**
     * 确认收货
     */
    private void confirmGoods(int id) {
        callback.confirmGoods(id);
    }

    /**
     * 查看物流
     */
    private void checkLogistics(int id) {
        callback.checkLogistics(id);
    }

    /**
     * 联系客服
     */
    private void contactService() {
        // Takes no order data, so the host decides which service conversation to open.
        callback.contactService();

    }

    /**
     * 去支付
     */
    private void pay(MallOrdersEntity item) {
        Bundle bundle = new Bundle();
        // pay stores the order id under SUPPLIERS_ORDER_ID rather than ORDER_ID, so the pay
        // handler must read that key. viewTheOrderDetail and comment read ORDER_ID instead.
        bundle.putInt(IntentBean.SUPPLIERS_ORDER_ID, item.getOrder_info().getId());
        bundle.putInt(IntentBean.SUPPLIERS_ID, item.getSupplier_info().getId());
        callback.pay(bundle);
    }

    /**
     * 查看订单详情
     */
    private void viewOrderDetail(MallOrdersEntity item) {
        Bundle bundle = new Bundle();
        bundle.putInt(IntentBean.ORDER_ID, item.getOrder_info().getId());
        bundle.putInt(IntentBean.SUPPLIERS_ID, item.getSupplier_info().getId());
        callback.viewTheOrderDetail(bundle);

    }

    /**
     * 取消订单
     */
    private void cancel(int id) {
        callback.cancel(id);
    }

    public static final int REQUESTCODE = 0;
    /**
     * Codes 1..10 line up with the states array plus one. TOBEPAID and TOEVALUATE are public so
     * other classes can compare against them.
     */
    public static final int TOBEPAID = 1;//待付款
    private static final int TOSENDGOODS = 2;//待发货
    private static final int FORTHEGOODS = 3;//待收货
    public static final int TOEVALUATE = 4;//待评价
    private static final int COMPLETED = 5;//已完成
    private static final int CANCEL = 6;//交易关闭
    private static final int AREFUNDOF = 7;//退款中...
    private static final int APPROVED = 8;//审核通过...
    private static final int REFUNDTOCOMPLETE = 9;//退款成功...
    private static final int AUDITFAILURE = 10;//审核失败


    /**
     * Both fields are overwritten on every bind and hold only the last card's adapters.
     */
    private MallOrderItemAdapter mMallOrderItemAdapter;
    private MallOrderItemBottomAdapter mMallOrderItemBottomAdapter;
}
