/*
 * Shows one tab of takeaway orders, filtered by the status read from the "id" argument, in a
 * pull-to-refresh list with paging. Row buttons open confirm dialogs for cancel and delete, start
 * payment, or fetch the takeout address and open MerchantActivity. The presenter reports back
 * through refreshData(list) for page 1, loadMoreData for later pages, and the action callbacks.
 * Every tab shares one refresh map taken from the "statesMap" argument, so a reload in this tab
 * marks the other tabs stale until they next run fetchData. EventBus payment events, message
 * events, activity results and row timers also trigger reloads.
 */
package com.talrolor.takeaway.ui.orders.list.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.talrolor.library.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.SerializableMap;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.library.weight.dialog.RoundLoadingDialog;
import com.talrolor.order.weight.PayTimeView;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.utils.PayUtils;
import com.talrolor.pingpp.util.PingppConstant;
import com.talrolor.takeaway.bean.GetTakeOutAddress;
import com.talrolor.takeaway.bean.OrderBean;
import com.talrolor.takeaway.bean.address.AddressItemBean;
import com.talrolor.takeaway.ui.address.list.AddressListActivity;
import com.talrolor.takeaway.ui.main.MerchantActivity;
import com.talrolor.takeaway.ui.orders.detail.TakeAwayOrderDetailActivity;
import com.talrolor.takeaway.ui.orders.list.adapter.TakeAwayOrderListAdapter;
import com.talrolor.takeaway.weight.order.ButtonListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderStatusFragment extends BaseFrameFragment<OrderStatusPresenter, OrderStatusModel> implements
        OrderStatusContract.View, OnRefreshListener, OnLoadmoreListener, PayTimeView.onTimerChangeListener, ButtonListener {
    /**
     * Holds the last page that returned rows. onLoadmore asks for page + 1, and loadMoreData
     * advances page only when rows come back. For example, with page 1 a pull-up requests 2; if 10
     * rows arrive, page becomes 2 and the next pull-up requests 3.
     */
    private int page = 1;//默认分页页数
    /**
     * Set in fetchData from the "id" argument. It is both the key into refreshMap and the status
     * filter sent with every list request.
     */
    private int status;
    private TakeAwayOrderListAdapter orderListAdapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RoundLoadingDialog roundLoadingDialog;
    /**
     * One field shared by the delete and cancel confirmations, so only one of them can be open at
     * a time.
     */
    private CustomDialog dialog;
    /**
     * Keyed by status. true means that tab's data is current, false means it must reload on its
     * next fetchData, and no entry means it has never loaded. The map object comes from the
     * arguments and is shared with the other tabs.
     */
    private Map<Integer, Object> refreshMap;
    /**
     * Copied from the tapped order in setMoreClick, then read later by getTakeOutAddressFail and
     * by the ADDRESS_SELECT event handler.
     */
    String restaurant_id;
    /**
     * Request code for AddressListActivity. onActivityResult reloads whatever code comes back.
     */
    public static final int Add_Address_Code = 1000;

    /**
     * Loads only when this status has no entry yet or its entry is false. The null test comes
     * first, so isRefresh never unboxes a missing value. Setting the entry to true before the
     * request keeps later visits from loading again.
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
     * Returns true when the entry is false. Unboxing a missing entry throws NullPointerException,
     * so callers must check that the entry exists first, as fetchData does.
     */
    boolean isRefresh() {
        return !(boolean) refreshMap.get(status);

    }

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {
        // fetchData and refreshData both read this map, so they depend on initView having run
        // first.
        refreshMap = ((SerializableMap) getArguments().getSerializable("statesMap")).getObjMap();

        roundLoadingDialog = new RoundLoadingDialog(context);
        roundLoadingDialog.setCanceledOnTouchOutside(false);

        recyclerView = rootView.findViewById(com.talrolor.takeaway.R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        refreshLayout = rootView.findViewById(com.talrolor.takeaway.R.id.refreshLayout);

        HashMap<String, Integer> decorations = new HashMap<>();
        // 16dp converted to pixels gives the top, left and right spacing around each row; no
        // bottom value is set.
        int dec = UnitUtils.dip2px(context, 16);

        decorations.put("top_decoration", dec);
        decorations.put("left_decoration", dec);
        decorations.put("right_decoration", dec);
        recyclerView.addItemDecoration(new RecycleViewDivider(decorations));

        recyclerView.setBackgroundColor(getResources().getColor(com.talrolor.takeaway.R.color.Color_f7f8f8));

        // The adapter starts empty, and this fragment receives each row's button and timer
        // callbacks.
        orderListAdapter = new TakeAwayOrderListAdapter(com.talrolor.takeaway.R.layout.item_take_away_order, new ArrayList<>());
        orderListAdapter.setButtonListener(this);
        orderListAdapter.setOnTimerChangeListener(this);



        // A transparent 32dp spacer is added below the last row; the width of -1 is
        // ViewGroup.LayoutParams.MATCH_PARENT.
        View emptyFootView = new View(context);
        emptyFootView.setLayoutParams(new ViewGroup.LayoutParams(-1, (int) UnitUtils.dpToPx(context, 32)));
        emptyFootView.setBackgroundColor(getResources().getColor(com.talrolor.takeaway.R.color.transparent));
        orderListAdapter.addFooterView(emptyFootView);

        recyclerView.setAdapter(orderListAdapter);

        initLoadingStatusViewIfNeed(recyclerView);
        // Registered here and unregistered only in onDestroy, so events still arrive while the
        // fragment is hidden; the ADDRESS_SELECT branch checks isHidden itself.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setListener() {
        // Pulling down calls onRefresh and pulling up calls onLoadmore. setLoadView later switches
        // load-more on or off depending on whether the last response had rows.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        orderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                toDetail(position);
            }
        });

    }

    /**
     * The position indexes the adapter's data list, and both the order id and the restaurant id
     * come from that entry.
     */
    void toDetail(int position) {
        String orderId = ((OrderBean) orderListAdapter.getData().get(position)).getId();
        Bundle bundle = new Bundle();
        bundle.putString(IntentBean.ORDER_ID, orderId);
        // The restaurant id is taken from the tapped order itself.
        bundle.putString("RESTAURANTS_ID", ((OrderBean) orderListAdapter.getData().get(position)).getRestaurant_id());
        IntentUtils.showIntent(context, TakeAwayOrderDetailActivity.class, bundle);

    }

    @Override
    public void loadMoreData(List<OrderBean> data) {
        // Rows are appended as they come. page is not advanced on an empty response, and
        // setLoadView then switches load-more off.
        refreshLayout.finishLoadmore();
        orderListAdapter.addData(data);
        if (data.size() > 0) {
            page++;
        }
        setLoadView(data.size());

    }

    /**
     * Handles page-1 responses. A non-empty list replaces the adapter's contents, while an empty
     * one switches to the empty state through showEmpty instead of calling setNewData.
     */
    @Override
    public void refreshData(List<OrderBean> data) {
        refreshLayout.finishRefresh();
        if (data.size() > 0) {
            orderListAdapter.setNewData(data);
            orderListAdapter.notifyDataSetChanged();
        } else {
            showEmpty();
        }
        setLoadView(data.size());
    }


    /**
     * Resetting to 1 makes the next load-more request page 2.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        mPresenter.getData(page, status);
    }

    /**
     * page itself is left unchanged here. It advances only in loadMoreData when rows arrive, so an
     * empty response leaves the same next page to request.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        mPresenter.getData(page + 1, status);
    }

    void setLoadView(int size) {
        // An empty response shows the no-more toast only when page > 1, so an empty first page
        // shows just the empty state; load-more is switched off in both cases. For example, with
        // page 3 a request for page 4 that returns 0 rows shows the toast and disables load-more.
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
     * After a cancel, the whole list reloads from page 1 because the order's status has changed.
     * deleteSuccess instead removes a single row.
     */
    @Override
    public void operateSuccess(String msg) {
        msg = TextUtils.isEmpty(msg) ? "操作成功" : msg;
        ToastUtils.showToast(msg);
        refreshData();
    }

    @Override
    public void operateError(String msg) {
        msg = TextUtils.isEmpty(msg) ? "操作失败" : msg;
        ToastUtils.showToast(msg);
    }

    /**
     * Removes the row at the position captured when the confirm dialog was built, without
     * reloading.
     */
    @Override
    public void deleteSuccess(String msg, int position) {
        msg = TextUtils.isEmpty(msg) ? "操作成功" : msg;
        ToastUtils.showToast(msg);
        orderListAdapter.remove(position);
    }

    /**
     * For out_type 1 the takeout_user_info object goes in as "data"; any other value passes the
     * pickup area id, phone and name instead. Every case adds the restaurant and order ids and
     * opens MerchantActivity. The ADDRESS_SELECT handler uses the same keys with type 1.
     */
    @Override
    public void getTakeOutAddress(GetTakeOutAddress object) {
        Bundle bundle = new Bundle();
        bundle.putString("RESTAURANTS_ID", object.getRestaurant_id());
        bundle.putInt("type", object.getOut_type());
        if (object.getOut_type() == 1) {
            bundle.putSerializable("data", object.getTakeout_user_info());
        } else {
            bundle.putString("takeout_area_id", object.getPick_user_info().getTakeout_area_id());
            bundle.putString("userPhonePick", object.getPick_user_info().getPhone());
            bundle.putString("userNamePick", object.getPick_user_info().getName());

        }
        bundle.putString("id", object.getOrder_id());

        IntentUtils.showIntent(getActivity(), MerchantActivity.class, bundle);
    }

    /**
     * The message is always toasted. Only code -42300 opens AddressListActivity for a result,
     * passing the parsed area id (possibly null), the address ids and the restaurant_id stored by
     * setMoreClick; onActivityResult then reloads the list.
     */
    @Override
    public void getTakeOutAddressFail(int codeisOutOfRange, String message, String takeout_area_id, ArrayList<Integer> delivery_address_ids) {
        ToastUtils.showToast(message);
        if (codeisOutOfRange == -42300) {
            Bundle args = new Bundle();
            args.putString("id", takeout_area_id);
            args.putString("RESTAURANTS_ID", restaurant_id);
            args.putIntegerArrayList("address_id", delivery_address_ids);
            IntentUtils.showIntentForResult(getActivity(), AddressListActivity.class, args, Add_Address_Code);

        }
    }

    @Override
    public void onTick(String time) {

    }


    /**
     * The dialog is shown unconditionally, while hideLoading dismisses it only if it exists and is
     * showing.
     */
    @Override
    public void showLoading() {
        roundLoadingDialog.show();

    }

    @Override
    public void hideLoading() {
        if (roundLoadingDialog != null && roundLoadingDialog.isShowing())
            roundLoadingDialog.dismiss();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void gone(boolean flag, View view) {

    }

    @Override
    public void visible(boolean flag, View view) {

    }

    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void toastLong(String msg) {

    }

    /**
     * A payment success reloads the list and toasts. A cancel only toasts. Any other status toasts
     * the event's message, or a default failure text when that message is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData eventData) {
        if (eventData.getStatus() == PingppConstant.RESULT_PAY_SUCCESS) {
            refreshData();
            ToastUtils.showToast("支付成功");
        } else if (eventData.getStatus() == PingppConstant.RESULT_PAY_CANCEL) {
            ToastUtils.showToast("支付取消");
        } else if (!TextUtils.isEmpty(eventData.getMsg())) {
            ToastUtils.showToast(eventData.getMsg());
        } else {
            ToastUtils.showToast("支付失败");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Three codes, including the literal 800, reload the current tab and mark the other tabs
        // stale.
        if (messageEvent.getCode() == EventCode.HOTEL_ORDER_REFRESH
                || messageEvent.getCode() == EventCode.ORDER_LIST_REFRESH
                || messageEvent.getCode() == 800
        ) {
            refreshData();
        } else if (messageEvent.getCode() == EventCode.ADDRESS_SELECT) {
            // The selection is ignored while this fragment is hidden, or when AppManager reports
            // TakeAwayOrderDetailActivity or MerchantActivity as added.
            if (isHidden() || AppManager.getAppManager().isAddActivity(TakeAwayOrderDetailActivity.class) || AppManager.getAppManager().isAddActivity(MerchantActivity.class))
                return;
            // A null address is ignored. Otherwise MerchantActivity opens as delivery type 1 with
            // the chosen address, using the orderId and restaurant_id left by the last
            // setMoreClick.
            AddressItemBean addressItemBean = (AddressItemBean) messageEvent.getObject();
            if (addressItemBean == null) return;
            Bundle bundle = new Bundle();
            bundle.putString("RESTAURANTS_ID", restaurant_id);
            bundle.putInt("type", 1);
            bundle.putSerializable("data", addressItemBean);
            bundle.putString("id", orderId);
            IntentUtils.showIntent(getActivity(), MerchantActivity.class, bundle);
        }
    }

    /**
     * Marks the current status true and every other existing key false, then reloads page 1 now.
     * For example, {0:true, 1:true, 2:true} with status 1 becomes {0:false, 1:true, 2:false}, so
     * tabs 0 and 2 reload on their next fetchData. Statuses without an entry stay absent and load
     * on their first fetch anyway.
     */
    void refreshData() {
        for (Map.Entry<Integer, Object> entry : refreshMap.entrySet()) {
            int key = entry.getKey();
            if (key == status) {
                entry.setValue(true);
            } else {
                entry.setValue(false);
            }
        }
        page = 1;
        mPresenter.getData(page, status);
    }

    /**
     * Set by setMoreClick and read by the ADDRESS_SELECT handler.
     */
    String orderId;

    /**
     * A second tap while a confirm dialog is showing does nothing. The confirm button sends the id
     * and position captured here, and deleteSuccess later removes that same position.
     */
    @Override
    public void setOnDeleteClick(String id, int position) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        dialog = new CustomDialog.Builder(getActivity()).setMessage("确认要删除订单？")
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.putDeleteOrder(id, position);
                        dialog.dismiss();
                    }
                }).setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    /**
     * Uses the same one-dialog guard as delete. A successful cancel comes back through
     * operateSuccess, which reloads the list.
     */
    @Override
    public void setOnCancelClick(String id) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        dialog = new CustomDialog.Builder(getActivity()).setMessage("确认要取消订单？")
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.putCancelOrder(id);
                        dialog.dismiss();
                    }
                }).setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    /**
     * For payType 0, a PayIntentBean is built and the native pay screen opens. The order id must
     * parse as an int, otherwise Integer.parseInt throws NumberFormatException. Any other payType
     * opens the web payment page from getPayH5.
     */
    @Override
    public void setPayClick(int position) {
        OrderBean orderBean = (OrderBean) orderListAdapter.getData().get(position);
        if (orderBean.getPayType() == 0) {
            PayIntentBean payIntentBean = new PayIntentBean("restaurant_id",
                    String.valueOf(orderBean.getRestaurant_id()),
                    Integer.parseInt(orderBean.getId()),
                    "/api/bussfun/api/fun/getRestPayPattern",
                    "/api/takeout/api/takeouts/orders/pay",
                    orderBean.getTotal_price_double(),
                    false);

            payIntentBean.setType(PayUtils.PAY_TYPE_TAKEAWAY);
            PayUtils.startPayActivity(this, payIntentBean);
        } else {
            PayUtils.startPayWebActivity(context, false, orderBean.getPayH5(), String.valueOf(orderBean.getId()), PayUtils.PAY_TYPE_TAKEAWAY);

        }
    }

    /**
     * Both ids are stored before the request so that the failure path and a later ADDRESS_SELECT
     * event can use them.
     */
    @Override
    public void setMoreClick(int position) {
        orderId = ((OrderBean) orderListAdapter.getData().get(position)).getId();
        restaurant_id = ((OrderBean) orderListAdapter.getData().get(position)).getRestaurant_id();
        mPresenter.getTakeOutAddress(orderId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every activity result reloads the list, whatever the requestCode or resultCode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        refreshData();
    }

    /**
     * When a row's timer reports it has finished, the list reloads from page 1.
     */
    @Override
    public void onFinish() {
        refreshData();
    }
}
