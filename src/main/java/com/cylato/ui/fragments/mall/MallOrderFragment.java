/*
 * Shows one category of mall orders, chosen by the state argument, as a paged list with
 * pull-to-refresh and load-more. The page field counts pages already received: each reload path
 * clears datas, sets page to 0 and asks the presenter for page 0, while the mallOrders callback
 * appends the result and adds one to page so load-more asks for the next page. Order actions from
 * adapter rows either open another screen or show a confirmation dialog that, on confirm, calls
 * the presenter; their success callbacks reload from page 0. An EventBus message with MALLREFRES
 * triggers the same reload, and the subscription lives from initView until onDestroy.
 */
package com.cylato.ui.fragments.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.adapter.MallOrderAdapoter;
import com.cylato.entity.IntentBean;
import com.cylato.entity.MallOrdersEntity;
import com.cylato.eventbus.EventCode;
import com.cylato.eventbus.MessageEvent;
import com.cylato.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.utils.IntentUtils;
import com.cylato.tools.ToastUtils;
import com.cylato.ui.activity.mall.orders.details.MallOrderDetailActivity;
import com.cylato.ui.activity.mall.orders.logistics.LogisticsActivity;
import com.cylato.ui.activity.mall.payway.MallPayWayActivity;
import com.cylato.ui.activity.mall.service.ContactServiceActivity;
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

public class MallOrderFragment extends BaseFrameFragment<MallOrderByTypePresenter, MallOrderByTypeModel > implements MallOrderByTypeContract.View, MallOrderAdapoter.OrderCallback {

