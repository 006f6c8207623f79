/*
 * Shows the orders of one status inside the order pager. Orders load from the presenter one page
 * at a time into a pull-to-refresh list, and each row offers detail, pay, review or hotel actions.
 * A status-to-loaded map read from the arguments decides when this page reloads. Timer ends,
 * completed actions and some payment events mark every entry in that map stale, so each status
 * reloads when it is next fetched. Payment results arrive over EventBus. Countdown timers kept in
 * the adapter's pay views are cancelled on refresh and on destroy.
 */
package com.talrolor.hotel.ui.orderlist.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.talrolor.hotel.R;
import com.talrolor.hotel.adapter.OrderListAdapter;
import com.talrolor.hotel.bean.HotelHomeEntity;
import com.talrolor.hotel.bean.HotelStatusBean;
import com.talrolor.hotel.bean.OrderBaseBean;
import com.talrolor.hotel.ui.comment.HotelCommentActivity;
import com.talrolor.hotel.ui.detail.HotelDetailActivity;
import com.talrolor.hotel.ui.ordertetail.OrderDetailActivity;
import com.talrolor.arts.weight.PayTimeView;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.SerializableMap;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.time.DateUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.utils.PayUtils;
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
import com.talrolor.pingpp.util.PingppConstant;

@Deprecated
public class OrderStatusFragment extends BaseFrameFragment<OrderStatusPresenter, OrderStatusModel>
        implements OrderStatusContract.View,
        OrderListAdapter.OnOrderItemClickLListener, OnRefreshListener, OnLoadmoreListener
{
    private RecyclerView recyclerView;
    private OrderListAdapter orderListAdapter;
    /**
     * Index of the last page shown. It resets to 1 on refresh, onLoadmore asks for page + 1, and
     * loadMoreData advances it only when rows arrive.
     */
    private int page = 1;
    private SmartRefreshLayout refreshLayout;
    /**
     * Status id to loaded flag. A missing entry means never loaded, true means loaded, and false
     * means stale and due for reload on the next fetchData.
     */
    private Map<Integer, Object> refreshMap;
    private HotelStatusBean statusBean;
    /**
     * This page's status id. fetchData copies it from statusBean, and every list request sends it.
     */
    private int status;
    private int positionSelect = 0;
    /**
     * Request code for the comment and hotel detail screens; the order detail screen uses 1000
     * instead.
     */
    private int REQUESTCODE = 0;
    /**
     * Row chosen in clickCancel; the review dialog reads its hotel name when confirmed.
     */
    private OrderBaseBean orderBeanSelect;
    private CustomDialog dialog;
    /**
     * Hotel of the row chosen in clickCancel; the dialog's confirm action passes it on.
     */
    private int hotel_id;
    /**
     * Requests page 1 when there is no map, when the status has no entry, or when its flag is
     * false. It marks the status loaded before the request, so repeated calls do not refetch.
     * Example: with map {3: false} and status 3, the entry becomes true and page 1 is requested; a
     * second call sees true and does nothing.
     */
    @Override
    public void fetchData() {
        status = statusBean.getId();
        if (refreshMap == null || refreshMap.get(status) == null || isRefresh()) {//为空或者需要刷新
            if (refreshMap != null) {
                refreshMap.put(status, true);
            }
            page = 1;
            mPresenter.initData(status);
        }

    }

    /**
     * Reached only after fetchData found an entry for status, so the unboxing cast has a value. It
     * returns true when the flag is false.
     */
    boolean isRefresh(){
        return !(boolean)refreshMap.get(status);
    }
    @Override
    public void prepareFetchData() {
        super.prepareFetchData();

    }

    @Override
    public int getLayoutId() {
        return R.layout.hotel_order_list;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void showLoading() {
        showLoadDialog();
    }

    @Override
    public void visible(boolean isError, View view) {

    }

    @Override
    public void gone(boolean isError, View view) {

    }

    @Override
    public void hideLoading() {
        hideLoadDialog();
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void setRecycleViewDivider(HashMap<String, Integer> map) {

    }

    @Override
    public void onItemClick(View view, int position) {
        toDetail(position);
    }

    /**
     * Reloads at once only if this page is both visible and resumed. Otherwise it just marks every
     * status stale, and each one reloads through fetchData when it is shown again.
     */
    @Override
    public void timerFinish() {
        if (getUserVisibleHint() && isStart) {
            refreshData();
        } else {
            if (refreshMap != null) {
                Iterator iterator = refreshMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    entry.setValue(false);//置为未刷新状态
                }
            }
        }
    }

    /**
     * Falls back to a default success text when the server message is empty, then marks all
     * statuses stale and reloads this one.
     */
    @Override
    public void operateSuccess(String msg) {
        ToastUtils.showToast(TextUtils.isEmpty(msg) ? "操作成功" : msg);
        refreshData();
    }

    @Override
    public void operateError(String msg) {
        ToastUtils.showToast(TextUtils.isEmpty(msg) ? "操作失败" : msg);
    }

    /**
     * Pull to refresh ignores the loaded map and requests page 1 without the full loading layout.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        mPresenter.getData(page, status);
    }

    /**
     * page is not advanced here. loadMoreData advances it only when rows arrive, so a failed or
     * empty load retries with the same index.
     */
    @Override
    public void onLoadmore(final RefreshLayout refreshLayout) {
        mPresenter.getData(page + 1, status);
    }

    /**
     * Handles a page 1 result. A null or empty list shows the empty layout. On the
     * awaiting-payment tab, unpaid orders past their payment window are removed before display.
     */
    @Override
    public void refreshData(List<OrderBaseBean> data) {
        refreshLayout.finishRefresh();
        if (data == null || data.size() == 0) { //没有数据了
            showEmpty();
        } else {
            // Only a status whose name contains the awaiting-payment text filters out expired
            // rows.
            if(statusBean.getName().contains("待支付")){
                for(int i=0;i<data.size();i++){
                    // The deadline is the creation time plus wait_payment_time minutes, and
                    // wait_payment_time must parse as an int. A status 1 row whose deadline diff
                    // is zero or less is removed. i then steps back because removal shifts the
                    // next row into slot i. Example: with rows [A expired, B], removing A at i=0
                    // sets i to -1, so the loop checks B at index 0.
                    if(DateUtils.dateDiff(DateUtils.currentTime(),DateUtils.addDateMinute(data.get(i).getOrder_created_time(),Integer.parseInt(data.get(i).getWait_payment_time())))<=0&&data.get(i).getStatus()==1){//如果超时则不加载到刷新中
                        data.remove(data.get(i));
                        i--;
                    }
                }
            }
            // Filtering can empty a non-empty page, which then also shows the empty layout.
            if (data.size()==0){
                showEmpty();
            }else {
                orderListAdapter.setNewData(data);
                // The whole list was replaced, so the view returns to the top.
                recyclerView.scrollToPosition(0);
            }
        }
        // Uses the size after filtering, so a page emptied by filtering also turns load-more off.
        setLoadView(data == null ? 0 : data.size());
    }

    /**
     * Appends after the existing rows. An empty page leaves page unchanged and, through
     * setLoadView, turns load-more off.
     */
    @Override
    public void loadMoreData(List<OrderBaseBean> data) {
        refreshLayout.finishLoadmore();
        if (data.size() > 0) {
            page++;
            orderListAdapter.addData(orderListAdapter.getData().size(), data);
        }
        setLoadView(data.size());
    }

    @Override
    public void empty() {
        showEmpty();
    }


    /**
     * Zero rows turn load-more off, and any rows turn it back on. The no-more toast shows only
     * when page is above 1. Example: page 2 with an empty next page shows the toast. An empty
     * first page, or an empty page 2 after only one page, stays silent because page is still 1.
     */
    void setLoadView(int dataSize) {
        if (dataSize == 0) {
            if (page > 1) {
                ToastUtils.showToast("没有更多订单数据~");
            }
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
    }

    /**
     * Failure path from the presenter. It ends both the refresh and load-more indicators before
     * showing the message, so neither keeps spinning.
     */
    @Override
    public void toastShort(String msg) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        ToastUtils.showToast(msg);
    }

    /**
     * Registers with EventBus, paired with unregister in onDestroy. The arguments must carry the
     * status bean under "data" and a SerializableMap under "statesMap". The adapter starts empty
     * and is filled by refreshData.
     */
    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        EventBus.getDefault().register(this);
        statusBean = (HotelStatusBean) getArguments().getSerializable("data");
        refreshMap = ((SerializableMap) getArguments().getSerializable("statesMap")).getObjMap();
        recyclerView = rootView.findViewById(R.id.swipe_target);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        orderListAdapter = new OrderListAdapter(statusBean, R.layout.hotel_item_order, new ArrayList<OrderBaseBean>());
        recyclerView.setAdapter(orderListAdapter);
        initLoadingStatusViewIfNeed(recyclerView);
    }

    @Override
    public void setListener() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setDisableContentWhenRefresh(true);//刷新的时候不能滑动
        refreshLayout.setDisableContentWhenLoading(true);//加载的时候不能滑动
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        orderListAdapter.setOnOrderItemClickLListener(this);
    }

    /**
     * On confirm, status 4 or 5 opens the comment screen with the order id, hotel id and hotel
     * name. Status 6, 8 or 9 opens the hotel detail screen. Any other status only closes the
     * dialog. orderId must parse as an int, and hotel_id and orderBeanSelect must already be set
     * by clickCancel.
     */
    void showDialog(String msg, final int oderStatus, final String orderId) {
        dialog = new CustomDialog.Builder(getActivity()).setTitle("").setMessage(msg)
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        if (oderStatus == 4||oderStatus==5) {
                            bundle.putInt(IntentBean.ORDER_ID, Integer.parseInt(orderId));
                            bundle.putInt(IntentBean.HOTEL_ID, hotel_id);
                            bundle.putString(IntentBean.HOTEL_NAME,orderBeanSelect.getHotel_name());
                            IntentUtils.showIntentForResult(getActivity(), HotelCommentActivity.class, bundle, REQUESTCODE);
                        } else if (oderStatus == 6||oderStatus==8||oderStatus==9) {
                            HotelHomeEntity homeEntity=new HotelHomeEntity();
                            homeEntity.setHotel_id(String.valueOf(hotel_id));
                            bundle.putSerializable("data",homeEntity);
                            IntentUtils.showIntentForResult(getActivity(), HotelDetailActivity.class, bundle, REQUESTCODE);
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }).create();
        dialog.show();
    }

    /**
     * True between onResume and onPause. timerFinish combines it with the visibility hint to
     * decide whether to reload at once.
     */
    boolean isStart=false;
    /**
     * Only the visible page fetches on resume, and fetchData still skips a status whose flag is
     * true.
     */
    @Override
    public void onResume() {
        super.onResume();
        isStart=true;
        if (getUserVisibleHint()) {
            fetchData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isStart=false;
    }

    /**
     * Passes the row's order id under "data"; request code 1000 sets this launch apart from the
     * comment and hotel screens.
     */
    void toDetail(int position) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("data", orderListAdapter.getData().get(position).getId());
        startActivityForResult(intent, 1000);
    }

    /**
     * Marks every status stale and cancels the CountDownTimer each pay view keeps in its tag.
     * fetchData then reloads this status, because its flag is now false. Other pages reload when
     * they are next fetched.
     */
    void refreshData() {
        if (refreshMap != null) {
            Iterator iterator = refreshMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                entry.setValue(false);//置为未刷新状态
            }
        }
        for (PayTimeView timeView : orderListAdapter.getPayTimeViewList()) {
            if (timeView.getTag() != null)
                ((CountDownTimer) timeView.getTag()).cancel();
        }
        fetchData();
    }

    /**
     * Opens the payment screen with the row's hotel id, order id, the pay-type and pay endpoints,
     * and its amount. The amount is parsed from text and passed through DoubleUtils.bigDecimal.
     * The payment outcome is handled in Event.
     */
    @Override
    public void clickPay(View view, int position) {
        positionSelect = position;
        List<OrderBaseBean> list = orderListAdapter.getData();
        OrderBaseBean bean = list.get(position);
        PayUtils.startPayActivity(this,
                new PayIntentBean("hotel_id", bean.getHotel_id() + "", bean.getId(), "/api/lodges/hotels/get_hotel_pay_types.json",
                        "/api/lodges/orders/pay.json", DoubleUtils.bigDecimal(Double.parseDouble(bean.getAmount())), false));

    }

    /**
     * Acts by order status. Status 4 or 5 asks for confirmation before the comment screen, status
     * 6, 8 or 9 opens the hotel detail screen at once, and any other status does nothing. The
     * chosen row and hotel id are stored for showDialog's confirm action.
     */
    @Override
    public void clickCancel(View view, int position) {
        List<OrderBaseBean> list = orderListAdapter.getData();
        orderBeanSelect = list.get(position);
        String orderId = orderBeanSelect.getId()+"";
        int status=orderBeanSelect.getStatus();
        hotel_id=orderBeanSelect.getHotel_id();
        if (status == 4||status==5) {
            showDialog("是否确认评价订单？", status, orderId);
        } else if (status == 6||status==8||status==9) {
            Bundle bundle = new Bundle();
            HotelHomeEntity homeEntity=new HotelHomeEntity();
            homeEntity.setHotel_id(String.valueOf(orderBeanSelect.getHotel_id()));
            bundle.putSerializable("data",homeEntity);
            IntentUtils.showIntentForResult(getActivity(), HotelDetailActivity.class, bundle, REQUESTCODE);
        }
    }

    /**
     * Runs on the main thread. Success reloads page 1 of this status only, and other pages keep
     * their flags. Cancel only shows a message. Status 20 marks every status stale and reloads.
     * Any other value is reported as a failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData eventData) {
        if (eventData.getStatus() == PingppConstant.RESULT_PAY_SUCCESS) {
            ToastUtils.showShort("支付成功");
            page = 1;
            mPresenter.getData(page, status);
        } else if (eventData.getStatus() == PingppConstant.RESULT_PAY_CANCEL) {
            ToastUtils.showShort("支付取消");
        }else if(eventData.getStatus() == 20){
            refreshData();
        } else {
            ToastUtils.showShort("支付失败");
        }
    }

    /**
     * Unregisters from EventBus and cancels any remaining pay countdown timers held in the
     * adapter's views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        for (PayTimeView timeView : orderListAdapter.getPayTimeViewList()) {
            if (timeView.getTag() != null)
                ((CountDownTimer) timeView.getTag()).cancel();
        }
    }
}
