/*
 * Shows the user's hotel room coupons in a paged, pull-to-refresh list, and sends every coupon
 * button through a voucher status check before acting on it. Item buttons call onButtonClick,
 * which stores the chosen item and asks the presenter to check the voucher. The presenter's
 * success callback then opens the scan dialog, the hotel detail, the share screen or the withdraw
 * prompt. The page counter and the server timestamp are shared by first-page loads and load-more
 * requests. While the scan dialog is open, the presenter polls the scan status each second, and
 * getScanStatus closes the dialog and reloads the list once the voucher leaves state 2.
 */
package com.talrolor.hotel.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.utils.TextUtils;
import com.talrolor.coupon.R;
import com.talrolor.coupon.ui.offline.OfflineCouponDialog;
import com.talrolor.coupon.weight.HotelCountdownTextView;
import com.talrolor.hotel.adapter.HotelCouponItemAdapter;
import com.talrolor.hotel.bean.HotelCouponItemBean;
import com.talrolor.hotel.bean.HotelCouponListBean;
import com.talrolor.hotel.invalidity.HotelInvalidityListActivity;
import com.talrolor.hotel.scan.CouponScanDialog;
import com.talrolor.hotel.scan.CouponScanResult;
import com.talrolor.hotel.share.HotelShareActivity;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.time.DateUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.servcie.ScreenCaptureReceiver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.talrolor.pingpp.util.PingppConstant;

/**
 * 酒店房券
 */
