/*
 * Shows one state's activity orders as a pull-to-refresh, load-more list and drives the presenter
 * from user actions. Pages are appended to datas, which the adapter was built over, and page
 * counts up as each response arrives. Refresh, the cancel and delete callbacks, activity results
 * and a refresh event all clear datas, reset page to 0 and request again. Each loaded page
 * restarts a one-second timer that rewrites the payment countdown text of unpaid orders. The
 * adapter calls back into delete, cancel, cancelAfterSales and pay; the first three go through the
 * presenter, pay opens the payment screen.
 */
package com.cylato.ui.fragments.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.adapter.ActivitiesOrderAdapoter;
import com.cylato.entity.ActivitiesOrderRefundRulesEntity;
import com.cylato.entity.ActivitiesOrdersEntity;
import com.cylato.entity.IntentBean;
import com.cylato.eventbus.EventCode;
import com.cylato.eventbus.MessageEvent;
import com.cylato.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.utils.DataUtil;
import com.talrolor.library.utils.IntentUtils;
import com.cylato.tools.ToastUtils;
import com.cylato.ui.activity.activies.aftersale.ActivitiesAfteSalerActivity;
import com.cylato.ui.activity.activies.details.ActivitiesOrderDetailActivity;
import com.cylato.ui.activity.activies.payways.ActivitiesPayWaysActivity;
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

public class ActivitiesOrderFragment extends BaseFrameFragment<ActivitiesOrderByTypePresenter, ActivitiesOrderByTypeModel> implements ActivitiesOrderByTypeContract.View, ActivitiesOrderAdapoter.OrderCallback {

