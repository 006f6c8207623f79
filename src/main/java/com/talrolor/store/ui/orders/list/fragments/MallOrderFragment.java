/*
 * Shows one tab of the mall order list, filtered by the order state passed in its arguments, and
 * handles the user's order actions. Reloads come from fetchData, the pull-to-refresh and load-more
 * listeners, payment and message events, and detail-screen results. Each goes to
 * MallOrderByTypePresenter.mallOrders, and the results come back to mallOrders to replace or
 * extend the adapter. The page field tracks the next page to request, and a refresh map shared
 * through the arguments marks which state tabs hold current data, so one tab's change can make the
 * others reload when next fetched. Cancel, delete and confirm-receipt each pass through a
 * confirmation dialog before the presenter call.
 */
package com.talrolor.store.ui.orders.list.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.Constants;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.web.WebViewActivity;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.order.bean.ButtonDataBean;
import com.talrolor.order.inter.ButtonListener;
import com.talrolor.order.weight.PayTimeView;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.store.R;
import com.talrolor.store.ui.orders.SerializableMap;
import com.talrolor.store.ui.orders.adapter.MallOrderAdapter;
import com.talrolor.store.ui.orders.bean.MallOrderItemEntity;
import com.talrolor.store.ui.orders.details.MallOrderDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.talrolor.pingpp.util.PingppConstant;

public class MallOrderFragment extends BaseFrameFragment<MallOrderByTypePresenter, MallOrderByTypeModel> implements MallOrderByTypeContract.View, ButtonListener, PayTimeView.onTimerChangeListener {
    /**
     * Next page to request: reset to 1 for every reload and advanced only after a non-empty page
     * arrives. For example, page 1 returns 10 orders and page becomes 2; a load-more then asks for
     * 2, and an empty reply leaves it at 2.
     */
    public int page = 1;
    /**
     * Shared across the state tabs from the "statesMap" argument and keyed by order state. True
     * means that tab's list is current, false means it reloads on its next fetchData, and values
     * must be Booleans because isRefresh casts them.
     */
    private Map<String, Object> refreshMap;

    /**
     * Marks this state's entry true and every other entry false, so sibling tabs reload when next
     * fetched, and then reloads this list.
     */
    void refreshData() {
        if (refreshMap != null) {
            for (Map.Entry<String, Object> map : refreshMap.entrySet()) {
                if (map.getKey().equals(state)) {
                    map.setValue(true);
                } else {
                    map.setValue(false);
                }
            }
        }
        // The refresh listener resets and requests, so request directly only when autoRefresh
        // did not start a refresh.
        if (!mSwipeTargetLayout.autoRefresh()) {
            page = 1;
            mPresenter.mallOrders(state, page);
        }
    }

    /**
     * Order state this tab shows, read from the RESTAURANTS_ORDER_TYPE argument and sent with
     * every list request.
     */
    private String state;

    @Override
    public void fetchData() {
        // Loads page 1 when there is no refresh map, no entry for this state, or an entry of
        // false. It then marks the entry true, so later fetches skip the request until refreshData
        // clears it.
        if((refreshMap == null || refreshMap.get(state) == null || isRefresh())) {
            if (refreshMap != null) {
                refreshMap.put(state, true);
            }
            page = 1;
            mPresenter.mallOrders(state, page);
        }
    }

    /**
     * Only reached when the map and this state's entry are non-null, because the condition in
     * fetchData short-circuits first; a null entry here would fail on unboxing.
     */
    boolean isRefresh(){
        return !(boolean)refreshMap.get(state);
    }

