/*
 * Shows one takeaway order and the actions its state allows. initData reads the order id from the
 * intent and asks the presenter for the detail; the presenter's callback stores the entity, and
 * changeType redraws texts, lists and buttons for its order_state. Unpaid orders get a countdown
 * that forces a local re-render when it ends. Self-pickup orders start the app-wide location
 * service, whose one-shot listener plans a walking route and writes the distance. EventBus
 * registration runs from initView to onDestroy, so payment results and refresh events reload the
 * same order id.
 */
package com.talrolor.takeaway.ui.orders.detail;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.comment.ui.edit.CommentEditActivity;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.app.LibApplication;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.services.LocationService;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.DataUtil;
import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.LogUtils;
import com.talrolor.library.utils.PermissionsUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.permission.XPermissionUtils;
import com.talrolor.library.utils.time.DateUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.library.weight.dialog.WaringDialog;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.utils.PayUtils;
import com.talrolor.pingpp.util.PingppConstant;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.adapter.TakeAwayOrderDetailAdditionalAdapter;
import com.talrolor.takeaway.adapter.TakeAwayOrderDetailFoodsAdapter;
import com.talrolor.takeaway.adapter.TakeAwayOrderDetailShippingInformationAdapter;
import com.talrolor.takeaway.bean.GetTakeOutAddress;
import com.talrolor.takeaway.bean.TakeAwayOrdersDetailEntity;
import com.talrolor.takeaway.bean.address.AddressItemBean;
import com.talrolor.takeaway.ui.address.list.AddressListActivity;
import com.talrolor.takeaway.ui.main.MerchantActivity;
import com.talrolor.takeaway.ui.refund.TakeAwayAfterSaleActivity;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.PlanNode;
import com.map.inter.WalkRouteListener;
import com.map.utils.RoutePlanUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * MVP view for the order detail: the presenter does the requests and calls back into the contract
 * methods below, while this class owns every widget, the timer and the location listener.
 */