public class HotelCouponListActivity extends BaseFrameActivity<HotelCouponListPresenter, HotelCouponListModel>
        implements HotelCouponListContract.View, HotelCouponItemAdapter.OnItemClick, OfflineCouponDialog.onClickListener, CouponScanDialog.onClickListener {
    SmartRefreshLayout refreshLayout;
    RecyclerView swipe_target;
    HotelCouponItemAdapter couponItemAdapter;
    CustomDialog dialog;
    /**
     * Watching starts only when the scan dialog opens, and onDestroy stops it.
     */
    ScreenCaptureReceiver screenshotObserver = new ScreenCaptureReceiver();
    /**
     * Share page link and title from the latest non-empty first page, handed to the share screen
     * for action 3.
     */
    String shareFriendsH5Url,shareFriendsH5Title;
    CouponScanDialog couponScanDialog;
    /**
     * Item whose button was pressed last. Every getVoucherStatusSuccess branch and onRetryClick
     * read it, and onDismiss sets it back to null.
     */
    HotelCouponItemBean itemBean;

    /**
     * Server timestamp from the last list reply. It starts at 0, and the model sends it only with
     * requests for page 2 and later.
     */
    long timestamp;
    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so both Event subscribers below receive
        // events on the main thread for the activity's whole life.
        EventBus.getDefault().register(this);
        refreshLayout=findViewById(R.id.refreshLayout);
        swipe_target= findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(this));
        //设置分割线
        HashMap<String, Integer> map = new HashMap<>();
        // Leaves 16dp gaps on the left, right and top of each row, converted to pixels for the
        // divider.
        map.put("right_decoration", UnitUtils.dip2px(this, 16));
        map.put("left_decoration", UnitUtils.dip2px(this, 16));
        map.put("top_decoration", UnitUtils.dip2px(this, 16));
        swipe_target.addItemDecoration(new RecycleViewDivider(map));

           couponItemAdapter = new HotelCouponItemAdapter(R.layout.coupon_item_coupon_hotel,0,new ArrayList<>());
        // A blank 30dp footer leaves space after the last coupon card.
        View view=new View(this);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UnitUtils.dip2px(this,30)));
        couponItemAdapter.addFooterView(view);
        swipe_target.setAdapter(couponItemAdapter);
        initLoadingStatusViewIfNeed(swipe_target);


    }

    @Override
    public void initData() {
        // Always reloads from page 1. The model drops the timestamp for the first page, so the
        // initial 0 is never sent.
        page=1;
        mPresenter.couponList(page,timestamp);

    }

    @Override
    public void initToolsbar() {
        // The toolbar's right-hand action opens the list of invalid coupons.
        setTitle("酒店房券", "失效券", getResources().getColor(R.color.Color_1DB4A3), new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                IntentUtils.showIntent(HotelCouponListActivity.this,HotelInvalidityListActivity.class);
            }
        });
    }
    /**
     * Last page loaded with items. Only couponListMore moves it forward, and every first-page load
     * resets it to 1.
     */
    int page=1;
    @Override
    public void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
                mPresenter.couponList(page,timestamp);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Asks for the next page without changing page; couponListMore raises it only when
                // that page has items. Example: with page at 2 this requests 3. A non-empty reply
                // makes page 3, while an empty reply turns load-more off and leaves page at 2.
                mPresenter.couponList(page+1,timestamp);
            }
        });
        couponItemAdapter.setOnItemClick(this);
    }





    @Override
    public void couponList(HotelCouponListBean bean) {
        // Stops the pull-to-refresh animation whether or not the reply has items.
        if(refreshLayout.isRefreshing())refreshLayout.finishRefresh();
        if(bean!=null&&bean.getList()!=null&&bean.getList().size()>0){
            showLoadSuccess();
            shareFriendsH5Url=bean.getShareFriendsH5Url();
            shareFriendsH5Title=bean.getShareFriendsH5Title();
            // Keeps the server timestamp for later page requests, and hands the adapter the
            // difference between DateUtils.getTimeMillis() and that timestamp.
            this.timestamp=bean.getTimestamp();
            long countdown=DateUtils.getTimeMillis()-timestamp;
            couponItemAdapter.setTimestamp(countdown);
            // setNewData replaces the whole list, so pages appended earlier are dropped on each
            // first-page load.
            couponItemAdapter.setNewData(bean.getList());
            refreshLayout.setEnableLoadmore(true);
        }else {
            // A null bean, a null list or zero items all show the empty view and turn off
            // load-more until a later first page has items.
            showEmpty("暂无酒店房券～");
            refreshLayout.setEnableLoadmore(false);
        }
    }

    @Override
    public void couponListMore(HotelCouponListBean bean) {
        if(refreshLayout.isLoading())refreshLayout.finishLoadmore();
        // The timestamp is updated from any non-null reply, even one with no items.
        if(bean!=null)timestamp=bean.getTimestamp();
        if(bean!=null&&bean.getList()!=null&&bean.getList().size()>0){
            page++;
            couponItemAdapter.addData(bean.getList());
        }else {
            refreshLayout.setEnableLoadmore(false);
            ToastUtils.showToast("没有更多数据");
        }
    }


    @Override
    public void getVoucherStatusSuccess(int actionType) {
        switch (actionType){
            //立即使用
            case 1:
                // Opening the scan dialog starts the screenshot watcher and the per-second status
                // poll together. Later status, failure and dismiss callbacks stop the poll.
                couponScanDialog=new CouponScanDialog.Builder(this).setCouponItemBean(itemBean).setOnClickListener(this).create();
                couponScanDialog.show();
                screenshotObserver.startWatching();
                mPresenter.getScanStatus(itemBean.getVoucherId());
                break;
            //跳转酒店详情
            case 2:
                Bundle detailBundle = new Bundle();
                detailBundle.putString("id",itemBean.getHotelId());
                ARouterUtils.navigation("/hotel/detail",detailBundle);
                break;
            //分享给好友
            case 3:
                Bundle bundle = new Bundle();
                bundle.putString("voucherId",itemBean.getVoucherId());
                bundle.putString(IntentBean.NAME,itemBean.getTemplateName());
                bundle.putString(IntentBean.WEB_URL,shareFriendsH5Url);
                bundle.putString("title",shareFriendsH5Title);

                IntentUtils.showIntent(this,HotelShareActivity.class,bundle);

                break;
            //撤回已分享给亲友的房券
            case 4:
                // Any earlier prompt is closed first, so the field holds only the dialog on
                // screen. The positive button reads itemBean at the moment it is tapped.
                if(dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
                dialog= new CustomDialog.Builder(this)
                        .setTitle("提示")
                        .setPositiveButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                //撤回接口
                                mPresenter.postShareBack(itemBean.getVoucherId());

                            }
                        })
                        .setMessage("确认将已分享给亲友\""+itemBean.getShareToName()+"\"的"+"\""+itemBean.getTemplateName()+"\"撤回？")
                        .create();
                dialog.show();





                break;




            default:
                break;

        }
    }

    @Override
    public void getVoucherStatusFail(int code, String msg) {
        // Error code 4301 also reloads page 1 before the message is shown; any other code only
        // shows the toast.
        if(code==4301)
        initData();
        ToastUtils.showToast(msg);
    }


    @Override
    public void getScanStatus(int voucherStatus) {
        //2可使用（轮询成功）3已使用（轮询取消，并刷新列表，弹出扫码成功）1未生效、4已过期、5已作废（轮询取消，并刷新列表，弹出toast）
        if(voucherStatus==2){
            // State 2 calls showScan only once: later polls that return 2 find isShowScan true and
            // skip the call, and polling continues.
            if(couponScanDialog!=null&&couponScanDialog.isShowing()&&!couponScanDialog.isShowScan()){
                couponScanDialog.showScan();
            }
        }else {
            // Any other state ends the scan. The dialog closes, polling stops and the field is
            // cleared, so the event-125 handler no longer acts on the dialog.
            if(couponScanDialog!=null&&couponScanDialog.isShowing()){
                couponScanDialog.dismiss();
            }
            mPresenter.unSubscription();
            couponScanDialog=null;

            // State 3 refreshes the list and opens the scan result screen. States 1, 4 and 5
            // refresh with a toast, and any other value takes none of these branches. Example:
            // state 4 closes the dialog, stops polling, shows the expired toast and calls
            // autoRefresh.
            if(voucherStatus==3){
                refreshLayout.autoRefresh();
                IntentUtils.showIntent(HotelCouponListActivity.this, CouponScanResult.class);
            }else if(voucherStatus==1){
                ToastUtils.showToast("该二维码未生效");
                refreshLayout.autoRefresh();
            }else if(voucherStatus==4){
                ToastUtils.showToast("该二维码已过期");
                refreshLayout.autoRefresh();
            }else if(voucherStatus==5){
                ToastUtils.showToast("该二维码已作废");
                refreshLayout.autoRefresh();
            }
            // Runs for every state other than 2, in addition to any autoRefresh above, and resets
            // page to 1.
            initData();

        }





    }

    @Override
    public void getScanStatusFail(String msg) {
        // A poll error shows the message, closes the dialog, stops polling and reloads page 1.
        // Unlike getScanStatus, this path leaves couponScanDialog set.
        ToastUtils.showToast(msg);
        if(couponScanDialog!=null&&couponScanDialog.isShowing()){
            couponScanDialog.dismiss();
        }
        mPresenter.unSubscription();
        initData();

    }

    @Override
    public void postShareBackSuccess() {
        initData();
    }

    @Override
    public void postShareBackFail(String msg) {
        // Also closes any open scan dialog and stops polling, the same as getScanStatusFail,
        // before reloading page 1.
        ToastUtils.showToast(msg);
        if(couponScanDialog!=null&&couponScanDialog.isShowing()){
            couponScanDialog.dismiss();
        }
        mPresenter.unSubscription();
        initData();
    }

    @Override
    public void toastShort(String message) {

        // A first-page load failure switches the list to the failed status view, even when the
        // message is empty. A failed load-more keeps the list shown.
        if(!TextUtils.isEmpty(message))ToastUtils.showToast(message);
        if(refreshLayout.isLoading()){
            refreshLayout.finishLoadmore();
            return;
        }
        if(refreshLayout.isRefreshing())refreshLayout.finishRefresh();
        showLoadFailed();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onButtonClick(int actionType, HotelCouponItemBean itemBean) {
        // The item is stored before the check so the success callback knows which coupon it
        // belongs to; the presenter returns actionType unchanged.
        this.itemBean=itemBean;
        mPresenter.getVoucherStatus(itemBean.getVoucherId(),actionType);
    }

    @Override
    public void onTimerFinish() {
        // Called when an item's countdown finishes. It reloads page 1 so coupon states are fetched
        // again.
        page=1;
        mPresenter.couponList(page,timestamp);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Event code 125 stops the poll and calls isCapture only while the scan dialog is showing;
        // with no dialog on screen the event is ignored.
        if(event.getCode()== 125){
            if(couponScanDialog!=null&&couponScanDialog.isShowing()){
                mPresenter.unSubscription();
                couponScanDialog.isCapture();
            }
        }else  if(event.getCode()== EventCode.COUPON_LIST_REFRESH){
            initData();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        screenshotObserver.stopWatching();
        // Cancels the timer of every countdown view the adapter has collected; a null or empty
        // list skips the loop.
        if(couponItemAdapter!=null){
            List<HotelCountdownTextView> textViewList = couponItemAdapter.getTextViewList();
            if(textViewList!=null&&textViewList.size()>0){
                for (int i = 0; i <textViewList.size() ; i++) {
                    textViewList.get(i).cancelTimer();
                }
            }
        }


    }

    @Override
    public void onRetryClick() {
        // Restarts polling for the stored item. The presenter's getScanStatus cancels any running
        // poll first.
        mPresenter.getScanStatus(itemBean.getVoucherId());
    }

    @Override
    public void onDismiss() {
// Closing the scan dialog clears the selected item and stops polling.
itemBean=null;
        mPresenter.unSubscription();

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData event) {
        // A payment success event reloads page 1.
        if(event.getStatus()== PingppConstant.RESULT_PAY_SUCCESS){
            page=1;
            mPresenter.couponList(page,timestamp);
        }
    }

    @Override
    public void gone(boolean z, View view) {

    }

    /**
     * These view hooks do nothing here, so the presenter's showLoading and hideLoading calls
     * around list loads have no visible effect; the refresh layout and status views show progress
     * instead.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void visible(boolean z, View view) {

    }
}
