/*
 * Shows one activity order, whose int id comes from the launching Intent. initData asks the
 * presenter for the order, and the reply arrives in activitiesOrderDetail, which fills the views
 * and chooses the bottom buttons from the order's status code. An unpaid order also gets a pay
 * countdown; when it ends, the local copy is marked auto-cancelled and drawn again. The buttons
 * open the pay screen or the after-sale screen, or open confirm dialogs that call the presenter to
 * cancel or delete the order. The screen listens on EventBus from initView until onDestroy,
 * reloading on ORDER_LIST_REFRESH unless deleted, and toasting pay results.
 */
package com.talrolor.activities.ui.details;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.activities.R;
import com.talrolor.activities.adapter.ActivitiesDetailParticipantAdapter;
import com.cylato.adapter.ActivitiesOrderDetailAdditionalAdapter;
import com.talrolor.activities.adapter.ActivitiesOrderDetailMembersAdapter;
import com.talrolor.activities.adapter.ActivitiesOrderDetailShippingInformationAdapter;
import com.cylato.entity.ActivitiesOrderRefundRulesEntity;
import com.talrolor.activities.bean.ActivitiesOrdersDetailEntity;
import com.cylato.entity.ActivitiesPriceEntity;
import com.talrolor.activities.bean.MembersBean;
import com.talrolor.activities.bean.QrcodeUrlsBean;
import com.talrolor.activities.ui.aftersale.ActivitiesAfteSalerActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.Constants;
import com.talrolor.library.utils.DataUtil;
import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.utils.time.DateUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.utils.PayUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.talrolor.pingpp.util.PingppConstant;

/**
 * Acts as the contract View for its presenter, the click listener for every bottom button, and the
 * callback the members adapter uses when a member's QR code is switched.
 */
