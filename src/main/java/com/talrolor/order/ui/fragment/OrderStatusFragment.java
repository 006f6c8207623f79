/*
 * Shows one status tab of the order list in a pull-to-refresh list, loading pages through the
 * presenter and rendering them with OrderListAdapter. A map shared through the arguments records,
 * per status key, whether that tab's data is current. fetchData loads when its entry is absent or
 * false, and refreshData marks this tab current and the other tabs stale. Row buttons call the
 * ButtonListener methods, which confirm in a dialog before asking the presenter to cancel, delete
 * or confirm receipt. Pay results, refresh events, countdown ends and returns from another screen
 * all reload page 1.
 */
package com.talrolor.order.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.talrolor.library.R;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.Constants;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.SerializableMap;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.library.weight.dialog.RoundLoadingDialog;
import com.talrolor.order.adapter.OrderListAdapter;
import com.talrolor.order.bean.ButtonDataBean;
import com.talrolor.order.bean.OrderBaseBean;
import com.talrolor.order.inter.ButtonListener;
import com.talrolor.order.weight.PayTimeView;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.pingpp.util.PingppConstant;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderStatusFragment extends BaseFrameFragment<OrderStatusPresenter, OrderStatusModel> implements OrderStatusContract.View,
        OnRefreshListener, OnLoadmoreListener, ButtonListener, PayTimeView.onTimerChangeListener {

    private RecyclerView recyclerView;
    private OrderListAdapter orderListAdapter;
    /**
     * Shared by the cancel, delete and receipt confirmations; while one is showing, a new tap
     * opens no second dialog.
     */
    private CustomDialog dialog;
    private SmartRefreshLayout refreshLayout;
    private RoundLoadingDialog roundLoadingDialog;
    /**
     * Status key read from the "id" argument; sent with every list request and used as this tab's
     * key in refreshMap.
     */
    private int status;
    /**
     * Shared across tabs: status key to a Boolean that is true when that tab's list is current and
     * false when another tab marked it stale.
     */
    private Map<Integer, Object> refreshMap;
    /**
     * Last page that returned rows; load-more asks for page + 1 and only advances this when that
     * answer is non-empty.
     */
    private int page = 1;
    /**
     * support_key of the last pay button pressed, read when the pay result event arrives; 0 until
     * any pay button is pressed.
     */
    private int support_key = 0;

    @Override
    public void initToolsbar() {
    }

    @Override
    public void initData() {
    }


    /**
     * Loads only when this tab has no entry yet or was marked stale; the entry is set to true
     * first so the next fetch skips loading. The null check short-circuits, so isRefresh never
     * unboxes a missing value.
     */
    @Override
    public void fetchData() {
        status = getArguments().getInt("id");
        if (refreshMap.get(status) == null || isRefresh()) {
            refreshMap.put(status, true);
            status = getArguments().getInt("id");
            mPresenter.initData(status);
        }
    }

    /**
     * True when this tab's entry is false; the cast expects the entry to exist.
     */
    boolean isRefresh() {
        return !(boolean) refreshMap.get(status);
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    /**
     * refreshMap is set here and read by fetchData and refreshData. The EventBus registration made
     * here is undone in onDestroy.
     */
    @Override
    public void initView() {
        refreshMap = ((SerializableMap) getArguments().getSerializable("statesMap")).getObjMap();
        roundLoadingDialog = new RoundLoadingDialog(context);
        roundLoadingDialog.setCanceledOnTouchOutside(false);
        recyclerView = (RecyclerView) rootView.findViewById(com.talrolor.order.R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(com.talrolor.order.R.id.refreshLayout);
        // Items get 16dp of spacing at top, left and right, converted to pixels.
        HashMap<String, Integer> map = new HashMap<>();
        int i = UnitUtils.dip2px(context, 16);
        map.put("top_decoration", i);
        map.put("left_decoration", i);
        map.put("right_decoration", i);
        recyclerView.addItemDecoration(new RecycleViewDivider(map));
        recyclerView.setBackgroundColor(getResources().getColor(com.talrolor.order.R.color.Color_f7f8f8));
        orderListAdapter = new OrderListAdapter(com.talrolor.order.R.layout.order_item_content, new ArrayList<>());
        orderListAdapter.setButtonListener(this);
        orderListAdapter.setOnTimerChangeListener(this);
        // A 32dp transparent footer leaves space below the last order.
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)UnitUtils.dpToPx(context,32)));
        view.setBackgroundColor(getResources().getColor(com.talrolor.order.R.color.transparent));
        orderListAdapter.addFooterView(view);
        recyclerView.setAdapter(orderListAdapter);
        initLoadingStatusViewIfNeed(recyclerView);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(android.view.View v) {
    }

    /**
     * Refresh and load-more both start enabled; setLoadView turns load-more off when a page comes
     * back empty. Tapping a row opens its detail screen.
     */
    @Override
    public void setListener() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);//是否启用上拉加载功能
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        orderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                toDetail(position);
            }
        });
    }

    /**
     * Picks the detail route from the order's type code and packs its id. Every route also gets
     * the order number under "data", except type 10, which overwrites "data" with the detail URL.
     * Any other type leaves route null.
     */
    void toDetail(int position) {
        Bundle bundle = new Bundle();
        String route = null;
        int id = orderListAdapter.getData().get(position).getOther_info().getId();
        bundle.putString("data", orderListAdapter.getData().get(position).getOther_info().getOrder_no());
        switch (orderListAdapter.getData().get(position).getOther_info().getType()) {
            case 6:
                //酒店
                bundle.putInt("id", id);
                route = "/hotel/order/detail";
                break;
            case 7:
                //汽车
                bundle.putString("id", String.valueOf(id));
                route = "/bus/order/detail";
                break;
            case 9:
                //场馆
                bundle.putInt("id", id);
                route = "/playfreely/order/detail";
                break;
            case 4:
                bundle.putInt(IntentBean.ORDER_ID, id);
                route = "/activities/order/detail";
                break;
            case 10:
                bundle.putString("data", orderListAdapter.getData().get(position).getOther_info().getTangshi_order_info().getOrder_detail_url());
                route = "/takeaway/tangshi/order";
                break;
            case 2:
                bundle.putInt(IntentBean.ORDER_ID, id);
                route = "/restaurants/order/detail";
                break;
            case 3:
                bundle.putInt(IntentBean.ORDER_ID, id);
                // Type 3 also needs the supplier id from the row's supplier info.
                bundle.putInt("supplier_id", orderListAdapter.getData().get(position).getSupplier_info().getId());
                route = "/store/order/detail_old";
                break;
            case 5:
                bundle.putInt("id", id);
                route = "/arts/order/detail";
                break;
        }
        // Passes the context and 200; onActivityResult reloads page 1 whatever the request code.
        ARouterUtils.navigation(route, bundle, context, 200);
    }

    /**
     * Appends a later page. Example: page is 1, load-more asks for 2, ten rows arrive, so page
     * becomes 2 and the next load-more asks for 3.
     */
    @Override
    public void loadMoreData(List<OrderBaseBean> data) {
        refreshLayout.finishLoadmore();
        orderListAdapter.addData(data);
        if (data.size() > 0)
            page += 1;
        setLoadView(data.size());
    }

    /**
     * A page-1 answer with rows replaces the whole list; an empty answer shows the empty view
     * through showEmpty without replacing the rows.
     */
    @Override
    public void refreshData(List<OrderBaseBean> data) {
        refreshLayout.finishRefresh();
        if (data.size() > 0) {
            orderListAdapter.setNewData(data);
            orderListAdapter.notifyDataSetChanged();
        } else {
            //显示空数据view
            showEmpty();
        }
        setLoadView(data.size());

    }

    /**
     * Resetting to page 1 makes the presenter route the answer to refreshData.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        mPresenter.getData(page, status);
    }

    /**
     * Leaves page unchanged; loadMoreData advances it only once rows arrive.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        mPresenter.getData(page + 1, status);
    }

    /**
     * An empty answer turns load-more off. The toast shows only when page is above 1, that is,
     * after at least one load-more page had rows. Example: pages 1 and 2 had rows, so page is 2,
     * and an empty page 3 shows the toast; an empty first page shows none.
     */
    void setLoadView(int size) {
        if (size == 0) {
            if (page > 1) {
                ToastUtils.showToast("没有更多订单数据~");
            }
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
    }

    /**
     * Reached after cancel and confirm receipt: shows the server message or a default, then
     * reloads page 1.
     */
    @Override
    public void operateSuccess(String mag) {
        ToastUtils.showToast(TextUtils.isEmpty(mag) ? "操作成功" : mag);
        refreshData();
    }

    @Override
    public void operateError(String msg) {
        ToastUtils.showToast(TextUtils.isEmpty(msg) ? "操作失败" : msg);
    }

    /**
     * Removes the row at the position captured when the delete was requested, without reloading.
     */
    @Override
    public void deleteSuccess(String msg, int position) {
        ToastUtils.showToast(TextUtils.isEmpty(msg) ? "操作成功" : msg);
        orderListAdapter.remove(position);
    }

    @Override
    public void gone(boolean hasGone, android.view.View view) {

    }

    @Override
    public void visible(boolean hasGone, android.view.View view) {

    }

    @Override
    public void inVisible(android.view.View view) {

    }

    /**
     * Left empty; the presenter reports a failed list load through this method.
     */
    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void showLoading() {
        roundLoadingDialog.show();
    }

    /**
     * Dismisses only a dialog that exists and is showing, so extra calls do nothing.
     */
    @Override
    public void hideLoading() {
        if (roundLoadingDialog != null && roundLoadingDialog.isShowing()) {
            roundLoadingDialog.dismiss();
        }
    }

    /**
     * A countdown on an order row has ended; page 1 is reloaded.
     */
    @Override
    public void onFinish() {
        refreshData();
    }

    /**
     * Runs on the main thread. Success reloads page 1 and, when the last pay button had
     * support_key 1, posts MessageEvent code 16. Cancel and failure only toast, and failure
     * prefers the event's own message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData payEventData) {
        if (payEventData.getStatus() == PingppConstant.RESULT_PAY_SUCCESS) {
            refreshData();
            ToastUtils.showToast("支付成功");
            if (support_key == 1)
                EventBus.getDefault().post(new MessageEvent(16));
        } else if (payEventData.getStatus() == PingppConstant.RESULT_PAY_CANCEL) {
            ToastUtils.showToast("支付取消");
        } else {
            if (!TextUtils.isEmpty(payEventData.getMsg()))
                ToastUtils.showToast(payEventData.getMsg());
            else
                ToastUtils.showToast("支付失败");
        }
    }

    /**
     * Any of the three codes reloads; other codes are ignored. Every registered fragment receives
     * the event, so each reloads its own tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent.getCode() == EventCode.HOTEL_ORDER_REFRESH || messageEvent.getCode() == EventCode.ORDER_LIST_REFRESH || messageEvent.getCode() == 800) {
            refreshData();
        }
    }

    /**
     * Marks this tab current and every other key in the map stale, so sibling tabs reload on their
     * next fetchData, then fetches page 1. Example: {1:true, 2:true} with status 2 becomes
     * {1:false, 2:true}.
     */
    void refreshData() {
        Iterator iter = refreshMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            if ((int) entry.getKey() == status) {
                entry.setValue(true);
            } else {
                entry.setValue(false);
            }
        }
        page = 1;
        mPresenter.getData(page, status);
    }

    /**
     * Ignores the tap while another confirmation is showing; confirming sends the cancel with the
     * row's type and id, then closes the dialog.
     */
    @Override
    public void setOnCancelClick(final int modeType, final int orderID) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new CustomDialog.Builder(getActivity())
                .setMessage("确认要取消订单？")
                .setPositiveButton(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        mPresenter.putCancelOrder(modeType, orderID);
                        dialog.dismiss();

                    }
                })
                .setNegativeButton(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Same guard as cancel; the position travels through the presenter to deleteSuccess so that
     * row can be removed.
     */
    @Override
    public void setOnDeleteClick(final int modeType, final int orderID, final int position) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new CustomDialog.Builder(getActivity())
                .setMessage("确认要删除订单？")
                .setPositiveButton(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        mPresenter.putDeleteOrder(modeType, orderID, position);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Opens the logistics screen for the order id, with no dialog and no result handling.
     */
    @Override
    public void setOnLogisticsClick(int id) {
        Bundle data = new Bundle();
        data.putInt(IntentBean.ORDER_ID, id);
        ARouterUtils.navigation("/store/logistics", data);
    }

    /**
     * Asks whether the goods arrived; the positive button confirms receipt through the presenter,
     * and success reloads the list.
     */
    @Override
    public void setReceiveClick(final int orderID) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new CustomDialog.Builder(getActivity())
                .setMessage("您的宝贝已成功送达")
                .setNegativeButton("否", new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("是", new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        mPresenter.mallConfirmGoods(orderID);
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Only records support_key for the later pay result event; no payment starts here.
     */
    @Override
    public void setPayClick(ButtonDataBean bean) {
        support_key = bean.getSupport_key();
    }

    /**
     * Opens the service screen with the supplier id, the after-sale constant and type 1.
     */
    @Override
    public void setOnCallService(String supplier_id) {
        Bundle bundle = new Bundle();
        bundle.putString("supplier_id", supplier_id);
        bundle.putInt(IntentBean.CONTACTSERVICEPRESALE, Constants.AFTERSALE);
        bundle.putInt("type", 1);
        ARouterUtils.navigation("/store/service", bundle);
    }

    /**
     * Unregisters the bus subscription made in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads page 1 after any returning screen, whatever the request or result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        refreshData();

    }

    /**
     * Ticks need no handling; only onFinish reloads.
     */
    @Override
    public void onTick(String leftTime) {
    }
}
