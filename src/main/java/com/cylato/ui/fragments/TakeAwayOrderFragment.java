/*
 * Lists the takeaway orders of one type, set by the RESTAURANTS_ORDER_TYPE argument, in a
 * refreshable RecyclerView with load-more paging. Refresh, fetchData, a cancel or delete that
 * succeeds, and the payment-success event each clear the list, set page to 0 and call the
 * presenter. A page that arrives lands in takeAwayOrders, which appends it, advances page and
 * restarts a one-second CountDownTimer that updates the payment countdown of orders in state 1.
 * Row actions come back through TakeAwayOrderCallback: delete and cancel ask for confirmation and
 * then call the presenter, while after-sale, comment and pay open other activities.
 */
package com.cylato.ui.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.adapter.TakeAwayOrderAdapoter;
import com.cylato.entity.IntentBean;
import com.cylato.entity.TakeAwayOrdersEntity;
import com.cylato.eventbus.EventCode;
import com.cylato.eventbus.MessageEvent;
import com.cylato.mvpframe.base.BaseFrameFragment;
import com.cylato.tools.Constans;
import com.talrolor.library.utils.DataUtil;
import com.talrolor.library.utils.IntentUtils;
import com.cylato.tools.ToastUtils;
import com.cylato.ui.activity.orders.aftersale.TakeAwayAfterSaleActivity;
import com.cylato.ui.activity.orders.comments.TakeAwayCommentActivity;
import com.cylato.ui.activity.orders.detail.TakeAwayOrderDetailActivity;
import com.cylato.ui.activity.takeaway.payway.RestaurantPayWaysActivity;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TakeAwayOrderFragment extends
        BaseFrameFragment<TakeAwayOrderByTypePresenter, TakeAwayOrderByTypeModel> implements TakeAwayOrderByTypeContract.View,TakeAwayOrderAdapoter.TakeAwayOrderCallback {

    TakeAwayOrderAdapoter mTakeAwayOrderAdapoter;
    /**
     * The one list that every load appends to or clears; the adapter is built on it and receives
     * it again through setNewData after each page.
     */
    List<TakeAwayOrdersEntity> datas = new ArrayList<>();
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    CountDownTimer countDownTimer;
    @BindView(R.id.swipeRecyclerView)
    SwipeToLoadLayout swipeRecyclerView;
    /**
     * The order type, read once from the arguments and sent with every list request.
     */
    private int state;
    /**
     * The next page to request: 0 after any reset and raised by one for each page that arrives.
     */
    private int page;
    /**
     * Holds the last confirmation dialog built; its button listeners dismiss it through this
     * field, so the field must be set before the dialog is shown.
     */
    CustomDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_take_away_order;
    }



    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so Event receives messages only between
        // these two points.
        EventBus.getDefault().register(this);
        // getArguments() must not be null; if the key is missing, Bundle.getInt returns 0.
        state = getArguments().getInt(IntentBean.RESTAURANTS_ORDER_TYPE);
        initRecyclerView(getActivity(), recyclerView, true);

        mTakeAwayOrderAdapoter = new TakeAwayOrderAdapoter(datas,this);
        recyclerView.setAdapter(mTakeAwayOrderAdapoter);
        mTakeAwayOrderAdapoter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The id comes from the adapter's list at the clicked position and is passed to
                // the detail screen as ORDER_ID.
                bundle.putInt(IntentBean.ORDER_ID,mTakeAwayOrderAdapoter.getData().get(position).getId());
                IntentUtils.showIntent(getActivity(), TakeAwayOrderDetailActivity.class,bundle);
            }
        });
        swipeRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying before the request empties the screen at once, so old
                // rows are not shown while page 0 loads.
                datas.clear();
                mTakeAwayOrderAdapoter.notifyDataSetChanged();
                page = 0;
                mPresenter.takeAwayOrders(state,page);

            }
        });
        swipeRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page already points past the last page loaded, so no increment is needed here:
                // after pages 0 and 1 have arrived it is 2, and page 2 is requested.
                mPresenter.takeAwayOrders(state,page);
            }
        });

    }



    @Override
    public void setListener() {

    }


    @Override
    public void initData() {

    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void showLoading() {
        getVDelegate().showLoading();
    }

    @Override
    public void hideLoading() {
        getVDelegate().hideLoading();

    }

    @Override
    public void toastLong(String s) {

    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showShort(getActivity(), msg);
    }


    @Override
    public void takeAwayOrders(List<TakeAwayOrdersEntity> list) {
        // Trace: a refresh sets page to 0 and requests page 0; when it arrives page becomes 1, and
        // the next load-more requests page 1.
        page++;
        swipeRecyclerView.setRefreshing(false);
        swipeRecyclerView.setLoadingMore(false);
        datas.addAll(list);
        mTakeAwayOrderAdapoter.setNewData(datas);

        // A new timer starts on every load and the earlier one is cancelled first, so only one
        // ticks. Integer.MAX_VALUE ms is about 24.8 days, so it runs until no order is awaiting
        // payment.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                boolean tick =false;
                // Each tick checks every loaded order; tick records whether any order is still in
                // state 1.
                for (int i = 0; i < datas.size(); i++) {

                    // state 1: awaiting payment
                    if (mTakeAwayOrderAdapoter.getData().get(i).getOrder_state()== 1) {
                        tick = true;
                        // The deadline is order_created_time moved on by wait_payment_time through
                        // DataUtil.addDateMinut; dateDiff then measures from the current time to
                        // that deadline.
                        String date =DataUtil.addDateMinut(datas.get(i).getOrder_created_time(),datas.get(i).getWait_payment_time());
                        long  mDateTime =DataUtil.dateDiff(DataUtil.currentTime(),date);
                        // The state changes only when the difference equals exactly 0.
                        if (mDateTime ==0){
                            // state 100: cancelled
                            mTakeAwayOrderAdapoter.getData().get(i).setOrder_state(100);
                            datas.get(i).setOrder_state_name("已取消");

                        }
                        // The formula reads mDateTime as milliseconds. Example: 754000 % 3600000 =
                        // 754000, and 754000 / 60000 = 12 minutes; 754000 % 60000 = 34000, and
                        // 34000 / 1000 = 34 seconds, so the label shows 12 and 34.
                        String time ="去支付(还剩"+(mDateTime%(1000 * 60 * 60)/(1000*60))+"分"+mDateTime%(1000 * 60)/1000+"秒)";
                        datas.get(i).setTime(time);

                    }

                }
                // One notify after the scan redraws every row once per tick, whatever number of
                // orders changed.
                mTakeAwayOrderAdapoter.notifyDataSetChanged();
                // When no order is in state 1, the tick calls onFinish itself and does not wait
                // for the timer to run out.
                if (!tick){
                    onFinish();
                }

            }

            @Override
            public void onFinish() {

            }
        }.start();
        // The empty view is set only when the adapter holds no orders after a page has been added.
        if (mTakeAwayOrderAdapoter.getData().size()==0){
            mTakeAwayOrderAdapoter.setEmptyView(LayoutInflater
                    .from(getActivity())
                    .inflate(R.layout.empty_layout,null));
        }

    }

    @Override
    public void takeAwayCancelOrders() {
        // A cancel that succeeds returns no data, so the list is rebuilt from page 0 of the same
        // order type.
        page=0;
        datas.clear();
        mPresenter.takeAwayOrders(state,page);
    }

    @Override
    public void takeAwayDeleteOrders() {
        page=0;
        datas.clear();
        mPresenter.takeAwayOrders(state,page);
    }

    @Override
    public void fetchData() {
        // The same reset as a pull-to-refresh, except that the adapter is not notified before the
        // request.
        datas.clear();
        page=0;
        mPresenter.takeAwayOrders(state,page);
    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean isVisibility,View view) {

    }

    @Override
    public void gone(boolean isVisibility,View view) {

    }

    @Override
    public void delete(int order_id) {
        // Delete is sent only from the positive button; both buttons dismiss the dialog through
        // the field.
        dialog = new CustomDialog.Builder(getActivity())
                .setMessage("确认要删除订单？")
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.takeAwayDeleteOrders(order_id);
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

    @Override
    public void cancel(int order_id) {
       // Same confirmation as delete, but the positive button sends the cancel request.
       dialog = new CustomDialog.Builder(getActivity())
                .setMessage("确认要取消订单？")
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.takeAwayCancelOrders(order_id);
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

    @Override
    public void cancelAfterSales(Bundle bundle) {
        // After confirmation this opens TakeAwayAfterSaleActivity for a result with request code
        // 0; the fragment itself sends no cancel request here.
        dialog = new CustomDialog.Builder(getActivity())
                .setMessage("确认要取消订单？")
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentUtils.showIntentForResult(getActivity(), TakeAwayAfterSaleActivity.class,bundle,0);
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

    @Override
    public void comment(Bundle bundle) {
        // Opened for a result with request code 0; pay below opens its activity without waiting
        // for a result.
        IntentUtils.showIntentForResult(getActivity(), TakeAwayCommentActivity.class,bundle,0);
    }

    @Override
    public void pay(Bundle bundle) {
        IntentUtils.showIntent(getActivity(),RestaurantPayWaysActivity.class,bundle);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the list and the adapter can be
     * changed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Only the TAKEAWAYORDERREFRESH code with the PAY_SUCCESS status reloads the list; any
        // other status passes through the switch with no effect.
        if (event.getCode() == EventCode.TAKEAWAYORDERREFRESH) {
            switch (event.getStatus()){
                case Constans.PAY_SUCCESS:
                   datas.clear();
                   page=0;
                   mPresenter.takeAwayOrders(state,page);
                    break;

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling the timer here stops onTick from touching the list and the adapter after the
        // fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }


    }

}