    @BindView(R.id.swipeRecyclerView)
    SwipeToLoadLayout swipeRecyclerView;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    /**
     * The one list backing the adapter; every reload clears it in place rather than replacing it.
     */
    List<ActivitiesOrdersEntity> datas = new ArrayList<>();
    ActivitiesOrderAdapoter mActivitiesOrderAdapoter;
    /**
     * Next page to request: set to 0 on a reload and incremented only when a page arrives, so a
     * failed load repeats the same page.
     */
    private int page;
    /**
     * Order state read from the arguments in initView and sent with every list request.
     */
    private int state;
    CustomDialog dialog;
    /**
     * Kept from cancelAfterSales so the refund-rules dialog can pass it to the after-sales screen
     * later.
     */
    Bundle afterSaleBundle;
    /**
     * At most one timer runs, since each new page cancels the old one and onDestroy cancels the
     * last.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_take_away_order;
    }


    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy so the Event handler receives refresh
        // messages meanwhile.
        EventBus.getDefault().register(this);
        // getArguments() must hold this key; without arguments this line throws.
        state = getArguments().getInt(IntentBean.RESTAURANTS_ORDER_TYPE);
        initRecyclerView(getActivity(), recyclerView, true);
        mActivitiesOrderAdapoter = new ActivitiesOrderAdapoter(datas, this);
        recyclerView.setAdapter(mActivitiesOrderAdapoter);
        mActivitiesOrderAdapoter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The position indexes the adapter's data, which is the same datas list.
                bundle.putInt(IntentBean.ORDER_ID, mActivitiesOrderAdapoter.getData().get(position).getId());
                IntentUtils.showIntent(getActivity(), ActivitiesOrderDetailActivity.class, bundle);

            }
        });
        swipeRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying before the request empties the list at once; page = 0
                // makes the reply the first page.
                datas.clear();
                mActivitiesOrderAdapoter.notifyDataSetChanged();
                page = 0;
                mPresenter.activitiesOrders(state, page);
            }
        });
        swipeRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Uses the current page, which activitiesOrders has already advanced past the last
                // loaded page.
                mPresenter.activitiesOrders(state, page);
            }
        });
    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {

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
    public void toastShort(String msg) {
        ToastUtils.showShort(getActivity(), msg);
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void activitiesOrders(List<ActivitiesOrdersEntity> data) {
        // Counts the page before appending it; with page 0 loaded, the next load-more asks for
        // page 1.
        page++;
        // Stops both spinners whichever gesture started the request.
        swipeRecyclerView.setRefreshing(false);
        swipeRecyclerView.setLoadingMore(false);
        datas.addAll(data);
        mActivitiesOrderAdapoter.setNewData(datas);
        // Per-second countdown for unpaid orders. Each response cancels the previous timer before
        // starting a new one, so only one ticks on the list.
        if (countDownTimer != null)
            countDownTimer.cancel();
        // Integer.MAX_VALUE milliseconds is about 24.8 days, so in practice the timer only stops
        // when cancelled.
        countDownTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                boolean anyUnpaid = false;
                for (int i = 0; i < datas.size(); i++) {
                    // Status 1 is the only status that gets the countdown; other orders keep
                    // whatever time text they had.
                    if (datas.get(i).getStatus() == 1) {
                        // The deadline is the creation time plus the order's wait-payment minutes,
                        // and dt is the difference between now and that deadline.
                        String times = DataUtil.addDateMinut(datas.get(i).getOrder_created_time(), datas.get(i).getWait_payment_time());
                        long dt = DataUtil.dateDiff(DataUtil.currentTime(), times);
                        // Only an exact zero difference switches the order to status 4 with the
                        // cancelled label; that order then drops out of the countdown on later
                        // ticks.
                        if (dt == 0) {
                            datas.get(i).setStatus(4);
                            datas.get(i).setStatus_name("已取消");
                        }
                        // Whole hours are dropped; for example, dt = 754000 gives minute = 754000
                        // / 60000 = 12 and second = 34000 / 1000 = 34, shown as 12 minutes 34
                        // seconds.
                        long minute = (dt % (1000 * 60 * 60)) / (1000 * 60);
                        long millisOfMinute = dt % (1000 * 60);
                        long second = millisOfMinute / 1000;
                        String date = new StringBuilder().append("去支付(还剩").append(minute).append("分").append(second).append("秒)").toString();
                        datas.get(i).setTime(date);
                        anyUnpaid = true;
                    }
                }
                // Redraws the whole list every second so each visible countdown updates.
                mActivitiesOrderAdapoter.notifyDataSetChanged();
                // Calling its own onFinish(), which is empty here, does not stop the timer, so
                // ticks keep coming after no order is still waiting for payment.
                if (!anyUnpaid)
                    onFinish();
            }

            @Override
            public void onFinish() {
            }
        }.start();
        // The empty view is set only when the combined list is still empty after this page was
        // added.
        if (mActivitiesOrderAdapoter.getData().size() == 0)
            mActivitiesOrderAdapoter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, null));

    }

    @Override
    public void activitiesCancelOrders() {
        // A cancelled order changes state, so the list is rebuilt from page 0 rather than patched.
        page = 0;
        datas.clear();
        mPresenter.activitiesOrders(state, page);

    }

    @Override
    public void activitiesDeleteOrders() {
        page = 0;
        datas.clear();
        mPresenter.activitiesOrders(state, page);

    }

    @Override
    public void activitiesOrderRefundRules(ActivitiesOrderRefundRulesEntity data) {
        // Confirming opens the after-sales screen for a result with the bundle kept in
        // afterSaleBundle; its return triggers a reload in onActivityResult.
        dialog = new CustomDialog.Builder(getActivity())
                .setMessage(data.getContent())
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.showIntentForResult(getActivity(), ActivitiesAfteSalerActivity.class, afterSaleBundle, 0);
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
    public void fetchData() {
        // Same reset-and-reload as a manual refresh: empty the list, restart at page 0.
        datas.clear();
        page = 0;
        mPresenter.activitiesOrders(state, page);
    }

    @Override
    public void delete(int order_id) {
        // The delete request is sent only after the user confirms; dialog is overwritten by each
        // new confirm.
        dialog = new CustomDialog.Builder(getActivity())
                .setMessage("确认要删除订单？")
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.activitiesDeleteOrders(order_id);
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
        dialog = new CustomDialog.Builder(getActivity())
                .setMessage("确认要取消订单？")
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.activitiesCancelOrders(order_id);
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
    public void cancelAfterSales(Bundle b) {
        // The bundle must carry ORDER_ID; it is stored first so the dialog shown after the rules
        // arrive can use it.
        this.afterSaleBundle = b;
        mPresenter.activitiesOrderRefundRules(b.getInt(IntentBean.ORDER_ID));
    }

    @Override
    public void pay(Bundle b) {
        // Request code 0 is not checked; onActivityResult reloads for any result.
        IntentUtils.showIntentForResult(getActivity(), ActivitiesPayWaysActivity.class, b, 0);
    }

    @Override
    public void refresh() {
        datas.clear();
        page = 0;
        mPresenter.activitiesOrders(state, page);
    }


    @Override
    public void gone(boolean noData, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean isShow, View view) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after any returning screen, whatever the request or result code, so paid or
        // after-sales changes show up.
        datas.clear();
        page = 0;
        mPresenter.activitiesOrders(state, page);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Other event codes are ignored; this one causes the same full reload as pull-to-refresh.
        if (messageEvent.getCode() == EventCode.ACTIVITIESREFRESH) {
            datas.clear();
            page = 0;
            mPresenter.activitiesOrders(state, page);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without cancelling, the timer would keep ticking and touching the adapter after the
        // fragment is gone.
        if (countDownTimer != null)
            countDownTimer.cancel();
        EventBus.getDefault().unregister(this);
    }
}
