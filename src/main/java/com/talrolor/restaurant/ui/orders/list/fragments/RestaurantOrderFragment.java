/*
 * Shows one state's page of restaurant orders in a pull-to-refresh RecyclerView with paging, and
 * handles delete, cancel, after-sale, comment and pay actions raised by the list adapter. Requests
 * go to the presenter, which calls the model, and list results come back through restaurantOrders,
 * which replaces or appends data depending on page. refreshMap comes from the arguments and maps a
 * state to a flag: fetchData reloads only when the flag is missing or false, and refreshData sets
 * the current state true and every other key false. A one-second CountDownTimer rewrites the
 * pay-countdown text of unpaid orders, and EventBus payment results trigger a reload of page 1.
 */
package com.talrolor.restaurant.ui.orders.list.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.utils.DataUtil;
import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.SerializableMap;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.utils.PayUtils;
import com.talrolor.pingpp.util.PingppConstant;
import com.talrolor.restaurant.R;
import com.talrolor.restaurant.adapter.RestaurantOrderListAdapter;
import com.talrolor.restaurant.bean.RestaurantOrdersEntity;
import com.talrolor.restaurant.ui.aftersale.ResturantAfterSaleActivity;
import com.talrolor.restaurant.ui.comments.RestaurantCommentActivity;
import com.talrolor.restaurant.ui.orders.detail.RestaurantOrderDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 点餐订单
 */

@Deprecated
public class RestaurantOrderFragment extends BaseFrameFragment<RestaurantOrderPresenter, RestaurantOrderModel> implements RestaurantOrderContract.View, RestaurantOrderListAdapter.ResturantOrderCallback {

    RestaurantOrderListAdapter mRestaurantOrderAdapoter;
    private RecyclerView mSwipeTarget;
    private SmartRefreshLayout mRefreshLayout;
    int page;
    private int state;
    private Map<Integer, Object> refreshMap;

    @Override
    public void fetchData() {
        // Loads when there is no map, no entry for this state, or a false entry. The null check
        // comes first so isRefresh never casts a null. Example: map {1:false, 2:true} with state 1
        // reloads and stores 1:true, so later visits skip the request until refreshData clears the
        // flag.
        if (refreshMap == null || refreshMap.get(state) == null || isRefresh()) {
            if (refreshMap != null) {
                refreshMap.put(state, true);
            }
            page = 1;
            mPresenter.restaurantOrders(state,page);
        }
    }

    /**
     * True when the stored flag is false. It is only called once the entry is known to be
     * non-null, and a value that is not a Boolean throws ClassCastException.
     */
    boolean isRefresh(){
        return !(boolean) refreshMap.get(state);
    }

