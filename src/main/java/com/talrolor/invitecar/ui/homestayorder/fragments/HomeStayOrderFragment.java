/*
 * Lists the orders of one status, three per page, with pull-to-refresh and load-more, and lets the
 * user cancel, pay for or open an order. Requests go through the presenter, and responses return
 * to inviteHomestayRecord. That method fills the adapter and restarts a once-per-second timer that
 * counts down the rows with status 1. The page field is shared by refresh, load-more, the cancel
 * and payment reloads, and the response handler.
 */
package com.talrolor.invitecar.ui.homestayorder.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;

import com.talrolor.invitecar.R;
import com.talrolor.invitecar.adapter.HomeStayOrderAdapter;
import com.talrolor.invitecar.entity.InviteRecordEntity;
import com.talrolor.invitecar.ui.homestaydetail.HomestayDetailActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.DataUtil;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.paytype.utils.PayUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class HomeStayOrderFragment extends BaseFrameFragment<HomeStayOrderByTypePresenter, HomeStayOrderByTypeModel> implements HomeStayOrderByTypeContract.View, HomeStayOrderAdapter.CallBack {


    private HomeStayOrderAdapter mInvitedRecordAdapter;
    private RecyclerView mSwipeTarget;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * The next page to request: refresh and the reloads go back to 1, load-more asks for this page
     * and inviteHomestayRecord moves it on after a page that has rows.
     */
    private int page = 1;
    /**
     * Order status read from the fragment arguments and sent with every record request.
     */
    int state;
    /**
     * Timer for the latest load; it is replaced on each response and cancelled in onDestroy.
     */
    CountDownTimer countDownTimer;

    @Override
    public void fetchData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {
        mSwipeTarget = rootView.findViewById(R.id.swipe_target);
        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        mRefreshLayout.setBackgroundColor(getResources().getColor(R.color.background_color));
        // Bundle.getInt gives 0 when the key is missing, but getArguments itself must not be null.
        state = getArguments().getInt(IntentBean.HOME_STAY_ORDER_TYPE);
        mSwipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The fragment is the adapter's CallBack, so the row buttons reach cancel and pay below.
        mInvitedRecordAdapter = new HomeStayOrderAdapter(R.layout.item_homestay_invite_record, this);
        mSwipeTarget.setAdapter(mInvitedRecordAdapter);
        mInvitedRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Bundle bundle = new Bundle();
                bundle.putInt(IntentBean.ORDER_ID, mInvitedRecordAdapter.getData().get(i).getOrder_id());
                IntentUtils.showIntent(getActivity(), HomestayDetailActivity.class, bundle);
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                page = 1;
                // Every request in this fragment sends the page size as the string "3".
                mPresenter.inviteHomestayRecord("3", state, page);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // page already holds the next page: after page 1 returned rows it is 2, so this
                // asks for page 2, and a non-empty answer moves it to 3.
                mPresenter.inviteHomestayRecord("3", state, page);
            }

        });
        initLoadingStatusViewIfNeed(mSwipeTarget);
    }

    @Override
    public void initData() {
        page = 1;
        // page is reset before requesting page 1, so the response replaces the list.
        mPresenter.inviteHomestayRecord("3", state, 1);
    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void gone(boolean gone, View view) {

    }

    @Override
    public void visible(boolean visible, View view) {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void inviteHomestayRecord(List<InviteRecordEntity> datas) {
        // Both are ended because this one callback answers a refresh, a load-more or a plain
        // reload.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        showLoadSuccess();
        // Page 1 replaces the list (an empty or null result empties it) and later pages append;
        // an empty or null later page leaves the list (and the next page) unchanged.
        if (page == 1) {
            if (datas == null || datas.size() == 0) {
                mInvitedRecordAdapter.setNewData(null);
            } else {
                page++;
                mInvitedRecordAdapter.setNewData(datas);
            }
        } else {
            if (datas == null || datas.size() == 0) {
            } else {
                page++;
                mInvitedRecordAdapter.addData(datas);
            }
        }
        // Integer.MAX_VALUE ms is roughly 24.8 days, so the timer effectively ticks every second
        // until cancelled or stopped. Each load cancels the previous timer; the new one counts
        // down every row the list holds.
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stays false unless some row still has status 1.
                boolean isTrue = false;
                // The whole adapter list is updated, the rows of earlier pages too.
                List<InviteRecordEntity> rows = mInvitedRecordAdapter.getData();
                for (int i = 0; rows != null && i < rows.size(); i++) {
                    // Only rows with status 1 get a countdown; a row set to 3 below is skipped on
                    // later ticks.
                    if (rows.get(i).getInvite_info().getStatus() == 1) {
                        isTrue = true;
                        // The deadline comes from the order's creation time plus its
                        // wait_payment_time, and DataUtil compares it with the current time.
                        String waitTime = DataUtil.addDateMinut(rows.get(i).getOrder_created_time(), rows.get(i).getInvite_info().getWait_payment_time());
                        long diffTime = DataUtil.dateDiff(DataUtil.currentTime(), waitTime);
                        // Only an exact 0 from dateDiff marks the row as status 3 with the label
                        // shown. This changes the local row only; no request is sent.
                        if (diffTime == 0) {
                            rows.get(i).getInvite_info().setStatus(3);
                            rows.get(i).getInvite_info().setStatus_zh("已取消");
                        }
                        // Minutes and seconds are cut from diffTime in milliseconds: 754000 gives
                        // 754000 % 3600000 / 60000 = 12 minutes and 754000 % 60000 / 1000 = 34
                        // seconds.
                        String time = "(还剩" + (diffTime % DateUtils.HOUR_IN_MILLIS / DateUtils.MINUTE_IN_MILLIS) + "分" + (diffTime % DateUtils.MINUTE_IN_MILLIS / DateUtils.SECOND_IN_MILLIS) + "秒" + ")";
                        rows.get(i).getInvite_info().setTime(time);
                    }
                }


                // Redraws every row on each tick so the countdown text updates.
                mInvitedRecordAdapter.notifyDataSetChanged();
                if (!isTrue) {
                    onFinish();
                }

            }

            @Override
            public void onFinish() {
            }
        };
        countDownTimer.start();
        // This is judged on the whole adapter list, not on this response: an empty later page
        // keeps the existing rows and shows no empty state.
        if (mInvitedRecordAdapter.getData() == null || mInvitedRecordAdapter.getData().size() == 0) {
            showEmpty();
        }
    }

    @Override
    public void inviteOrderCancel() {
        // A successful cancel resets page and reloads page 1, so the changed order shows its new
        // state.
        page = 1;
        mPresenter.inviteHomestayRecord("3", state, 1);
    }

    @Override
    public void showLoading() {
        // The load state set here is cleared by showLoadSuccess or showLoadFailed in the response
        // handlers; hideLoading does nothing.
        showLoadSir();
    }

    @Override
    public void hideLoading() {

    }

    /** A failed request ends the refresh and load-more and shows the failed state. */
    @Override
    public void toastShort(String msg) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        showLoadFailed();
    }

    @Override
    public void toastLong(String msg) {

    }

    /**
     * Kept in a field so the button listeners, which are created before the dialog exists, can
     * dismiss it.
     */
    private CustomDialog dialog;

    @Override
    public void cancel(InviteRecordEntity entity) {
        dialog = new CustomDialog.Builder(getActivity())
                .setMessage("确定要取消订单？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the cancel for this row's order; the list reloads when the cancel
                        // succeeds.
                        mPresenter.inviteOrderCancel(entity.getOrder_id());
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Order id of the last payment started, used when the payment screen returns.
     */
    private int order_id;

    @Override
    public void pay(InviteRecordEntity entity) {
        order_id = entity.getOrder_id();
        // Request code 2001 is matched in onActivityResult; both endpoint paths go to PayUtils
        // with the order id as a string.
        PayUtils.startPayActivityForResult(HomeStayOrderFragment.this, null, null, String.valueOf(order_id), "/api/wuyes/parks/invite_orders/get_pay_types.json", "/api/wuyes/parks/invite_orders/pay.json", 2001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With request 2001 and returned data, operating decides: "home" closes activities through
        // AppManager, "order" opens the paid order's detail and reloads page 1, and any other
        // value does nothing.
        if (requestCode == 2001 && null != data) {
            String operating = data.getStringExtra("operating");
            int pay_status_ = data.getIntExtra("pay_status", 0);
            if ("home".equals(operating)) {
                //回到首页
                AppManager.getAppManager().finishAllActivityWithoutMainAndInviterCar();
            } else if (operating != null && operating.equals("order")) {
                Bundle bundle = new Bundle();
                bundle.putInt(IntentBean.ORDER_ID, order_id);
                IntentUtils.showIntent(getActivity(), HomestayDetailActivity.class, bundle);
                page = 1;
                mPresenter.inviteHomestayRecord("3", state, 1);
            }
        } else if (resultCode == 2001) {
            page = 1;
            mPresenter.inviteHomestayRecord("3", state, 1);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticks so they no longer touch the adapter after destruction; nulling the field
        // marks that no timer is running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