public class TakeAwayOrderDetailActivity extends BaseFrameActivity<TakeAwayOrderDetailPresenter, TakeAwayOrderDetailModel> implements TakeAwayOrderDetailContract.View, View.OnClickListener {
    private TextView mType;
    private TextView tvTime;
    private TextView mRestanurantsName;
    private RadioButton mRadiobutton;
    private TextView mTakeawayTime;
    private TextView mTimeName;
    private TextView mTimePhone;
    private TextView mAddress;
    TextView order_number;
    TextView tvPickNumber;
    private RecyclerView mFoodsRecycler;
    private RecyclerView otherRecycler;
    TakeAwayOrderDetailFoodsAdapter mTakeAwayOrderDetailFoodsAdapter;
    TakeAwayOrderDetailAdditionalAdapter mTakeAwayOrderDetailAdditionalAdapter;
    private TextView mTotalPrice;
    private RecyclerView mShippingInformationRecycler;
    TakeAwayOrderDetailShippingInformationAdapter mTakeAwayOrderDetailShippingInformationAdapter;
    private TextView mDelete;
    private TextView mCancel;
    private TextView mPay;
    private TextView mRefund;
    private TextView mComment;
    private TextView tvMore;
    /**
     * Service phone taken from the entity in changeType; the phone row dials it when tapped.
     */
    private String mPhoneNumber;
    private RelativeLayout mPhoneLayout;
    /**
     * Order id from the launching intent, reused by every presenter request, event reload and
     * outgoing bundle.
     */
    String order_id;
    /**
     * Last loaded entity, null until the first takeAwayOrderDetail callback; the click handlers
     * and the location listener read it.
     */
    TakeAwayOrdersDetailEntity detailEntity;
    /**
     * Shared by the cancel, delete and after-sale confirmations; each inner listener dismisses
     * whatever dialog this field holds when it is tapped.
     */
    CustomDialog dialog;
    /**
     * Copied from the entity on every render, used when routing after an address failure or an
     * address selection.
     */
    int restaurant_id; //商家id
    /**
     * Raw price string from the entity, shown with the currency prefix and passed on to the
     * after-sale screen.
     */
    String total_price;
    private LinearLayout ll_button;
    TextView tvDis;
    /**
     * Set once deletion succeeds, so the refresh event this activity posts itself does not reload
     * an order that no longer exists.
     */
    boolean isDelete = false;
    /**
     * Last fix from the location listener, used as the start of the walking route.
     */
    LatLng locationLatLng;
    /**
     * Holds the pickup code and order number; only order state 3 with self-pickup makes it
     * visible.
     */
    LinearLayout pickLayout;//自取显示

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; most branches open a dialog or another screen, and
        // the presenter results come back through the contract callbacks.
        int id = view.getId();
        if (view.getId() == R.id.phoneLayout) {
            IntentUtils.callPhone(this, mPhoneNumber);
        } else if (view.getId() == R.id.cancel) {
            // Cancel asks for confirmation first; the positive button sends the request, and a
            // success arrives at takeAwayCancelOrders.
            dialog = new CustomDialog.Builder(this).setMessage("确认要取消订单？").setPositiveButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
        } else if (view.getId() == R.id.delete) {
            // Delete is also confirmed first; a success arrives at takeAwayDeleteOrders, which
            // closes this screen.
            dialog = new CustomDialog.Builder(this).setMessage("确认要删除订单？").setPositiveButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
        } else if (view.getId() == R.id.refund) { //申请售后
            // After a confirmation, opens the after-sale screen for result with request code 0,
            // passing the restaurant id, name and image with the order id and price.
            dialog = new CustomDialog.Builder(this).setMessage("确认要取消订单？").setPositiveButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("RESTAURANTS_ID", detailEntity.getRestaurant_id());
                    bundle.putString(IntentBean.ORDER_ID, order_id);
                    bundle.putString(IntentBean.PRICE, total_price);
                    bundle.putString("RESTAURANTS_NAME", detailEntity.getRestaurant_name());
                    bundle.putString(IntentBean.RESTAURANTS_IMAGE, detailEntity.getOrder_image());
                    IntentUtils.showIntentForResult(TakeAwayOrderDetailActivity.this, TakeAwayAfterSaleActivity.class, bundle, 0);
                    dialog.dismiss();
                }
            }).setNegativeButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }).create();
            dialog.show();
        } else if (view.getId() == R.id.comment) {
            // Comment editor launch: type 4, with the restaurant id passed as the venue id.
            Bundle bundle = new Bundle();
            bundle.putInt("type", 4);
            bundle.putString("venue_id", String.valueOf(detailEntity.getRestaurant_id()));
            bundle.putString(IntentBean.ORDER_ID, order_id);
            IntentUtils.showIntentForResult(this, CommentEditActivity.class, bundle, 0);
        } else if (view.getId() == R.id.pay) {
            // payType 0 starts native payment with the restaurant id, two endpoint paths and the
            // rounded amount; order_id is parsed as an int here, so a non-numeric id throws. Any
            // other payType opens the H5 payment page from the entity. Both report back through
            // the PayEventData subscriber.
            if (detailEntity.getPayType() == 0) {
                PayIntentBean payIntentBean = new PayIntentBean("restaurant_id", String.valueOf(detailEntity.getRestaurant_id()), Integer.parseInt(order_id), "/api/bussfun/api/fun/getRestPayPattern", "/api/takeout/api/takeouts/orders/pay", DoubleUtils.bigDecimal(amount), false);
                payIntentBean.setType(PayUtils.PAY_TYPE_TAKEAWAY);
                PayUtils.startPayActivity(this, payIntentBean);
            } else {//h5支付
                PayUtils.startPayWebActivity(this, false, detailEntity.getPayH5(), String.valueOf(order_id), PayUtils.PAY_TYPE_TAKEAWAY);
            }

        } else if (view.getId() == R.id.tvDis) {
            // Without location permission, asks for it with request code 8: a grant starts
            // location, and a permanent denial shows a warning dialog. With permission, a tap
            // opens map navigation to the restaurant's coordinates instead.
            if (!PermissionsUtils.haveLocationPermissions(this)) {
                XPermissionUtils.requestPermissions(this, 8, PermissionsUtils.LOCATION_AND_CONTACTS, new XPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        initLocation();
                    }

                    @Override
                    public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
                        if (alwaysDenied) {
                            WaringDialog.showWaringDialog(TakeAwayOrderDetailActivity.this, "未开启手机定位/存储权限,无法计算距离,是否开启？");
                        }
                    }
                });
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("lat", detailEntity.getLatitude());
                bundle.putString("lon", detailEntity.getLongitude());
                bundle.putString("name", detailEntity.getRestaurant_name());
                bundle.putString("location", detailEntity.getAddress());
                bundle.putString("um_name", "外卖-订单详情-地图导航-点击");
                ARouterUtils.navigation("/map/ali", bundle);
            }
        } else if (id == R.id.tvMore) {
            // "More" asks the presenter for the order's address data; the result goes to
            // getTakeOutAddress or getTakeOutAddressFail.
            mPresenter.getTakeOutAddress(order_id);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_take_away_order_detail;
    }

    @Override
    public void initView() {
        // Registration must happen before any event is posted to this screen; onDestroy undoes it.
        EventBus.getDefault().register(this);
        ll_button = findViewById(R.id.ll_button);
        mType = findViewById(R.id.type);//主要订单文本
        tvTime = findViewById(R.id.time);//主要订单时间
        mPhoneLayout = findViewById(R.id.phoneLayout);
        mRestanurantsName = findViewById(R.id.restanurants_name);
        mRadiobutton = findViewById(R.id.radiobutton);
        mTakeawayTime = findViewById(R.id.takeaway_time);
        mTimeName = findViewById(R.id.timeName);
        mTimePhone = findViewById(R.id.timePhone);
        mAddress = findViewById(R.id.address);
        pickLayout = findViewById(R.id.pickLayout);
        order_number = findViewById(R.id.order_number);
        tvPickNumber = findViewById(R.id.tvPickNumber);
        mFoodsRecycler = findViewById(R.id.foodsRecycler);
        otherRecycler = findViewById(R.id.otherRecycler);
        mTotalPrice = findViewById(R.id.total_price);
        mShippingInformationRecycler = findViewById(R.id.shippingInformationRecycler);
        mDelete = findViewById(R.id.delete);
        tvMore = findViewById(R.id.tvMore);
        mComment = findViewById(R.id.comment);
        mCancel = findViewById(R.id.cancel);
        mPay = findViewById(R.id.pay);
        mRefund = findViewById(R.id.refund);

        tvDis = findViewById(R.id.tvDis);

        // The food and extra-charge lists use the base class helper for their layout manager,
        // while the shipping list sets a vertical LinearLayoutManager directly.
        initRecyclerView(this, mFoodsRecycler);
        mTakeAwayOrderDetailFoodsAdapter = new TakeAwayOrderDetailFoodsAdapter(R.layout.item_take_away_order_detail_foods_adapter);
        mFoodsRecycler.setAdapter(mTakeAwayOrderDetailFoodsAdapter);

        initRecyclerView(this, otherRecycler);
        mTakeAwayOrderDetailAdditionalAdapter = new TakeAwayOrderDetailAdditionalAdapter(R.layout.item_take_away_order_detail_addition_adapter);
        otherRecycler.setAdapter(mTakeAwayOrderDetailAdditionalAdapter);

        mShippingInformationRecycler.setLayoutManager(new LinearLayoutManager(this));
        mTakeAwayOrderDetailShippingInformationAdapter = new TakeAwayOrderDetailShippingInformationAdapter(R.layout.item_take_away_order_detail_shippingi_nformation_adapter);
        mShippingInformationRecycler.setAdapter(mTakeAwayOrderDetailShippingInformationAdapter);
        // Wraps llContent in the loading-status view, so showLoadSuccess and showLoadFailed can
        // swap the content for a status page.
        initLoadingStatusViewIfNeed(findViewById(R.id.llContent));

    }

    @Override
    public void initData() {
        order_id = getIntent().getStringExtra(IntentBean.ORDER_ID);
        // Runs after initView, so the adapters exist before the first detail callback fills them.
        mPresenter.takeAwayOrderDetail(order_id);
    }

    @Override
    public void initToolsbar() {
        // 8 is the value of View.GONE, so the toolbar's bottom line is hidden.
        setBarLineVisibility(8);
        setTitle("订单详情");
    }

    @Override
    public void setListener() {
        // Every action button goes through the single onClick dispatcher.
        mPhoneLayout.setOnClickListener(this);
        mPay.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mComment.setOnClickListener(this);
        mRefund.setOnClickListener(this);
        tvDis.setOnClickListener(this);
        tvMore.setOnClickListener(this);
    }


    /**
     * Presenter success callback; it also runs again after payment success and after refresh or
     * address events.
     */
    @Override
    public void takeAwayOrderDetail(TakeAwayOrdersDetailEntity data) {
        showLoadSuccess();
        detailEntity = data;
        changeType(data);

    }

    /**
     * First hides every action button and the pickup block, so each re-render starts from the same
     * state; the switch then reveals only what the current order_state allows.
     */
    private void changeType(TakeAwayOrdersDetailEntity data) {
        mPay.setVisibility(View.GONE);
        tvTime.setVisibility(View.GONE);
        mCancel.setVisibility(View.GONE);
        mDelete.setVisibility(View.GONE);
        tvMore.setVisibility(View.GONE);
        mComment.setVisibility(View.GONE);
        mRefund.setVisibility(View.GONE);//申请售后
        pickLayout.setVisibility(View.GONE);
        initType(data);
        mPhoneNumber = data.getService_phone();
        if (!TextUtils.isEmpty(mPhoneNumber)) mPhoneLayout.setVisibility(View.VISIBLE);
        // An old timer must stop before case 1 may start a new one; otherwise, after a reload, its
        // onFinish would still force state 4.
        if (countDownTimer != null) {
            countDownTimer.cancel();
             countDownTimer = null;
        }
        mType.setText(data.getOrder_status_name());
        // ll_button is set only in some branches: state 3 with delivery, states 10 to 13 without a
        // timeout, and any unlisted state keep the bar's previous visibility.
        switch (data.getOrder_state()) {

            case 1://未付款
                initCountDownTimer(data);
                mPay.setVisibility(View.VISIBLE);
                mCancel.setVisibility(View.VISIBLE);
                pickLayout.setVisibility(View.GONE);
                ll_button.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 6:
                ll_button.setVisibility(View.GONE);
                break;
            case 3:
                // State 3 with out_type 2 shows the pickup code and order number and hides the
                // button bar.
                if (data.getOut_time().getOut_type() == 2) {
                    pickLayout.setVisibility(View.VISIBLE);
                    tvPickNumber.setText(data.getPick_code());
                    order_number.setText(data.getOrder_no());
                    ll_button.setVisibility(View.GONE);
                }
                break;
            // States 4, 5, 7 and 9 offer delete and "more"; state 8 also offers comment.
            case 4:
            case 5:
            case 7:
            case 9:
                ll_button.setVisibility(View.VISIBLE);
                mDelete.setVisibility(View.VISIBLE);
                tvMore.setVisibility(View.VISIBLE);
                break;
            case 8:
                ll_button.setVisibility(View.VISIBLE);
                mComment.setVisibility(View.VISIBLE);
                mDelete.setVisibility(View.VISIBLE);
                tvMore.setVisibility(View.VISIBLE);
                break;
            case 10:
                // State 10 may switch to after-sale only through outTime, and a timeoutStatus of 1
                // adds a timed-out suffix to the status text.
                outTime(data.getTimeoutStatus(), data.getRefundPrice());
                if (data.getTimeoutStatus() == 1)
                    mType.setText(detailEntity.getOrder_status_name() + "（已超时）");
                break;
            case 11:
            case 12:
            case 13:
                outTime(data.getTimeoutStatus(), data.getRefundPrice());
                // States 11 to 13 also show the state time, but only when the entity carries one.
                if (!TextUtils.isEmpty(data.getOrder_state_time())) {
                    tvTime.setText(data.getOrder_state_time());
                    tvTime.setVisibility(View.VISIBLE);
                }
                if (data.getTimeoutStatus() == 1)
                    mType.setText(detailEntity.getOrder_status_name() + "（已超时）");
                break;

        }

        restaurant_id = data.getRestaurant_id();
        mRestanurantsName.setText(data.getRestaurant_name());
        mAddress.setText(data.getAddress());
        // Each render replaces the data of all three lists with the entity's lists.
        mTakeAwayOrderDetailFoodsAdapter.setNewData(data.getFood_list());
        mTakeAwayOrderDetailAdditionalAdapter.setNewData(data.getOther_list());
        mTakeAwayOrderDetailShippingInformationAdapter.setNewData(data.getDistribution_info());
        // amount feeds the native payment request; total_price is shown after the R.string.yuan
        // prefix.
        amount = DoubleUtils.bigDecimal(data.getTotal_price());
        total_price = data.getTotal_price();
        mTotalPrice.setText(getResources().getString(R.string.yuan) + total_price);
    }

    /**
     * Shows only the after-sale button when timeoutStatus is non-zero and refundPrice is not
     * positive. For example, status 1 with refundPrice 0 leaves the after-sale button alone, while
     * refundPrice 3.5 changes nothing.
     */
    void outTime(int timeoutStatus, double refundPrice) {
        if (timeoutStatus != 0 && !(refundPrice > 0)) {
            mPay.setVisibility(View.GONE);
            mCancel.setVisibility(View.GONE);
            pickLayout.setVisibility(View.GONE);
            mRefund.setVisibility(View.VISIBLE);//申请售后
            mComment.setVisibility(View.GONE);
            mDelete.setVisibility(View.GONE);
            tvMore.setVisibility(View.GONE);
            ll_button.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null when no countdown runs; it is set in initCountDownTimer and cancelled in changeType and
     * onDestroy.
     */
    CountDownTimer countDownTimer;

    private void initCountDownTimer(final TakeAwayOrdersDetailEntity detailEntity) {
        // The payment deadline is the creation time plus wait_payment_time, combined by
        // DataUtil.addDateMinut; diff is the milliseconds from now to that deadline.
        final String endTIme = DataUtil.addDateMinut(detailEntity.getOrder_created_at(), detailEntity.getWait_payment_time());
        long diff = DataUtil.dateDiff(DataUtil.currentTime(), endTIme);//相差毫秒时间差
        if (diff > 0) {
            // The timer's total length is diff, and it ticks once per 1000 ms.
            countDownTimer = new CountDownTimer(diff, 1000) {//倒计时总时长(毫秒),每1秒回调一次
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick recomputes the remaining time from the clock rather than from
                    // millisUntilFinished. With diffs of 754000, hour = 754000 % 3600000 / 60000 =
                    // 12 and minute = 754000 % 60000 / 1000 = 34, giving "剩余12分34秒".
                    long diffs = DateUtils.dateDiff(DateUtils.currentTime(), endTIme);
                    long hour = diffs % (3600 * 1000) / (1000 * 60);//剩余分钟
                    long minute = diffs % (1000 * 60) / (1000);//剩余秒
                    if (diffs > 0 || hour > 0 || minute > 0) {
                        String sHour = "" + hour;
                        String sMinute = "" + minute;
                        if (hour < 10) {
                            sHour = "0" + hour;
                        }
                        if (minute < 10) {
                            sMinute = "0" + minute;
                        }
                        String content = "剩余" + sHour + "分" + sMinute + "秒";
                        mType.setText("待付款      " + content);
                    }
                }

                @Override
                public void onFinish() {
                    // When the time runs out, the order is marked state 4 only on the local entity
                    // and redrawn, without a server request, so delete and "more" replace pay and
                    // cancel.
                    detailEntity.setOrder_state(4);
                    changeType(detailEntity);
                }


            }.start();
        } else {
            // If the deadline has already passed, no timer starts, and case 1 still shows pay and
            // cancel.
            if (countDownTimer != null)
                countDownTimer.cancel();
        }
    }


    @Override
    public void takeAwayCancelOrders() {
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
    }

    @Override
    public void takeAwayDeleteOrders() {
        // The flag must be set before the post, because the MessageEvent subscriber on this screen
        // would otherwise request the deleted order.
        isDelete = true;
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
        finish();
    }

    @Override
    public void getTakeOutAddress(GetTakeOutAddress data) {
        Bundle bundle = new Bundle();
        bundle.putString("RESTAURANTS_ID", data.getRestaurant_id());
        bundle.putInt("type", data.getOut_type());
        if (data.getOut_type() == 1) {//外卖
            bundle.putSerializable("data", data.getTakeout_user_info());
        } else {
            bundle.putString("takeout_area_id", data.getPick_user_info().getTakeout_area_id());
            bundle.putString("userPhonePick", data.getPick_user_info().getPhone());
            bundle.putString("userNamePick", data.getPick_user_info().getName());
        }
        bundle.putString("id", data.getOrder_id());
        if (AppManager.getAppManager().isAddActivity(MerchantActivity.class))
            AppManager.getAppManager().finishActivity(MerchantActivity.class);
        IntentUtils.showIntent(this, MerchantActivity.class, bundle);
    }

    @Override
    public void getTakeOutAddressFail(int code, final String msg, String order_id, ArrayList<Integer> rest_address_id) {
        // 地址错误
        ToastUtils.showToast(msg);
        if (code == -42300) {
            Bundle bundle = new Bundle();
            bundle.putString("id", order_id);
            bundle.putString("RESTAURANTS_ID", String.valueOf(restaurant_id));
            bundle.putIntegerArrayList("address_id", rest_address_id);
            IntentUtils.showIntent(TakeAwayOrderDetailActivity.this, AddressListActivity.class, bundle);
        }
    }

    private void initType(TakeAwayOrdersDetailEntity data) {
        // An empty selected date hides the time row; nothing later in this class makes it visible
        // again.
        if (TextUtils.isEmpty(data.getOut_time().getSelect_date())) {
            mTakeawayTime.setVisibility(View.GONE);
        } else {
            mTakeawayTime.setText(data.getOut_time().getSelect_date());
        }
        mTimeName.setText(data.getUser_info().getName());
        mTimePhone.setText(data.getUser_info().getPhone());

        // out_type 1 is delivery and hides the distance text; out_type 2 is self-pickup, which
        // shows it and starts location.
        switch (data.getOut_time().getOut_type()) {
            case 1:
                mRadiobutton.setText("外卖配送");
                tvDis.setVisibility(View.GONE);
                break;
            case 2:
                mRadiobutton.setText("自取");
                tvDis.setVisibility(View.VISIBLE);
                initLocation();
                break;

        }
    }

    /**
     * App-wide LocationService from LibApplication, null until initLocation takes it; onDestroy
     * stops it and clears it again.
     */
    LocationService locService;
    /**
     * One-shot listener: after its first location or diagnostic callback it stops the service and
     * unregisters itself.
     */
    BDAbstractLocationListener listener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (locService != null && locService.isStart()) {
                locService.stop();
            }
            // Only a non-null location whose type is not 167 is used; anything else leaves tvDis
            // unchanged.
            if (location != null && location.getLocType() != 167) {
                locationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                // Shows the "calculating" text until the route result arrives; the restaurant's
                // latitude and longitude strings are parsed as doubles here.
                if (detailEntity.getLocation_distances() != null) {
                    tvDis.setText(detailEntity.getLocation_distances().getCalculating_content());
                    LatLng end = new LatLng(Double.parseDouble(detailEntity.getLatitude()), Double.parseDouble(detailEntity.getLongitude()));
                    new RoutePlanUtils(PlanNode.withLocation(locationLatLng), PlanNode.withLocation(end), detailEntity.getLocation_distances().getMax_distance(), new WalkRouteListener() {
                        @Override
                        public void onGetWalkingRouteResult(int status, int code, int distance, int time, String last) {//可在此处处理步行路线规划结果
                            // With status 200 and a distance at or above min_distance, shows the
                            // distance and walking time. Above 1000 m the distance is in km with
                            // one decimal, so 2345 gives "2.3km". A time of 0 is shown as 1
                            // minute. Otherwise the min-distance text is shown.
                            if (detailEntity.getLocation_distances().getMin_distance() <= distance && status == 200) {//显示距离+时间
                                if (distance > 1000) {
                                    DecimalFormat decimalFormat = new DecimalFormat("0.0");
                                    tvDis.setText("距您" + decimalFormat.format(distance / 1000f) + "km，步行需要" + (time == 0 ? 1 : time) + "分钟");
                                } else {
                                    tvDis.setText("距您" + distance + "m，步行需要" + (time == 0 ? 1 : time) + "分钟");
                                }
                            } else {
                                tvDis.setText(detailEntity.getLocation_distances().getMin_distance_content());
                            }
                        }

                        @Override
                        public void onGetWalkingRouteResultFail(int i, int distance, String s) {
                            // Only failure code -2 changes the text, to the max-distance message.
                            if (i == -2) {
                                tvDis.setText(detailEntity.getLocation_distances().getMax_distance_content());
                            }
                        }
                    });
                }
            }
            // Unregistering here keeps later fixes from re-running the route planning.
            locService.unregisterListener(listener); //注销掉监听
            locService.stop();
        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String s) {
            super.onLocDiagnosticMessage(locType, diagnosticType, s);
            LogUtils.e(TAG, "s=" + s + ";locType=" + locType);
            if (locService.isStart()) {
                locService.stop();
            }
            tvDis.setText("定位失败");
            locService.unregisterListener(listener); //注销掉监听
            locService.stop();
        }
    };

    /**
     * Starts location only when permission is held and no service is attached yet, so renders
     * after the first never restart it during this activity's life.
     */
    void initLocation() {
        if (PermissionsUtils.haveLocationPermissions(this)) {
            if (locService == null) {

                locService = ((LibApplication) getApplication()).locationService;
                locService.setLocationOption(locService.getDefaultLocationClientOption());
                locService.registerListener(listener);
                locService.start();
                tvDis.setText("正在定位...");
            }
        }
        // Without permission, the distance view shows the entity's location prompt text instead.
        if (!PermissionsUtils.haveLocationPermissions(this) && detailEntity.getLocation_distances() != null) {
            tvDis.setText(detailEntity.getLocation_distances().getLocation_wenan());
        }
    }

    @Override
    public void showLoading() {
        showLoadDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadDialog();
    }

    /**
     * Presenter errors come here, so besides the toast the content is replaced by the load-failed
     * status view.
     */
    @Override
    public void toastShort(String msg) {
        ToastUtils.showShort(msg);
        showLoadFailed();
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void gone(boolean delay, View view) {

    }

    @Override
    public void visible(boolean delay, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    /**
     * Undoes initView's EventBus registration, stops any countdown and detaches the listener from
     * the shared location service.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (locService != null) {
            locService.unregisterListener(listener);
            locService.stop();
            locService = null;
        }
    }


    /**
     * Payment result from either payment screen. On success it posts the integer 28 as an event,
     * reloads the order so the pay buttons give way to the new state, and shows a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData event) {
        if (event.getStatus() == PingppConstant.RESULT_PAY_SUCCESS) {
            EventBus.getDefault().post(28);
            mPresenter.takeAwayOrderDetail(order_id);
            ToastUtils.showShort("支付成功");
        } else if (event.getStatus() == PingppConstant.RESULT_PAY_CANCEL) {
            ToastUtils.showShort("支付取消");
        } else {
            ToastUtils.showShort("支付失败");
        }
    }

    /**
     * Numeric total from the last render, read by the native payment branch of onClick.
     */
    private double amount;

    /**
     * ORDER_LIST_REFRESH and code 800 reload the detail, except after this screen deleted the
     * order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getCode() == EventCode.ORDER_LIST_REFRESH) {//刷新
            if (!isDelete)
                mPresenter.takeAwayOrderDetail(order_id);
        } else if (event.getCode() == 800) { //地址
            mPresenter.takeAwayOrderDetail(order_id);
        } else if (event.getCode() == EventCode.ADDRESS_SELECT) { //地址
            // ADDRESS_SELECT opens the merchant screen for delivery (type 1) with the chosen
            // address; it does nothing if the event carries no address or if MerchantActivity is
            // already open.
            AddressItemBean data = (AddressItemBean) event.getObject();
            if (data == null) return;
            if (AppManager.getAppManager().isAddActivity(MerchantActivity.class)) return;
            Bundle bundle = new Bundle();
            bundle.putString("RESTAURANTS_ID", restaurant_id + "");
            bundle.putInt("type", 1);
            bundle.putSerializable("data", data);
            bundle.putString("id", order_id);
            IntentUtils.showIntent(this, MerchantActivity.class, bundle);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            XPermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
