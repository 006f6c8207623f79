/*
 * Shows a paged list of restaurant orders for one order state and drives the reloads, dialogs and
 * screens that act on each order. Every reload follows the same order: clear datas, set page to 0,
 * then ask the presenter for that page. Each page that arrives is appended and increments page, so
 * the next load-more requests the following page. A one-second timer rewrites the countdown label
 * on each order awaiting payment. The fragment registers itself on EventBus in initView and
 * unregisters in onDestroy, so a takeaway-refresh event reloads the list while the fragment is
 * alive.
 */
package com.cylato.ui.fragments.restaurants;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.adapter.RestaurantOrderListAdapter;
import com.cylato.entity.IntentBean;
import com.cylato.entity.RestaurantOrdersEntity;
import com.cylato.eventbus.EventCode;
import com.cylato.eventbus.MessageEvent;
import com.cylato.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.utils.DataUtil;
import com.talrolor.library.utils.IntentUtils;
import com.cylato.tools.ToastUtils;
import com.cylato.ui.activity.orders.restaurants.comments.RestaurantCommentActivity;
import com.cylato.ui.activity.restaurant.aftersale.ResturantAfterSaleActivity;
import com.cylato.ui.activity.restaurant.order.RestaurantOrderDetailActivity;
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

public class RestaurantOrderFragment extends BaseFrameFragment<RestaurantOrderPresenter, RestaurantOrderModel> implements RestaurantOrderContract.View, RestaurantOrderListAdapter.ResturantOrderCallback {


    /**
     * page is the next page to request and starts at 0. state is the order filter read from the
     * arguments and sent with every list request.
     */
    private int page, state;


    @BindView(R.id.swipeRecyclerView)
    SwipeToLoadLayout swipeRecyclerView;

    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    RestaurantOrderListAdapter mRestaurantOrderAdapoter;
    /**
     * The one list the adapter holds, so clearing or appending here changes what the adapter
     * shows.
     */
    List<RestaurantOrdersEntity> datas = new ArrayList<>();
    /**
     * One field shared by the delete, cancel and after-sale dialogs. Each button reads it when
     * clicked, so it dismisses whichever dialog was created last.
     */
    CustomDialog dialog;
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_take_away_order;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        // Throws if the fragment was created without arguments, because getArguments() would then
        // be null.
        state = getArguments().getInt(IntentBean.RESTAURANTS_ORDER_TYPE);
        initRecyclerView(getActivity(), recyclerView, true);
        mRestaurantOrderAdapoter = new RestaurantOrderListAdapter(datas, this);
        recyclerView.setAdapter(mRestaurantOrderAdapoter);

        // Ticks every second for up to Integer.MAX_VALUE ms; it keeps running after onFinish,
        // since calling onFinish directly does not cancel the timer, until onDestroy cancels it.
        countDownTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
            public void onTick(long millisUntilFinished) {
                // Stays false when no order in the list is awaiting payment, which leads to the
                // onFinish call below.
                boolean isHas = false;
                for (int i = 0; i < datas.size(); i++) {
                    // 1: order awaiting payment
                    if (datas.get(i).getOrder_state() == 1) {
                        isHas = true;
                        // The payment deadline is the creation time moved by wait_payment_time
                        // through DataUtil.addDateMinut. times is the gap from now to that
                        // deadline, read as milliseconds by the split below.
                        String endTime = DataUtil.addDateMinut(datas.get(i).getOrder_created_time(), datas.get(i).getWait_payment_time());
                        long times = DataUtil.dateDiff(DataUtil.currentTime(), endTime);

                        // Only an exact zero marks the order as cancelled, and that change is made
                        // on the local entity only.
                        if (times == 0) {
                            // 6: cancelled
                            datas.get(i).setOrder_state(6);
                            datas.get(i).setOrder_state_name("已取消");
                        }

                        // Example: times = 754000 gives 754000 % 3600000 / 60000 = 12 minutes and
                        // 754000 % 60000 / 1000 = 34 seconds, so the label reads 12分34秒. Any part
                        // above one hour is dropped.
                        long minut = times % (1000 * 60 * 60) / (1000 * 60);

                        long second = times % (1000 * 60) / 1000;

                        String time = "去支付(还剩" + minut + "分" + second + "秒)";
                        datas.get(i).setTime(time);
                    }
                }
                // Redraws every row on each tick, even when no row's text changed.
                mRestaurantOrderAdapoter.notifyDataSetChanged();
                if (!isHas) {
                    onFinish();
                }

            }