    @Override
    public void initToolsbar() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        mSwipeTarget = rootView.findViewById(R.id.swipe_target);
        mSwipeTargetLayout = rootView.findViewById(R.id.refreshLayout);
        state = getArguments().getString(IntentBean.RESTAURANTS_ORDER_TYPE);
        // The arguments must hold a SerializableMap under "statesMap"; its object map becomes
        // refreshMap.
        SerializableMap statesMap = (SerializableMap) getArguments().getSerializable("statesMap");
        refreshMap = statesMap.getObjMap();
        mSwipeTarget.setLayoutManager(new LinearLayoutManager(context));
        Map<String, Integer> map = new HashMap<>();
        // 16dp converted to pixels and passed as the top, left and right decoration values.
        int padding = UnitUtils.dip2px(context, 16);
        map.put("top_decoration", padding);
        map.put("left_decoration", padding);
        map.put("right_decoration", padding);
        mSwipeTarget.addItemDecoration(new RecycleViewDivider(map));
        mSwipeTarget.setBackgroundColor(getResources().getColor(R.color.Color_f7f8f8));
        orderAdapter = new MallOrderAdapter(R.layout.order_mall, this, this);
        mSwipeTarget.setAdapter(orderAdapter);
        initLoadingStatusViewIfNeed(mSwipeTarget);
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Opens the detail screen for the tapped order's id with request code 0;
                // onActivityResult reloads the list whatever comes back.
                bundle.putString(IntentBean.ORDER_ID, orderAdapter.getData().get(position).getId());
                IntentUtils.showIntentForResult(context, MallOrderDetailActivity.class, bundle, 0);
            }
        });
        mSwipeTargetLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-to-refresh restarts from page 1, while load-more reuses page, which
                // already points past the last loaded page.
                page = 1;
                mPresenter.mallOrders(state, page);
            }
        });
        mSwipeTargetLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPresenter.mallOrders(state, page);
            }
        });
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {
        // Only the first page shows the full-page loading view; later pages rely on the refresh
        // layout's own load-more indicator.
        if (page == 1) {
            showLoadSir();
        }
    }

    @Override
    public void toastShort(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void toastLong(String message) {

    }

    MallOrderAdapter orderAdapter;

    @Override
    public void mallOrders(List<MallOrderItemEntity> list) {
        // Both indicators are finished before the list changes, whichever listener started the
        // request.
        if (mSwipeTargetLayout.isLoading()) {
            mSwipeTargetLayout.finishLoadmore();
        }
        if (mSwipeTargetLayout.isRefreshing()) {
            mSwipeTargetLayout.finishRefresh();
        }
        // Page 1 replaces the data, or shows the empty view when nothing came back. Later pages
        // append, and an empty later page only toasts that there is no more data, leaving page
        // unchanged.
        if (page == 1) {
            if (list.size() > 0) {
                showLoadSuccess();
                orderAdapter.setNewData(list);
                page++;
            } else {
                showEmpty();
            }
        } else {
            if (list.size() > 0) {
                orderAdapter.addData(list);
                page++;
            } else {
                ToastUtils.showShort("没有更多订单数据～");
            }
        }
    }

    //取消订单回调
    @Override
    public void mallCancelOrders() {
        ToastUtils.showShort("取消订单成功");
        refreshData();
    }


    /**
     * Adapter position of the order awaiting deletion, saved by setOnDeleteClick before the
     * request and read by mallDeleteOrders.
     */
    int deletePosition;

    //删除订单回调
    @Override
    public void mallDeleteOrders() {
        ToastUtils.showShort("删除成功");
        // Removes the stored row locally rather than reloading the list.
        orderAdapter.remove(deletePosition);
    }

    //确认收货
    @Override
    public void confirmGoods() {
        refreshData();
    }

    @Override
    public void logistics_information(String url) {
        // Empty or null URLs are ignored.
        if (!TextUtils.isEmpty(url)) {
            WebViewActivity.lunch(context, url,"物流信息",true);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the detail screen, whatever its codes, triggers refreshData.
        refreshData();
    }

    private RecyclerView mSwipeTarget;
    private SmartRefreshLayout mSwipeTargetLayout;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private CustomDialog dialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData payEventData) {
        // A successful payment reloads page 1 directly instead of through refreshData, so the
        // refresh map and other tabs are untouched; cancel and failure only toast.
        if (payEventData.getStatus() == PingppConstant.RESULT_PAY_SUCCESS) {
            //成功
            page = 1;
            mPresenter.mallOrders(state, page);
            ToastUtils.showShort("支付成功");
        } else if (payEventData.getStatus() == PingppConstant.RESULT_PAY_CANCEL) {
            //取消
            ToastUtils.showShort("支付取消");
        } else {
            //失败
            ToastUtils.showShort("支付失败");
        }
    }

    @Override
    public void setPayClick(ButtonDataBean objects) {

    }

    @Override
    public void setOnCancelClick(int position, final int orderID) {
        // One dialog field is shared by the cancel, delete and receipt dialogs, so no new one
        // opens while any of them is showing.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new CustomDialog.Builder(getActivity())
                .setMessage("确认要取消订单？")
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The int order id is sent as a String, and the dialog closes right after
                        // the request starts.
                        mPresenter.mallCancelOrders(orderID + "");
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    @Override
    public void setOnLogisticsClick(int id) {
        // No dialog here; the presenter shows its load dialog while the logistics request runs.
        mPresenter.logistics_information(id + "");
    }

    //删除
    @Override
    public void setOnDeleteClick(int position, final int id, int deletePosition) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // The adapter's deletePosition argument, not position, is the one kept for removing the
        // row.
        this.deletePosition = deletePosition;
        dialog = new CustomDialog.Builder(getActivity())
                .setMessage("确认要删除订单？")
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.mallDeleteOrders(id + "");
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    //确认收货
    @Override
    public void setReceiveClick(int id) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new CustomDialog.Builder(getActivity())
                .setMessage("您的宝贝已成功送达")
                .setNegativeButton("否", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("是", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The positive button confirms receipt, and the confirmGoods callback then
                        // reloads through refreshData.
                        mPresenter.confirmGoods(id + "");
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    @Override
    public void setOnCallService(String supplierId) {
        Bundle bundle = new Bundle();
        bundle.putString("supplier_id", supplierId);
        bundle.putInt(IntentBean.CONTACTSERVICEPRESALE, Constants.AFTERSALE);
        bundle.putInt("type", 0);
        // Opens the after-sale service route for this supplier with type 0.
        ARouterUtils.navigation("/store/service", bundle);
    }

    @Override
    public void onTick(String result) {
    }

    /**
     * Called through PayTimeView.onTimerChangeListener when a countdown ends, and reloads the
     * list.
     */
    @Override
    public void onFinish() {
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Reloads for either refresh event code or code 800, and ignores every other code.
        if(messageEvent.getCode() == EventCode.HOTEL_ORDER_REFRESH || messageEvent.getCode() == EventCode.ORDER_LIST_REFRESH || messageEvent.getCode() == 800) {
            refreshData();
        }
    }

    @Override
    public void inVisible(View tv_delete) {

    }

    @Override
    public void visible(boolean haveChange, View tv_delete) {

    }

    @Override
    public void gone(boolean haveChange, View tv_delete) {

    }

    @Override
    public void onClick(View v) {

    }
}