    /**
     * Marks this state as loaded and every other key as stale, so fetchData reloads those states
     * the next time it is called for them.
     */
    void refreshData(){
        if (refreshMap != null){
            for (Map.Entry<Integer, Object> entry : refreshMap.entrySet()) {
                if (entry.getKey() == state) {
                    entry.setValue(true);
                } else {
                    entry.setValue(false);
                }
            }
        }
        // If autoRefresh returns true, the refresh listener set in initView sends the page-1
        // request. If it returns false, nothing would load, so the request is sent here directly.
        if (!mRefreshLayout.autoRefresh()) {
            page = 1;
            mPresenter.restaurantOrders(state,page);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void initView() {
        mSwipeTarget = (RecyclerView) rootView.findViewById(R.id.swipe_target);
        mRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        // Both arguments are required: without the order-type int this state falls back to 0, and
        // a missing "statesMap" makes the next line throw.
        state = getArguments().getInt(IntentBean.RESTAURANTS_ORDER_TYPE);
        SerializableMap mSerializableMap = (SerializableMap) getArguments().getSerializable("statesMap");
        refreshMap = mSerializableMap.getObjMap();
        mSwipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        //为RecyclerView加载适配器
        mRestaurantOrderAdapoter = new RestaurantOrderListAdapter(R.layout.item_take_away_order_two_button_adapter,this);
        mSwipeTarget.setAdapter(mRestaurantOrderAdapoter);
        initLoadingStatusViewIfNeed(mRefreshLayout);
        mRestaurantOrderAdapoter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt(IntentBean.ORDER_ID, mRestaurantOrderAdapoter.getData().get(position).getId());
                // The detail screen gets the order id plus a label of date_time, a space, the seat
                // count and "位" when seat_type is 1 or "桌" otherwise. For example, a count of 4
                // with type 1 ends in " 4位".
                bundle.putString(IntentBean.TIME, mRestaurantOrderAdapoter.getData().get(position).getDate_time()+" "+mRestaurantOrderAdapoter.getData().get(position).getSeat_count()+(mRestaurantOrderAdapoter.getData().get(position).getSeat_type() == 1 ? "位" : "桌"));
                IntentUtils.showIntent(getActivity(), RestaurantOrderDetailActivity.class, bundle);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {  //刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the response replace the list instead of appending to
                // it.
                page = 1;//重置加载页数
                mPresenter.restaurantOrders(state,page);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {  //加载
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
               // page has already been advanced by each non-empty response, so this requests the
               // next unseen page.
               mPresenter.restaurantOrders(state,page);
            }
        });

        // Paired with the unregister call in onDestroy. Event only receives payment results while
        // the fragment is registered.
        EventBus.getDefault().register(this); //EventBus订阅

    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View view) {

    }

    CountDownTimer countDownTimer;
    private void initCountDownTimer(){
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // A total of Integer.MAX_VALUE ms (about 24.8 days) with 1000 ms ticks, so the timer runs
        // until it is cancelled here, in onTick or in onDestroy.
        countDownTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                boolean hasUnpaidOrder = false;
                for (int i = 0; i < mRestaurantOrderAdapoter.getData().size(); i++) {
                    if (mRestaurantOrderAdapoter.getData().get(i).getOrder_state() == RestaurantOrderListAdapter.TOBEPAID) {
                        // The deadline is built from the creation time and wait_payment_time by
                        // DataUtil.addDateMinut. The remaining time in ms is the difference
                        // between now and that deadline.
                        String date = DataUtil.addDateMinut(mRestaurantOrderAdapoter.getData().get(i).getOrder_created_time(), mRestaurantOrderAdapoter.getData().get(i).getWait_payment_time());//得到终止時間
                        long time = DataUtil.dateDiff(DataUtil.currentTime(),date);
                        // Only an exact zero switches the order locally to auto-cancelled with the
                        // name "已取消". Later ticks then skip it because it is no longer TOBEPAID.
                        if (time == 0){
                            mRestaurantOrderAdapoter.getData().get(i).setOrder_state(RestaurantOrderListAdapter.AUTOMATICALLYCANCELLED);
                            mRestaurantOrderAdapoter.getData().get(i).setOrder_state_name("已取消");
                        }
                        // Minutes come from the remainder within an hour and seconds from the
                        // remainder within a minute. Example: 125000 ms gives 125000/60000 = 2
                        // minutes and 5000/1000 = 5 seconds, so "去支付(还剩2分5秒)".
                        String str = "去支付" + "(还剩" + time % (60 * 60 * 1000)/(60 * 1000) + "分" + time % (60 * 1000)/1000 + "秒)";
                        mRestaurantOrderAdapoter.getData().get(i).setTime(str);
                        hasUnpaidOrder = true;
                    }
                }
                // The whole list is redrawn each tick. Once no order is unpaid, onFinish cancels
                // the timer held in countDownTimer.
                mRestaurantOrderAdapoter.notifyDataSetChanged();
                if (!hasUnpaidOrder){
                    this.onFinish();
                }
            }

            @Override
            public void onFinish() {
                countDownTimer.cancel();
            }

        }.start();;
    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {
        // Runs when a presenter request finishes, and picks the empty or loaded view from what the
        // adapter holds, not from the response.
        if (mRestaurantOrderAdapoter.getData() == null || mRestaurantOrderAdapoter.getData().size() == 0){
            showEmpty();
        }else {
            showLoadSuccess();
        }
    }

