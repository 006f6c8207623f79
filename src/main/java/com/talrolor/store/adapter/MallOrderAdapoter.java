/*
 * Renders one card per order: shop name, product count, total price, status text, a nested product
 * list and a horizontal row of action buttons. The order's own state (1–10) picks both the status
 * label from states and the set of button labels. A button click is mapped by its position to a
 * private helper that forwards to the OrderCallback given in the three-argument constructor. The
 * adapter-level state chosen at construction is passed to each nested product adapter. It also
 * decides whether a product tap may open the refund detail screen and whether the "退款/售后" label
 * replaces the status. That screen is the only one this adapter opens itself; every other action
 * goes through the callback.
 */
package com.talrolor.store.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.Constants;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.store.R;
import com.talrolor.store.bean.MallOrdersEntity;
import com.talrolor.store.ui.applyrefund.detail.ToApplyRefundDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

public class MallOrderAdapoter extends BaseQuickAdapter<MallOrdersEntity, BaseViewHolder> {
    public static final int REQUESTCODE = 0;
    private MallOrderItemAdapter mMallOrderItemAdapter;
    private MallOrderItemBottomAdapter mMallOrderItemBottomAdapter;
    /**
     * Indexed by order state minus one: state 1 gives "待支付" at index 0 and state 10 gives "退款失败"
     * at index 9, matching the state constants declared near the end of the class.
     */
    private String[] states = {"待支付", "待发货", "待收货", "待评价", "已完成", "交易关闭"
            , "退款中...", "审核通过", "退款成功", "退款失败"};
    /**
     * In each button array, a label's index is the position that its click handler switches on, so
     * reordering labels requires reordering the matching cases too.
     */
    private String[] TOSENDGOODSButtons = new String[]{"查看订单", "联系客服"};
    /**
     * Positions 0–3 map to logistics, customer service, order detail and confirm receipt in the
     * FORTHEGOODS handler.
     */
    private String[] FORTHEGOODSButtons = new String[]{"查看物流", "联系客服", "查看订单", "确认收货"};

    private String[] COMPLETEDPickButtons = new String[]{"删除订单", "联系客服"};
    /**
     * Adapter-level state from the three-argument constructor. The other constructors leave it at
     * 0, which never matches the state-5 checks in convert.
     */
    private int state;
    /**
     * Every action helper calls this without a null check, so it has to come from the
     * three-argument constructor before any button or product is tapped.
     */
    private OrderCallback callback;
    private String[][] statesButtons = new String[][]{};

    public MallOrderAdapoter(int layoutResId) {
        super(layoutResId);

    }

    /**
     * Use this constructor when rows must react to clicks, since it is the one that sets both the
     * callback and the adapter-level state.
     */
    public MallOrderAdapoter(int layoutResId, OrderCallback callback, int state) {
        super(layoutResId);
        this.state = state;
        this.callback = callback;

    }