            public void onFinish() {

            }
        }.start();

        mRestaurantOrderAdapoter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt(IntentBean.ORDER_ID, mRestaurantOrderAdapoter.getData().get(position).getId());
                // The extra text is date_time, a space, seat_count, then 位 when seat_type is 1 and
                // 桌 for any other type. For example, 4 seats of type 2 ends in "4桌".
                bundle.putString(IntentBean.TIME, mRestaurantOrderAdapoter.getData().get(position).getDate_time() + " " + mRestaurantOrderAdapoter.getData().get(position).getSeat_count() + (mRestaurantOrderAdapoter.getData().get(position).getSeat_type() == 1 ? "位" : "桌"));
                IntentUtils.showIntent(getActivity(), RestaurantOrderDetailActivity.class, bundle);
            }
        });
        swipeRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // page is reset and the list is emptied and redrawn before the request, so old
                // rows disappear at once instead of staying until the response.
                page = 0;
                datas.clear();
                mRestaurantOrderAdapoter.notifyDataSetChanged();
                mPresenter.restaurantOrders(state, page);
            }
        });
        swipeRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Sends the current page unchanged, because the previous successful load already
                // incremented it.
                mPresenter.restaurantOrders(state, page);
            }
        });
    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {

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
    public void toastShort(String toastStr) {
        ToastUtils.showShort(getActivity(), toastStr);
    }


    @Override
    public void toastLong(String toastStr) {
    }

    @Override
    public void onClick(android.view.View v) {

    }

    @Override
    public void visible(boolean state, android.view.View view) {

    }

    @Override
    public void gone(boolean state, android.view.View view) {

    }

    @Override
    public void inVisible(android.view.View view) {

    }

    /**
     * 订单列表
     */
    @Override
    public void restaurantOrders(List<RestaurantOrdersEntity> data) {
        // Incremented only here, on success, so a failed load-more asks for the same page again
        // next time.
        page++;
        swipeRecyclerView.setRefreshing(false);
        swipeRecyclerView.setLoadingMore(false);
        // Appends rather than replaces. Every reset path must clear datas first, or the first page
        // would be added again after the old rows.
        datas.addAll(data);
        // Passes the same datas list back to the adapter, so the adapter keeps sharing this list
        // with the timer.
        mRestaurantOrderAdapoter.setNewData(datas);
        // The empty view is set only when the list is still empty after appending, which covers a
        // first page that returns no orders.
        if (mRestaurantOrderAdapoter.getData().size() == 0) {
            mRestaurantOrderAdapoter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, null));
        }
    }

    @Override
    public void restaurantCancelOrders() {
        // The cancel succeeded on the server, so the list reloads from the first page to pick up
        // the new order states.
        datas.clear();
        page = 0;
        mPresenter.restaurantOrders(state, page);
    }

    @Override
    public void restaurantDeleteOrders() {
        datas.clear();
        page = 0;
        mPresenter.restaurantOrders(state, page);
    }

    @Override
    public void fetchData() {
        datas.clear();
        page = 0;
        mPresenter.restaurantOrders(state, page);
    }

    /**
     * 删除订单
     */
    @Override
    public void delete(final int order_id) {
        dialog = new CustomDialog.Builder(getActivity()).setMessage("确认要删除订单？")
                .setPositiveButton(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        // The request starts before the dialog is dismissed. The reload then comes
                        // through restaurantDeleteOrders once the server confirms.
                        mPresenter.restaurantDeleteOrders(order_id);
                        dialog.dismiss();
                    }
                }).setNegativeButton(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();

    }

    /**
     * 取消订单
     */
    @Override
    public void cancel(final int order_id) {
        dialog = new CustomDialog.Builder(getActivity()).setMessage("确认要取消订单？")
                .setPositiveButton(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        mPresenter.restaurantCancelOrders(order_id);
                        dialog.dismiss();
                    }
                }).setNegativeButton(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();

    }

    @Override
    public void cancelAfterSales(final Bundle bundle) {
        // Confirming opens the after-sale screen instead of calling the server directly.
        dialog = new CustomDialog.Builder(getActivity()).setMessage("确认要取消订单？")
                .setPositiveButton(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        // Started from this fragment, so the result comes back to its
                        // onActivityResult, which reloads for any result code.
                        IntentUtils.showIntentForResult(RestaurantOrderFragment.this, ResturantAfterSaleActivity.class, bundle,0);
                        dialog.dismiss();
                    }
                }).setNegativeButton(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    @Override
    public void comment(Bundle bundle) {
        IntentUtils.showIntent(getActivity(), RestaurantCommentActivity.class, bundle);
    }

    /**
     * 支付
     */
    @Override
    public void pay(Bundle bundle) {
        // Started with the host activity, not this fragment, as the starter, unlike the after-sale
        // screen.
        IntentUtils.showIntentForResult(getActivity(), RestaurantPayWaysActivity.class, bundle,0);
    }

    @Override
    public void refresh() {
        datas.clear();
        page = 0;
        mPresenter.restaurantOrders(state, page);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from the first page on every result, whatever the request or result code.
        datas.clear();
        page = 0;
        mPresenter.restaurantOrders(state, page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the ticking timer, which would otherwise keep touching datas and the adapter after
        // the fragment is destroyed.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Only the takeaway-refresh code triggers a reload, and other event codes are ignored. The
        // MAIN thread mode lets the reload touch views.
        if (event.getCode() == EventCode.TAKEAWAYORDERREFRESH) {
            datas.clear();
            page = 0;
            mPresenter.restaurantOrders(state, page);
        }
    }

}