    @BindView(R.id.swipeRecyclerView)
    SwipeToLoadLayout swipeRecyclerView;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    /**
     * Read once from the arguments in initView and passed both to the adapter and to every list
     * request.
     */
    private int state;
    /**
     * Holds whichever dialog was shown last, so its button listeners can dismiss it; each of
     * delete, cancel and confirmGoods overwrites it.
     */
    CustomDialog dialog;
    /**
     * The next page to request; 0 means the first page.
     */
    private int page;
    MallOrderAdapoter mMallOrderAdapoter;
    /**
     * The same list instance is given to the adapter and passed again to setNewData, so clearing
     * it here also empties what the adapter shows.
     */
    List<MallOrdersEntity> datas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_take_away_order;
    }

    @Override
    public void initView() {
        // Registration must happen before any MALLREFRES event can reach Event; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        // The fragment must be created with arguments; if the key is missing, Bundle.getInt yields
        // 0.
        state = getArguments().getInt(IntentBean.RESTAURANTS_ORDER_TYPE);
        initRecyclerView(getActivity(), recyclerView, true);
        mMallOrderAdapoter = new MallOrderAdapoter(R.layout.item_mall_order_adapter, datas, this, state);
        recyclerView.setAdapter(mMallOrderAdapoter);
        mMallOrderAdapoter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, final View view, int position) {
                //跳转订单详情
                Bundle bundle = new Bundle();
                // Both ids come from the row at the clicked position in the adapter's current
                // data, which is the same list as datas.
                bundle.putInt(IntentBean.ORDER_ID, mMallOrderAdapoter.getData().get(position).getOrder_info().getId());
                bundle.putInt(IntentBean.SUPPLIERS_ID, mMallOrderAdapoter.getData().get(position).getSupplier_info().getId());
                IntentUtils.showIntent(getActivity(), MallOrderDetailActivity.class, bundle);
            }
        });
        swipeRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying first empties the list on screen while the reload runs,
                // and resetting page makes the response count from 1.
                datas.clear();
                mMallOrderAdapoter.notifyDataSetChanged();
                page = 0;
                mPresenter.mallOrders(state, page);
            }
        });

        swipeRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page already points past the last loaded page: after a refresh and one
                // load-more, page is 2, so this asks for page 2.
                mPresenter.mallOrders(state, page);
            }
        });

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
    public void mallOrders(List<MallOrdersEntity> data) {
        // Worked through: a refresh sets page to 0, this callback raises it to 1, and the next
        // load-more requests page 1 and then raises it to 2.
        page = page + 1;
        // Both spinners are stopped whichever gesture started the request.
        swipeRecyclerView.setRefreshing(false);
        swipeRecyclerView.setLoadingMore(false);
        // New rows are appended to the existing ones, so a load-more keeps earlier pages on
        // screen.
        datas.addAll(data);
        mMallOrderAdapoter.setNewData(datas);
        // The empty view is installed only when the list is still empty after appending, as after
        // a page-0 reload with no orders.
        if (mMallOrderAdapoter.getData().size() == 0) {
            mMallOrderAdapoter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, null));
        }
    }

    @Override
    public void mallCancelOrders() {
        // Resetting the counter and list before requesting page 0 makes the response rebuild the
        // list from scratch, as a refresh does.
        page = 0;
        datas.clear();
        mPresenter.mallOrders(state, page);
    }

    @Override
    public void mallDeleteOrders() {
        page = 0;
        datas.clear();
        mPresenter.mallOrders(state, page);
    }

    @Override
    public void confirmGoods() {
        page = 0;
        datas.clear();
        mPresenter.mallOrders(state, page);
    }

    @Override
    public void fetchData() {
        // Same reload as a pull-to-refresh, except that the adapter is not notified before the
        // response arrives.
        datas.clear();
        page = 0;
        mPresenter.mallOrders(state, page);
    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean visualState, View view) {

    }

    @Override
    public void gone(boolean visualState, View view) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void setListener() {

    }

    // 删除订单
    @Override
    public void delete(final int order_id) {
        // Delete is sent only from the positive button; the negative button just dismisses.
        dialog = new CustomDialog.Builder(getActivity())
                .setMessage("确认要删除订单？")
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.mallDeleteOrders(order_id);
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

    // 取消订单
    @Override
    public void cancel(final int order_id) {
        dialog = new CustomDialog.Builder(getActivity())
                .setMessage("确认要取消订单？")
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.mallCancelOrders(order_id);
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

    // 申请售后
    Bundle afterSaleBundle;

    @Override
    public void cancelAfterSales(Bundle bundle) {
        // Only stores the bundle in the field above.
        afterSaleBundle = bundle;
    }

    // 去支付
    @Override
    public void pay(Bundle bundle) {
        // Opens payment with request code 0; onActivityResult here only calls super.
        IntentUtils.showIntentForResult(getActivity(), MallPayWayActivity.class, bundle, 0);
    }

    // 确认收货
    @Override
    public void confirmGoods(final int order_id) {
        // The positive button is labelled separately from the message and alone sends the confirm
        // request.
        dialog = new CustomDialog.Builder(getActivity())
                .setMessage("您的宝贝已成功送达")
                .setNegativeButton("否", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("是", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.confirmGoods(order_id);
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    //刷新订单
    @Override
    public void refresh() {
        // Same reset as the refresh listener: clear, page 0, request page 0.
        datas.clear();
        page = 0;
        mPresenter.mallOrders(state, page);
    }

    // 查看订单详情
    @Override
    public void viewTheOrderDetail(Bundle bundle) {
        IntentUtils.showIntent(getActivity(), MallOrderDetailActivity.class, bundle);
    }

    //联系客服
    @Override
    public void contactService() {
        IntentUtils.showIntent(getActivity(), ContactServiceActivity.class);
    }

    //查看物流信息
    @Override
    public void checkLogistics(int order_id) {
        Bundle bundle = new Bundle();
        bundle.putInt(IntentBean.ORDER_ID, order_id);
        // Only the order id is passed, under the same key the row click uses.
        IntentUtils.showIntent(getActivity(), LogisticsActivity.class, bundle);
    }

    //评论
    @Override
    public void comment(Bundle bundle) {
        IntentUtils.showIntent(getActivity(), MallOrderDetailActivity.class, bundle);
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView so the bus no longer delivers events to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Other event codes are ignored; MALLREFRES triggers the same reset and reload as
        // refresh().
        if (event.getCode() == EventCode.MALLREFRES) {
            Log.e("Event: ", "刷新");
            datas.clear();
            page = 0;
            mPresenter.mallOrders(state, page);
        }
    }

}
