/*
 * Shows the hotel refund request screen. initData reads the order id and hotel info from the
 * intent and asks the presenter for refund details. The get_refund_details callback then fills in
 * the hotel and order text, loads the refund-policy web page, reveals the optional second service
 * phone, and supplies the reason list. Reason toggles arrive through onReasonSelect and collect in
 * reasonList; tvButton sends them with the order id as a PostRefundBean. Hotel and map navigation
 * use the hotel info from the intent, while both phone actions read refundDetailBean, so those
 * actions need the details response to have arrived.
 */
package com.talrolor.hotel.ui.order.refund;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.hotel.R;
import com.talrolor.hotel.bean.HotelHomeEntity;
import com.talrolor.hotel.bean.HotelInfoBean;
import com.talrolor.hotel.bean.OrderBean;
import com.talrolor.hotel.bean.PostRefundBean;
import com.talrolor.hotel.bean.RefundDetailBean;
import com.talrolor.hotel.ui.detail.HotelDetailActivity;
import com.talrolor.hotel.ui.order.refund.adapter.ReasonAdapter;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.WebViewCustom;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderRefundActivity extends BaseFrameActivity<OrderRefundPresenter, OrderRefundModel> implements OrderRefundContract.View, ReasonAdapter.onCheckBoxListener {
    WebViewCustom webViewRefund;
    ProgressBar progressBarRefund;
    String order_id;
    /**
     * Holds the reasons currently ticked, in the order they were ticked. It starts empty and is
     * never reassigned.
     */
    List<RefundDetailBean.Reason> reasonList = new ArrayList<>();
    ReasonAdapter reasonAdapter;


    private TextView mHoteName;
    private TextView mHotelType;
    private TextView mHotelDesc;
    private TextView mHotelAddress;
    private TextView mPhone;
    private TextView mHotelTaocan;
    private RelativeLayout mAddressLayout;
    private RelativeLayout mPhoneLayout;
    private RelativeLayout mRoomLayout;
    RecyclerView recyclerView;
    TextView refundPrice;
    /**
     * Stays null until get_refund_details delivers the response, and both phone actions read hotel
     * info from it.
     */
    RefundDetailBean refundDetailBean;
    RelativeLayout rlKuandai;
    TextView tvKuandai;
    /**
     * Comes from the intent's "data" extra and is used only by the room-detail and map actions.
     */
    HotelInfoBean hotelInfoBean;
    TextView tvLocal;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.phonelayout) {
            // The hotel phone is dialled through startPermissionsTask, which reads the number from
            // refundDetailBean.
            startPermissionsTask();
        } else if (id == R.id.roomLayout) {
            Bundle b = new Bundle();
            HotelHomeEntity hotelHomeEntity = new HotelHomeEntity();
            // Only the hotel id is set on the entity passed to the detail screen.
            hotelHomeEntity.setHotel_id(hotelInfoBean.getHotel_id());
            b.putSerializable("data", hotelHomeEntity);
            b.putString("um_name", "订单列表-酒店订单详情-酒店详情");
            IntentUtils.showIntent(OrderRefundActivity.this, HotelDetailActivity.class, b);
        } else if (id == R.id.addressLayout) {
            Bundle mapBundle = new Bundle();
            mapBundle.putString("lat", hotelInfoBean.getLatitude());
            mapBundle.putString("lon", hotelInfoBean.getLongitude());
            mapBundle.putString("name", hotelInfoBean.getHotel_name());
            mapBundle.putString("location", hotelInfoBean.getHotel_postion_desc());
            mapBundle.putString("um_name", "酒店-订单详情-酒店地址-点击");
            // Coordinates are passed to the map route as strings, along with the hotel's name and
            // address.
            ARouterUtils.navigation("/map/ali", mapBundle);
        } else if (id == R.id.tvButton) {
            // The list is never null here, so in practice this is the empty check: with nothing
            // ticked, the user gets a prompt and no request is sent.
            if (reasonList == null || reasonList.size() == 0) {
                ToastUtils.showToast("请选择取消原因");
                return;
            }
            PostRefundBean postRefundBean = new PostRefundBean(order_id, reasonList);
            mPresenter.post_refund(postRefundBean);
        } else if (id == R.id.rlKuandai) {
            // This listener is registered in initData, not in setListener with the others.
            IntentUtils.openCall(this, refundDetailBean.getHotel_info().getKuandai_service_phone());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.hotel_activity_refund;
    }

    @Override
    public void initView() {
        webViewRefund = findViewById(R.id.webViewRefund);
        mHoteName = findViewById(R.id.hoteName);
        mHotelType = findViewById(R.id.hotel_type);
        mHotelDesc = findViewById(R.id.hotel_desc);
        mHotelAddress = findViewById(R.id.hotel_address);
        mPhone = findViewById(R.id.phone);
        mHotelTaocan = findViewById(R.id.hotel_taocan);
        recyclerView = findViewById(R.id.recyclerView);
        refundPrice = findViewById(R.id.refundPrice);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed in as the checkbox listener, so every toggle in the list reaches
        // onReasonSelect.
        reasonAdapter = new ReasonAdapter(R.layout.hotel_item_reason, this);
        recyclerView.setAdapter(reasonAdapter);
        progressBarRefund = findViewById(R.id.progressBarRefund);
        mAddressLayout = findViewById(R.id.addressLayout);
        mPhoneLayout = findViewById(R.id.phonelayout);
        mRoomLayout = findViewById(R.id.roomLayout);
        rlKuandai = findViewById(R.id.rlKuandai);
        tvKuandai = findViewById(R.id.tvKuandai);
        tvLocal = findViewById(R.id.tvLocal);
        // llContent is the area handed to the base class's loading-status setup, which showLoadSir
        // and showLoadSuccess switch.
        initLoadingStatusViewIfNeed(findViewById(R.id.llContent));
    }

    @Override
    public void initData() {
        order_id = getIntent().getStringExtra(IntentBean.ORDER_ID);
        hotelInfoBean = (HotelInfoBean) getIntent().getSerializableExtra("data");
        // The details request starts as soon as the order id is read; the screen's contents depend
        // on its callback.
        mPresenter.get_refund_details(order_id);
        rlKuandai.setOnClickListener(this);
    }

    @Override
    public void initToolsbar() {
        setTitle("退订详情");
    }

    @Override
    public void setListener() {
        mRoomLayout.setOnClickListener(this);
        mAddressLayout.setOnClickListener(this);
        mPhoneLayout.setOnClickListener(this);
        findViewById(R.id.tvButton).setOnClickListener(this);
        // Page-load progress drives the bar: 100 hides it, any other value shows it at that
        // progress (40 shows it at 40), and exactly 0 also switches the page to the loading state.
        webViewRefund.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                if (progress == 100) {
                    progressBarRefund.setVisibility(View.GONE);
                } else {
                    if (progress == 0) {
                        showLoadSir();
                    }
                    progressBarRefund.setVisibility(View.VISIBLE);
                    progressBarRefund.setProgress(progress);
                }

            }


        });
    }


    @Override
    public void get_refund_details(RefundDetailBean refundDetailBean) {
        this.refundDetailBean = refundDetailBean;
        // The loaded state is shown before the web page starts loading, so the page's own progress
        // may later call showLoadSir again.
        showLoadSuccess();
        OrderBean orderInfo = refundDetailBean.getOrder_info();
        mHoteName.setText(refundDetailBean.getHotel_info().getHotel_name());
        mHotelType.setText(orderInfo.getRoom_name());
        mHotelTaocan.setText(orderInfo.getCombo_name());
        // Arrival date, number of nights and guest count are joined with carriage returns.
        mHotelDesc.setText(orderInfo.getArrive_date() + "\r" + orderInfo.getCheck_in_days() + "\r" + orderInfo.getPeople_count());
        mHotelAddress.setText(refundDetailBean.getHotel_info().getHotel_postion_desc());
        mPhone.setText("酒店客服：" + refundDetailBean.getHotel_info().getHotel_phone());
        // With no refund URL the whole refund section is hidden rather than given an empty page.
        if (TextUtils.isEmpty(refundDetailBean.getHotel_refund_url())) {
            findViewById(R.id.llRefund).setVisibility(View.GONE);
        } else {
            webViewRefund.loadUrl(refundDetailBean.getHotel_refund_url());
        }
        // The second service line appears only when its number is non-empty; otherwise it keeps
        // the visibility it has in the layout.
        if (!TextUtils.isEmpty(refundDetailBean.getHotel_info().getKuandai_service_phone())) {
            rlKuandai.setVisibility(View.VISIBLE);
            tvKuandai.setText("款待之选客服：" + refundDetailBean.getHotel_info().getKuandai_service_phone());
        }
        // The local-time note appears for a non-empty zone other than Asia/Shanghai: "Asia/Tokyo"
        // shows it, while "" or "Asia/Shanghai" leaves it as laid out.
        if(!TextUtils.isEmpty(orderInfo.getTimeZone()) && !orderInfo.getTimeZone().equals("Asia/Shanghai")){
            tvLocal.setVisibility(View.VISIBLE);
        }
        refundPrice.setText(refundDetailBean.getRefund_price());
        // setNewData replaces the adapter's rows with the server's reasons.
        reasonAdapter.setNewData(refundDetailBean.getRefund_reason());
    }

    @Override
    public void post_refund_success() {
        ToastUtils.showToast("申请退订成功");
        // finish does not end this method, so both refresh events are still posted, letting the
        // order list and the hotel order screens reload.
        finish();
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
        EventBus.getDefault().post(new MessageEvent(EventCode.HOTEL_ORDER_REFRESH));
    }

    @Override
    public void post_refund_fail(String message) {
        // The server's message is preferred, and the fixed failure text is used only when it is
        // empty or null.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(message);
        } else {
            ToastUtils.showToast("申请退订失败");
        }
    }

    /**
     * 多选框状态回调：记录选中的退订原因。
     *
     * @param isChecked 是否选中
     * @param position  子项位置
     */

    @Override
    public void onReasonSelect(boolean isChecked, int position, RefundDetailBean.Reason data) {
        // Ticking appends the reason and unticking removes one matching entry if present, so
        // ticking and then unticking the same item leaves the list as it was.
        if (isChecked) {
            reasonList.add(data);
        } else {
            if (reasonList.contains(data)) {
                reasonList.remove(data);
            }
        }
    }

    private void startPermissionsTask() {
        IntentUtils.openCall(this, refundDetailBean.getHotel_info().getHotel_phone());
    }


    /**
     * These BaseView methods are left empty, so presenter calls to toast or loading methods have
     * no visible effect on this screen.
     */
    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void visible(boolean refresh, View view) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void gone(boolean refresh, View view) {

    }
}