    public MallOrderAdapoter(List<MallOrdersEntity> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MallOrdersEntity item) {
        // The count is the number of product entries in the order; an order with three entries
        // shows "共3件商品".
        baseViewHolder.setText(R.id.mallName, item.getSupplier_info().getName());
        baseViewHolder.setText(R.id.total_num, "共" + item.getOrder_info().getProducts().size() + "件商品");
        // The total is prefixed with the cny string resource, followed by the raw value from
        // getTotal_price.
        baseViewHolder.setText(R.id.total_price, "总计：" + this.mContext.getResources().getString(R.string.cny) + item.getOrder_info().getTotal_price());
        RecyclerView recyclerView = baseViewHolder.getView(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The nested adapter receives the adapter-level state, not this order's state.
        mMallOrderItemAdapter = new MallOrderItemAdapter(R.layout.item_mall_order_adapter_item, item.getOrder_info().getProducts(), state);
        recyclerView.setAdapter(mMallOrderItemAdapter);
        mMallOrderItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only an adapter built with state 5 sends an order whose return_status is 1 to
                // the refund detail screen. Every other product tap goes to viewOrderDetail.
                if (MallOrderAdapoter.this.state == 5) {
                    //全部的时候，如果，如果是退款/售后状态

                    if (item.getOrder_info().getReturn_status() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putInt(IntentBean.ORDER_ID, item.getOrder_info().getId());
                        // The cast requires mContext to be an Activity, so this adapter must be
                        // attached from an Activity context.
                        IntentUtils.showIntent((Activity) mContext, ToApplyRefundDetailActivity.class, bundle);
                    } else {
                        viewOrderDetail(item);

                    }


                } else {
                    viewOrderDetail(item);
                }


            }
        });

        // Example: an adapter with state 5, an order in state 4 and return_status 2
        // (RETURNOFTHEGOODS) shows "退款/售后". The same order in an adapter with another state shows
        // "待评价".
        if (this.state == 5 && (item.getOrder_info().getState() == 4 || item.getOrder_info().getState() == 5) && item.getOrder_info().getReturn_status() == RETURNOFTHEGOODS) {

            baseViewHolder.setText(R.id.status, "退款/售后");
        } else {
            // The order state must be between 1 and 10, or the index falls outside states. For
            // example, state 3 gives index 2, "待收货".
            baseViewHolder.setText(R.id.status, states[item.getOrder_info().getState() - 1]);
        }
        // The buttons follow the order's own state, unlike the nested product adapter, which
        // follows the adapter-level state.
        initBottomButton(baseViewHolder, item, item.getOrder_info().getState());
    }

    /**
     * The state parameter shadows the field and is the order's own state.
     */
    private void initBottomButton(BaseViewHolder baseViewHolder, MallOrdersEntity item, int state) {
        RecyclerView recyclerView = baseViewHolder.getView(R.id.bottomButtonRecycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A fresh bottom adapter per bind keeps a recycled holder from showing the previous
        // order's buttons or click handler.
        mMallOrderItemBottomAdapter = new MallOrderItemBottomAdapter(R.layout.item_mall_order_adapter_bottom_item);
        recyclerView.setAdapter(mMallOrderItemBottomAdapter);
        // Order type 2 shows the order_type badge. setGone with false hides it again, which
        // matters for recycled holders.
        if (item.getOrder_info().getOrder_type() == 2) {
            baseViewHolder.setVisible(R.id.order_type, true);
        } else {
            baseViewHolder.setGone(R.id.order_type, false);
        }
        // For a state with no case, such as 7 or 8, the new bottom adapter keeps no data, so no
        // buttons appear.
        switch (state) {

            case 1:
                // Positions 0, 1 and 2 are cancel, view order and pay, matching toBePaidButtons.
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
                // Position 0 views the order and position 1 contacts the shop's customer service
                // with the supplier id.
                mMallOrderItemBottomAdapter.setNewData(Arrays.asList(TOSENDGOODSButtons));
                mMallOrderItemBottomAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (position) {
                            case 0:

                                viewOrderDetail(item);
                                break;
                            case 1:

                                contactService(item.getSupplier_info().getId());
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

                                checkLogistics(item.getOrder_info().getId());
                                break;
                            case 1:

                                contactService(item.getSupplier_info().getId());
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
                // Positions 0–3 are delete, customer service, view order and write a review,
                // matching TOEVALUATEButtons.
                mMallOrderItemBottomAdapter.setNewData(Arrays.asList(TOEVALUATEButtons));
                mMallOrderItemBottomAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (position) {
                            case 0:

                                delete(item.getOrder_info().getId());
                                break;
                            case 1:

                                contactService(item.getSupplier_info().getId());
                                break;
                            case 2:
                                viewOrderDetail(item);
                                break;
                            case 3:

                                comment(item);
                                break;

                        }

                    }
                });
                break;
            case 5:

                // The order type picks a three-button or two-button array, and the click handler
                // checks the type again so positions map to the array actually shown.
                if (item.getOrder_info().getOrder_type() == Constants.LOGISTICS) {
                    mMallOrderItemBottomAdapter.setNewData(Arrays.asList(COMPLETEDButtons));
                } else {
                    mMallOrderItemBottomAdapter.setNewData(Arrays.asList(COMPLETEDPickButtons));
                }
                mMallOrderItemBottomAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                        if (item.getOrder_info().getOrder_type() == Constants.LOGISTICS) {
                            switch (position) {
                                case 0:

                                    // For the three-button set: 0 deletes, 1 shows logistics, 2
                                    // contacts customer service.
                                    delete(item.getOrder_info().getId());
                                    break;
                                case 1:

                                    checkLogistics(item.getOrder_info().getId());
                                    break;
                                case 2:
                                    contactService(item.getSupplier_info().getId());
                                    break;

                            }
                        } else {
                            switch (position) {
                                case 0:

                                    // For the two-button set: 0 deletes, 1 contacts customer
                                    // service.
                                    delete(item.getOrder_info().getId());
                                    break;

                                case 1:
                                    contactService(item.getSupplier_info().getId());
                                    break;

                            }

                        }

                    }
                });
                break;
            case CANCEL:
                // Position 0 views the order and position 1 deletes it.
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

            case REFUNDTOCOMPLETE:
                // The only button here is customer service, so only position 0 is handled.
                mMallOrderItemBottomAdapter.setNewData(Arrays.asList(REFUNDTOCOMPLETEButtons));
                mMallOrderItemBottomAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (position) {
                            case 0:
                                contactService(item.getSupplier_info().getId());
                                break;

                        }

                    }
                });
                break;
            case AUDITFAILURE:
                // Positions 0–2 are delete, view order and customer service, matching
                // AUDITFAILUREButtons.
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
                                contactService(item.getSupplier_info().getId());
                                break;

                        }

                    }
                });
                break;
        }

    }

    /**
     * Sends the order id and the supplier id as ints so the callback can open the review screen
     * for that shop's order.
     */
    private void comment(MallOrdersEntity item) {
        Bundle bundle = new Bundle();
        bundle.putInt(IntentBean.ORDER_ID, item.getOrder_info().getId());
        bundle.putInt("supplier_id", item.getSupplier_info().getId());
        callback.comment(bundle);
    }

    /**
     * The following helpers forward only the order id, or the supplier id for contactService, to
     * the callback.
     */
    private void delete(int id) {
        callback.delete(id);
    }


    private void confirmGoods(int id) {
        callback.confirmGoods(id);
    }

    private void checkLogistics(int id) {
        callback.checkLogistics(id);
    }

    private void contactService(int supplier_id) {
        callback.contactService(supplier_id);
    }

    /**
     * The total goes in as a double under "data", but both ids go in as strings. The receiver must
     * read them with getString, unlike the int ids put in by viewOrderDetail and comment.
     */
    private void pay(MallOrdersEntity item) {

        Bundle bundle = new Bundle();
        bundle.putDouble("data", item.getOrder_info().getTotal_price());
        bundle.putString(IntentBean.ORDER_ID, String.valueOf(item.getOrder_info().getId()));
        bundle.putString("supplier_id", String.valueOf(item.getSupplier_info().getId()));
        callback.pay(bundle);
    }

    /**
     * Reached from product taps and from "查看订单" buttons alike, so both lead to the same callback
     * with the same int keys.
     */
    private void viewOrderDetail(MallOrdersEntity item) {


        Bundle bundle = new Bundle();
        bundle.putInt(IntentBean.ORDER_ID, item.getOrder_info().getId());
        bundle.putInt("supplier_id", item.getSupplier_info().getId());
        callback.viewTheOrderDetail(bundle);

    }

    private void cancel(int order_id) {
        callback.cancel(order_id);
    }


    /**
     * Implemented by the screen that hosts the list. Each int argument is an order id, except in
     * contactService, which receives the supplier id.
     */
    public interface OrderCallback {

        void confirmGoods(int orederId);

        void checkLogistics(int id);


        void pay(Bundle bundle);

        void cancel(int id);

        void viewTheOrderDetail(Bundle bundle);

        void contactService(int supplier_id);

        void refresh();

        void comment(Bundle bundle);

        void delete(int id);

        void cancelAfterSales(Bundle bundle);
    }


    /**
     * 1 申请退款
     * 2 申请退货
     */
    private int REFUND = 1;
    /**
     * Compared with the order's return_status in convert to decide whether "退款/售后" replaces the
     * status label.
     */
    private int RETURNOFTHEGOODS = 2;

    /**
     * These match the order state values that index states and that the switch in initBottomButton
     * selects on.
     */
    public static final int TOBEPAID = 1;//待支付
    private static final int TOSENDGOODS = 2;//待发货
    private static final int FORTHEGOODS = 3;//待收货
    public static final int TOEVALUATE = 4;//待评价
    private static final int COMPLETED = 5;//已完成
    private static final int CANCEL = 6;//取消订单

    private static final int AREFUNDOF = 7;//退款中
    private static final int APPROVED = 8;//审核通过
    private static final int REFUNDTOCOMPLETE = 9;//退款完成
    private static final int AUDITFAILURE = 10;//审核失败

    /**
     * Label order equals the switch positions in the matching click handler.
     */
    private String[] toBePaidButtons = new String[]{"取消订单", "查看订单", "立即支付"};
    private String[] TOEVALUATEButtons = new String[]{"删除订单", "联系客服", "查看订单", "去评价"};
    private String[] COMPLETEDButtons = new String[]{"删除订单", "查看物流", "联系客服"};
    private String[] CANCELButtons = new String[]{"查看订单", "删除订单"};


    /**
     * Contains a single label, so its handler only needs position 0.
     */
    private String[] REFUNDTOCOMPLETEButtons = new String[]{"联系客服"};
    private String[] AUDITFAILUREButtons = new String[]{"删除订单", "查看订单", "联系客服"};

}