public class ActivitiesOrderDetailActivity extends BaseFrameActivity<ActivitiesOrderDetailPresenter, ActivitiesOrderDetailModel>
        implements ActivitiesOrderDetailContract.View, View.OnClickListener, ActivitiesOrderDetailMembersAdapter.SelectChange {
    private TextView mStatuName, mPayTime, mName, mAddress, mTime, mTotalPrice, mPackUp, mCancel, mPayNow,
            mApplyrefund, mDelete;
    private ImageView mImage;
    private RecyclerView memberRecycler, mFoodsRecycler, mAdditionalRecycler, mParticipantRecycler, mShippingInformationRecycler;
    /**
     * Built again on every detail load in setDetailType, so it is null until the first reply;
     * change and get_member_one_qrcode rely on the current instance.
     */
    ActivitiesOrderDetailMembersAdapter mActivitiesOrderDetailMembersAdapter;
    ActivitiesOrderDetailAdditionalAdapter mActivitiesOrderDetailAdditionalAdapter;
    private RelativeLayout mTotalLayout;
    private LinearLayout partnerLayout, bottom_layout, mParticipantLayout;
    /**
     * Holds whether packUp last opened partnerLayout; while it is false, the next tap shows the
     * layout and sets the label to collapse.
     */
    boolean isShow = false;
    private double foodsPrice = 0;
    private double foodsTastePrice = 0;
    /**
     * Read once in initView; it falls back to 0 when the Intent has no ORDER_ID extra, and every
     * presenter call uses it.
     */
    private int order_id;
    /**
     * Copied from the entity on each render and passed, formatted by DoubleUtils.bigDecimal, to
     * the pay screen.
     */
    String amount;
    //订单状态
    public static final int TOBEPAID = 1;
    public static final int TOTRAVEL = 2;
    public static final int MANUALLYCANCEL = 3;
    public static final int AUTOMATICALLYCANCELLED = 4;
    public static final int TOAPPLYFORAREFUND = 5;
    public static final int REFUNDSUCCESS = 6;
    public static final int EXPIRED = 9;
    public static final int HASBEENCOMPLETED = 10;
    public static final int PAYING = 15;
    /**
     * Exists only for an unpaid order; setDetailType cancels and clears it before each render, so
     * a new render never leaves two timers running.
     */
    CountDownTimer mCountDownTimer;
    /**
     * Set back to 0 and summed again on every render, then shown as the discount row.
     */
    double coupon;
    private int activitiesId;
    /**
     * The latest order from the server; it goes to the after-sale screen, and the countdown's
     * onFinish changes it in place.
     */
    private ActivitiesOrdersDetailEntity detailEntity;
    ActivitiesOrderDetailShippingInformationAdapter mActivitiesOrderDetailShippingInformationAdapter;
    /**
     * One field is shared by the cancel, delete and refund-rules dialogs; each button listener
     * dismisses whichever dialog was assigned last.
     */
    CustomDialog dialog;
    /**
     * Set once a delete succeeds, so that the refresh event this screen posts itself does not
     * reload an order that is gone.
     */
    boolean isDelete = false;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.payNow) {
            //支付
            PayUtils.startPayActivity(this, new PayIntentBean("activity_id",
                    String.valueOf(activitiesId), order_id, "/api/organizes/activities/get_pay_types.json",
                    "/api/organizes/orders/pay", DoubleUtils.bigDecimal(amount), false));
        } else if (id == R.id.packUp) {
            // Flips the shared flag and the button label together, so the text always names the
            // next action.
            if (isShow) {
                partnerLayout.setVisibility(View.GONE);
                isShow = false;
                mPackUp.setText("展开");
            } else {
                partnerLayout.setVisibility(View.VISIBLE);
                isShow = true;
                mPackUp.setText("收起");
            }
        } else if (id == R.id.cancel) {
            // Nothing is cancelled unless the user confirms. When it succeeds,
            // activitiesCancelOrders posts a refresh, which reloads this screen with the new
            // status.
            dialog = new CustomDialog.Builder(this).setMessage("确认要取消订单？")
                    .setPositiveButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mPresenter.activitiesCancelOrders(order_id);
                            dialog.dismiss();
                        }
                    }).setNegativeButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    }).create();
            dialog.show();
        } else if (id == R.id.applyrefund) {
            // Sends the whole current order to the after-sale screen under the key "data" with
            // request code 0, as the refund-rules dialog also does.
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("data", detailEntity);
            IntentUtils.showIntentForResult(this, ActivitiesAfteSalerActivity.class, mBundle, 0);
        } else if (id == R.id.delete) {
            // Deletes only after the user confirms; when it succeeds, activitiesDeleteOrders
            // closes this screen.
            dialog = new CustomDialog.Builder(this).setMessage("确认要删除订单？")
                    .setPositiveButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mPresenter.activitiesDeleteOrders(order_id);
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
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_activities_order_detail;
    }

    @Override
    public void initView() {
        mStatuName = findViewById(R.id.statu_name);
        partnerLayout = findViewById(R.id.partnerLayout);
        bottom_layout = findViewById(R.id.bottom_layout);
        mPayTime = findViewById(R.id.pay_time);
        mImage = findViewById(R.id.image);
        mName = findViewById(R.id.name);
        mAddress = findViewById(R.id.address);
        mTime = findViewById(R.id.time);
        memberRecycler = findViewById(R.id.memberRecycler);
        mFoodsRecycler = findViewById(R.id.foodsRecycler);
        mAdditionalRecycler = findViewById(R.id.additionalRecycler);
        mTotalPrice = findViewById(R.id.total_price);
        mTotalLayout = findViewById(R.id.total_layout);
        mPackUp = findViewById(R.id.packUp);
        mParticipantRecycler = findViewById(R.id.participantRecycler);
        mParticipantLayout = findViewById(R.id.participantLayout);
        mShippingInformationRecycler = findViewById(R.id.shippingInformationRecycler);
        mCancel = findViewById(R.id.cancel);
        mDelete = findViewById(R.id.delete);
        mPayNow = findViewById(R.id.payNow);
        mApplyrefund = findViewById(R.id.applyrefund);
        // The order id must be read before initData runs, because initData uses it for the first
        // request.
        order_id = getIntent().getIntExtra(IntentBean.ORDER_ID, 0);
        memberRecycler.setLayoutManager(new LinearLayoutManager(this));
        memberRecycler.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 8, getResources().getColor(com.talrolor.library.R.color.Color_EFEFEF)));
        initRecyclerView(this, mFoodsRecycler);
        initRecyclerView(this, mAdditionalRecycler);
        mShippingInformationRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Holds the price summary rows, that is the optional discount row and the total, built in
        // setDetailType.
        mActivitiesOrderDetailAdditionalAdapter = new ActivitiesOrderDetailAdditionalAdapter(R.layout.item_activitiesr_detail_adapter);
        mAdditionalRecycler.setAdapter(mActivitiesOrderDetailAdditionalAdapter);
        mActivitiesOrderDetailShippingInformationAdapter = new ActivitiesOrderDetailShippingInformationAdapter(R.layout.item_activities_order_detail_shippingi_nformation_adapter);
        mShippingInformationRecycler.setAdapter(mActivitiesOrderDetailShippingInformationAdapter);


        // Paired with unregister in onDestroy; both the PayEventData and MessageEvent subscribers
        // depend on this.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // The reply comes back in activitiesOrderDetail; a refresh event calls the same request
        // again.
        mPresenter.activitiesOrderDetail(order_id);

    }

    @Override
    public void initToolsbar() {
        setTitle("订单详情");
    }

    @Override
    public void setListener() {
        mPackUp.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mPayNow.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        mApplyrefund.setOnClickListener(this);

    }


    /**
     * Before rendering, finds the first member whose status is 2, 9 or 10 and has at least one QR
     * code. It marks that member unfolded and its first code selected and recycled, then stops
     * scanning. Members before it are folded and their codes cleared. Example: members [status 1
     * with 2 codes, status 2 with 3 codes, status 2] fold member 0, select code 0 of member 1, and
     * leave member 2 untouched.
     */
    @Override
    public void activitiesOrderDetail(ActivitiesOrdersDetailEntity entity) {
        boolean isSelect = false;
        for (int x = 0; x < entity.getMembers().size(); x++) {
            entity.getMembers().get(x).setUnfold(false);
            if (entity.getMembers().get(x).getQrcode_urls() == null) {
                continue;
            }
            if (entity.getMembers().get(x).getQrcode_urls().size() == 0) {
                continue;
            }
            for (int i = 0; i < entity.getMembers().get(x).getQrcode_urls().size(); i++) {
                entity.getMembers().get(x).getQrcode_urls().get(i).setSelect(false);
                // Status does not depend on i, so either the first code matches or none does. The
                // values are the same as TOTRAVEL, EXPIRED and HASBEENCOMPLETED.
                if (entity.getMembers().get(x).getStatus() == 2 || entity.getMembers().get(x).getStatus() == 9 || entity.getMembers().get(x).getStatus() == 10 ) {
                    entity.getMembers().get(x).setUnfold(true);
                    entity.getMembers().get(x).getQrcode_urls().get(i).setSelect(true);
                    entity.getMembers().get(x).getQrcode_urls().get(i).setRecycler(true);
                    isSelect = true;
                    break;
                }
            }
            if (isSelect) {
                break;
            }
        }

        // Stored before setDetailType, which builds the members adapter from this entity and needs
        // detailEntity for later button actions.
        detailEntity = entity;
        setDetailType(entity);
        // Reads back the member id and QR type of the selected code from the new adapter; if more
        // than one is marked, the last one wins.
        for (int x = 0; x < mActivitiesOrderDetailMembersAdapter.getData().size(); x++) {
            if (mActivitiesOrderDetailMembersAdapter.getData().get(x).isUnfold()) {
                for (int i = 0; i < mActivitiesOrderDetailMembersAdapter.getData().get(x).getQrcode_urls().size(); i++) {
                    if (mActivitiesOrderDetailMembersAdapter.getData().get(x).getQrcode_urls().get(i).isSelect()) {
                        memberId = mActivitiesOrderDetailMembersAdapter.getData().get(x).getId();
                        qrcode_type = mActivitiesOrderDetailMembersAdapter.getData().get(x).getQrcode_urls().get(i).getQrcode_type();
                    }
                }
            }
        }
    }


    /**
     * Every button, the bottom bar and the pay timer text are hidden first, and each status case
     * then shows only its own. A render after a status change therefore keeps no buttons from the
     * old status.
     */
    private void setDetailType(ActivitiesOrdersDetailEntity entity) {
        mStatuName.setText(entity.getStatus_name());
        activitiesId = entity.getActivity_id();
        mCancel.setVisibility(View.GONE);
        mPayNow.setVisibility(View.GONE);
        mDelete.setVisibility(View.GONE);
        mDelete.setVisibility(View.GONE);
        bottom_layout.setVisibility(View.GONE);
        mPayTime.setVisibility(View.GONE);
        mApplyrefund.setVisibility(View.GONE);
        // This must run before the switch: onFinish also calls this method, and a fresh TOBEPAID
        // render would otherwise start a second timer.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        switch (entity.getStatus()) {
            case TOBEPAID:
                //待付款
                initCountDownTimer(entity);
                mPayTime.setVisibility(View.VISIBLE);
                mCancel.setVisibility(View.VISIBLE);
                mPayNow.setVisibility(View.VISIBLE);
                bottom_layout.setVisibility(View.VISIBLE);
                break;
            case TOTRAVEL:
                mPayTime.setVisibility(View.GONE);
                //待出行
                if (entity.getProhibit_refund().equals("1")) {
                    mApplyrefund.setVisibility(View.GONE);
                    bottom_layout.setVisibility(View.GONE);
                } else {
                    mApplyrefund.setVisibility(View.VISIBLE);
                    bottom_layout.setVisibility(View.VISIBLE);
                }
                break;
            case TOAPPLYFORAREFUND:
                //待退款
                mPayTime.setVisibility(View.GONE);
                break;
            case REFUNDSUCCESS:
                //已退款
                mDelete.setVisibility(View.VISIBLE);
                bottom_layout.setVisibility(View.VISIBLE);
                mPayTime.setVisibility(View.GONE);
                break;
            case MANUALLYCANCEL:
                mDelete.setVisibility(View.VISIBLE);
                bottom_layout.setVisibility(View.VISIBLE);
                mPayTime.setVisibility(View.GONE);
                break;
            case HASBEENCOMPLETED:
                //已完成
                mDelete.setVisibility(View.VISIBLE);
                bottom_layout.setVisibility(View.VISIBLE);
                mPayTime.setVisibility(View.GONE);
                break;
            case AUTOMATICALLYCANCELLED:
                mDelete.setVisibility(View.VISIBLE);
                bottom_layout.setVisibility(View.VISIBLE);
                mPayTime.setVisibility(View.GONE);
                break;
            case EXPIRED:
                mDelete.setVisibility(View.VISIBLE);
                bottom_layout.setVisibility(View.VISIBLE);
                mPayTime.setVisibility(View.GONE);
                break;
        }

        ImageUtils.loadImgByGlide(this, entity.getBig_img(), mImage);
        mName.setText(entity.getName());
        mAddress.setText(entity.getAddress());
        mTime.setText(entity.getBooking_datetime());

        List<ActivitiesPriceEntity> list = new ArrayList<ActivitiesPriceEntity>();
        ActivitiesPriceEntity mActivitiesPriceEntity = new ActivitiesPriceEntity();
        mActivitiesPriceEntity.setName("总计");
        // A free activity shows a total of 0 and gives the members adapter a unit price of 0; a
        // paid one shows the order amount and passes the parsed unit price.
        if (entity.getIs_free() == Constants.ACTIVITIESFREE) {
            mActivitiesPriceEntity.setPrice(getResources().getString(R.string.yuan) + "0");
            mActivitiesOrderDetailMembersAdapter = new ActivitiesOrderDetailMembersAdapter(R.layout.item_activities_verify_adapter, entity.getMembers(), 0, order_id);
        } else {
            mActivitiesPriceEntity.setPrice(getResources().getString(R.string.yuan) + entity.getAmount());
            mActivitiesOrderDetailMembersAdapter = new ActivitiesOrderDetailMembersAdapter(R.layout.item_activities_verify_adapter, entity.getMembers(), Double.parseDouble(entity.getPrice()), order_id);
        }
        mActivitiesOrderDetailMembersAdapter.setListener(this);

        ActivitiesPriceEntity activitiesPriceEntity = new ActivitiesPriceEntity();
        activitiesPriceEntity.setName("优惠金额");
        coupon = 0;
        for (int x = 0; x < entity.getMembers().size(); x++) {
            if (entity.getMembers().get(x).getDiscount_codes_info().getCode() != null && !entity.getMembers().get(x).getDiscount_codes_info().getCode().equals("")) {
                // Each member with a non-empty discount code adds price minus price times rate.
                // Example: price "100" and rate 0.8 add 20, so two such members make coupon 40,
                // shown as "—", the currency string, then 40 as formatted by bigDecimal.
                coupon += Double.parseDouble(entity.getPrice()) - Double.parseDouble(entity.getPrice()) * entity.getMembers().get(x).getDiscount_codes_info().getDiscount_rate();
            } else {
                coupon +=0;
            }
        }
        activitiesPriceEntity.setPrice("—" + getResources().getString(R.string.yuan) + DoubleUtils.bigDecimal(coupon));
        // The discount row appears only when some saving was summed, and it always sits above the
        // total row.
        if (coupon != 0) {
            list.add(activitiesPriceEntity);
        }
        list.add(mActivitiesPriceEntity);
        memberRecycler.setAdapter(mActivitiesOrderDetailMembersAdapter);
        mActivitiesOrderDetailAdditionalAdapter.setNewData(list);
        mActivitiesOrderDetailShippingInformationAdapter.setNewData(entity.getDistribution_info());

        // Kept for the pay button, which reads this field instead of the entity.
        amount = entity.getAmount();
        mTotalPrice.setText(getResources().getString(R.string.yuan) + entity.getAmount());
        // With no members, the participant list is not built or shown, and the method returns
        // early.
        if (entity.getMembers() == null || entity.getMembers().size() == 0) {
            return;
        }
        initRecyclerView(this, mParticipantRecycler);
        ActivitiesDetailParticipantAdapter adapter = new ActivitiesDetailParticipantAdapter(R.layout.item_participant_adapter, entity.getMembers());
        mParticipantRecycler.setAdapter(adapter);
        mParticipantLayout.setVisibility(View.VISIBLE);

    }

    /**
     * These contract callbacks do nothing here, because all visibility is set in setDetailType.
     */
    @Override
    public void gone(boolean isSgone, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean isSVisible, View view) {

    }

    @Override
    public void showLoading() {
        showLoadDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadDialog();
    }

    @Override
    public void activitiesCancelOrders() {
        // This screen also receives its own event and reloads, because isDelete is still false;
        // other subscribers refresh their lists too.
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
    }

    @Override
    public void activitiesDeleteOrders() {
        // Must be set before posting, because the event is delivered to this screen's own
        // subscriber, which checks the flag.
        isDelete = true;
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
        finish();
    }

    @Override
    public void activitiesOrderRefundRules(ActivitiesOrderRefundRulesEntity activitiesOrderRefundRulesEntity) {

        // Shows the server's refund rules text; confirming opens the after-sale screen the same
        // way the applyrefund button does.
        dialog = new CustomDialog.Builder(this).setMessage(activitiesOrderRefundRulesEntity.getContent())
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("data", detailEntity);
                        IntentUtils.showIntentForResult(ActivitiesOrderDetailActivity.this, ActivitiesAfteSalerActivity.class, mBundle, 0);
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

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showShort(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData event) {
        // Only a successful payment triggers a refresh, which reloads this order and any order
        // list; cancel and failure only show a toast, with the message added when there is one.
        if (event.getStatus() == PingppConstant.RESULT_PAY_SUCCESS) {
            EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
            ToastUtils.showShort("支付成功");
        } else if (event.getStatus() == PingppConstant.RESULT_PAY_CANCEL) {
            ToastUtils.showShort("支付取消");
        } else {
            if (!TextUtils.isEmpty(event.getMsg())) {
                ToastUtils.showShort("支付失败:" + event.getMsg());
            } else {
                ToastUtils.showShort("支付失败");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer here keeps onFinish from calling setDetailType on views of a
        // destroyed screen.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    // 使用 CountDownTimer 进行支付倒计时
    private void initCountDownTimer(ActivitiesOrdersDetailEntity mDetailEntity) {
        // For any status other than TOBEPAID, hides the timer text and stops any running timer
        // without starting a new one.
        if (!(mDetailEntity.getStatus() == TOBEPAID)) {
            mPayTime.setVisibility(View.GONE);
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            return;
        }

        // The end time is worked out by DataUtil.addDateMinut from the creation time and
        // wait_payment_time. The timer runs for the difference from now, used as milliseconds.
        String endTIme = DataUtil.addDateMinut(mDetailEntity.getOrder_created_time(), mDetailEntity.getWait_payment_time());
        final long dateDiff = DataUtil.dateDiff(DataUtil.currentTime(), endTIme);
        // If the deadline has already passed, no timer is started, so onFinish never changes the
        // status here.
        if (dateDiff > 0) {
            mCountDownTimer = new CountDownTimer(dateDiff, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick reads the remaining time from the wall clock through DateUtils,
                    // not from millisUntilFinished.
                    long mDateDiff = DateUtils.dateDiff(DateUtils.currentTime(), endTIme);
                    // Keeps only minutes within the hour and seconds within the minute, so hours
                    // are dropped. Example: 754000 ms shows "12分34秒", 65000 ms shows "01分05秒", and
                    // 3725000 ms (one hour, two minutes, five seconds) shows "02分05秒".
                    long minute = (mDateDiff % (1000 * 60 * 60 * 24) % (1000 * 60 * 60)) / (1000 * 60);
                    long second = (mDateDiff % (1000 * 60 * 60 * 24) % (1000 * 60)) / 1000;
                    if (mDateDiff > 0 || minute > 0 || second > 0) {
                        String mins = minute + "";
                        if (minute < 10) {
                            mins = "0" + mins;
                        }
                        String secs = second + "";
                        if (second < 10) {
                            secs = "0" + secs;
                        }
                        String mTime = "剩余：" + mins + "分" + secs + "秒";
                        mPayTime.setText(mTime);
                    }
                }

                @Override
                public void onFinish() {
                    // Only the local copy is changed, not the server. The new render clears this
                    // timer and hides the pay and cancel buttons.
                    detailEntity.setStatus(AUTOMATICALLYCANCELLED);
                    detailEntity.setStatus_name("已取消");
                    setDetailType(detailEntity);

                }
            }.start();
        } else {
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        switch (event.getCode()) {
            case EventCode.ORDER_LIST_REFRESH:
                if (!isDelete) {
                    // Pending presenter requests are dropped before the reload; after a delete,
                    // the reload is skipped altogether.
                    mPresenter.unSubscription();
                    mPresenter.activitiesOrderDetail(order_id);
                }
                break;
        }
    }


    /**
     * Filled after each detail load with the member id and QR type of the code selected there.
     */
    private int memberId = 0;
    private int qrcode_type = 0;

    @Override
    public void change(int pos, int memId) {
        // Called by the members adapter when the user picks another QR code; in-flight requests
        // are dropped first, and the reply comes back in get_member_one_qrcode.
        mPresenter.unSubscription();
        mPresenter.get_member_one_qrcode(order_id, pos, memId);
    }

    @Override
    public void get_member_one_qrcode(QrcodeUrlsBean mQrcodeUrlsBean) {
        // Uses the adapter's static memPos and qrcodePos, which must still point at the chosen
        // code when the reply arrives. It replaces only that entry and redraws only that member's
        // row.
        mActivitiesOrderDetailMembersAdapter.getData().get(ActivitiesOrderDetailMembersAdapter.memPos).getQrcode_urls().set(ActivitiesOrderDetailMembersAdapter.qrcodePos, mQrcodeUrlsBean);
        mActivitiesOrderDetailMembersAdapter.notifyItemChanged(ActivitiesOrderDetailMembersAdapter.memPos);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops in-flight presenter work when the screen leaves view, the same call used before
        // each reload and QR request.
        mPresenter.unSubscription();

    }
}