    @Override
    public void toastShort(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void restaurantOrders(List<RestaurantOrdersEntity> restaurantOrdersEntityWaitList) {
        mRefreshLayout.finishLoadmore();
        mRefreshLayout.finishRefresh();
        // A new timer starts on every response, replacing one created earlier.
        initCountDownTimer();
        // On page 1 the data is replaced, and page moves to 2 only if the list was non-empty. An
        // empty first page leaves page at 1. Later pages append and advance, and an empty later
        // page only shows a toast, so page stays put. Example: 10 items then sets page 2, a
        // non-empty load-more sets 3, and an empty one keeps 3.
        if (page == 1){
            if (restaurantOrdersEntityWaitList.size() > 0){
                showLoadSuccess();
                mRestaurantOrderAdapoter.setNewData(restaurantOrdersEntityWaitList);
                page++;
            }else {
                mRestaurantOrderAdapoter.setNewData(restaurantOrdersEntityWaitList);
                showEmpty();
            }
        }else {
            if (restaurantOrdersEntityWaitList.size() > 0){
                mRestaurantOrderAdapoter.addData(restaurantOrdersEntityWaitList);
                page++;
            }else {
                ToastUtils.showShort("没有更多订单数据～");
            }
        }
    }

    @Override
    public void restaurantCancelOrders() {
        // After a successful cancel, the list is reloaded and other states are marked stale.
        refreshData();
    }

    @Override
    public void restaurantDeleteOrders() {
        refreshData();
    }

    CustomDialog dialog;
    @Override
    public void delete(int order_id) {
        // The click listeners reach the dialog through this shared field, because it is only
        // assigned once create() returns. delete, cancel and cancelAfterSales all reuse the field.
        dialog = new CustomDialog.Builder(getActivity())
                .setMessage("确认要删除订单？")
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete request is sent only on confirmation, and success comes back
                        // through restaurantDeleteOrders.
                        mPresenter.restaurantDeleteOrders(order_id);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    public void cancel(int order_id) {
        dialog = new CustomDialog.Builder(getActivity())
                .setMessage("确认要取消订单？")
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       mPresenter.restaurantCancelOrders(order_id);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();

    }

    @Override
    public void cancelAfterSales(final Bundle bundle) {
        dialog = new CustomDialog.Builder(getActivity())
                .setMessage("确认要取消订单？")
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming does not call the presenter. It opens the after-sale screen
                        // for a result with request code 0 and passes the adapter's bundle.
                        IntentUtils.showIntentForResult(RestaurantOrderFragment.this,ResturantAfterSaleActivity.class,bundle , 0);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    public void comment(Bundle bundle) {
        // Opens the comment screen for a result with request code 0, using the adapter's bundle
        // unchanged.
        IntentUtils.showIntentForResult(this, RestaurantCommentActivity.class, bundle, 0);
    }

    @Override
    public void pay(int restaurantId, int orderId, double money) {
        // The pay screen gets the restaurant id keyed as "restaurant_id", the order id, the
        // pay-types and pay API paths, and the amount converted by DoubleUtils.bigDecimal. Its
        // outcome arrives as a PayEventData in Event.
        PayIntentBean bean = new PayIntentBean("restaurant_id", String.valueOf(restaurantId),
                orderId, "/api/reserves/restaurants/get_pay_types.json", "/api/reserves/orders/pay", DoubleUtils.bigDecimal(money), false);
        PayUtils.startPayActivity(RestaurantOrderFragment.this, bean);
    }

    @Override
    public void refresh() {
        refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from touching the adapter once the fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }


    /**
     * EventBus支付返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData pays) {
        // On success the list reloads from page 1 and a toast is shown. A cancel only shows a
        // toast. TAKEAWAYORDERREFRESH reloads with no toast. Any other status shows the failure
        // toast.
        if (pays.getStatus() == PingppConstant.RESULT_PAY_SUCCESS) {
            if (!mRefreshLayout.autoRefresh()) {
                page = 1;//重置加载页数
                mPresenter.restaurantOrders(state,page);
            }
            ToastUtils.showShort("支付成功");
        } else if (pays.getStatus() == PingppConstant.RESULT_PAY_CANCEL) {
            ToastUtils.showShort("支付取消");
        } else if (pays.getStatus() == EventCode.TAKEAWAYORDERREFRESH) {
            if (!mRefreshLayout.autoRefresh()) {
                page = 1;//重置加载页数
                mPresenter.restaurantOrders(state,page);
            }
        } else {
            ToastUtils.showShort("支付失败");
        }
    }

    /**
     * The adapter's visibility callbacks have no effect in this list.
     */
    @Override
    public void gone(boolean z, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean z, View view) {

    }
}
