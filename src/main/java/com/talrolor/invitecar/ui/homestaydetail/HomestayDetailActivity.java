/*
 * Shows one invite order's details, lets the user call the service phone, cancel the order or pay
 * for it, and runs a live countdown on the pay button while the order awaits payment. initData
 * reads the order id from the launching intent and asks HomestayDetailPresenter for the details,
 * which come back through inviteDetail and fill the text views. A confirmed cancel goes through
 * the presenter, and once it succeeds inviteOrderCancel reloads the details. Paying starts a
 * separate payment activity with request code 2001, and onActivityResult acts on the outcome it
 * reports. The countdown timer is shared state, cancelled before being replaced and when the
 * activity is destroyed.
 */
package com.talrolor.invitecar.ui.homestaydetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.invitecar.R;
import com.talrolor.invitecar.entity.InviteDetailEntity;
import com.talrolor.invitecar.entity.InviteInfoBean;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.DataUtil;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.paytype.utils.PayUtils;

public class HomestayDetailActivity extends BaseFrameActivity<HomestayDetailPresenter, HomestayDetailModel> implements HomestayDetailContract.View {


    private TextView mInviterName;
    private TextView mInviterType;
    private TextView mCardNumber;
    private TextView mCarNumber;
    private TextView mInviterPhone;
    private TextView mPeriod;
    private TextView mMoney;
    private TextView mStatus;
    private TextView mRecordsNumber;
    private TextView mServicePhone;
    private TextView mCancel;
    private TextView mPay;
    private LinearLayout mLayout;

    /**
     * Holds whichever confirmation dialog was built last; both dialogs' buttons dismiss through
     * this field, so it must still refer to the dialog on screen when a button is tapped.
     */
    CustomDialog dialog;
    /**
     * Order being shown, read once in initData and reused for cancelling, paying, reloading and
     * relaunching; it is 0 when the intent carries no ORDER_ID extra.
     */
    private int order_id;
    /**
     * At most one timer runs at a time: inviteDetail cancels the previous one before starting
     * another, and onDestroy cancels the last.
     */
    CountDownTimer countDownTimer;
    InviteInfoBean inviteInfoBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_homestay_detail;
    }

    @Override
    public void initView() {
        mInviterName = (TextView) findViewById(R.id.inviterName);
        mInviterType = (TextView) findViewById(R.id.inviterType);
        mCardNumber = (TextView) findViewById(R.id.cardNumber);
        mCarNumber = (TextView) findViewById(R.id.carNumber);
        mInviterPhone = (TextView) findViewById(R.id.inviterPhone);
        mPeriod = (TextView) findViewById(R.id.period);
        mMoney = (TextView) findViewById(R.id.money);
        mStatus = (TextView) findViewById(R.id.status);
        mRecordsNumber = (TextView) findViewById(R.id.records_number);
        mServicePhone = (TextView) findViewById(R.id.servicePhone);
        mCancel = (TextView) findViewById(R.id.cancel);
        mPay = (TextView) findViewById(R.id.pay);
        mLayout = (LinearLayout) findViewById(R.id.layout);
    }

    @Override
    public void initData() {
        order_id = getIntent().getIntExtra(IntentBean.ORDER_ID, 0);
        // Loading the details here is what fills the views and decides whether the countdown
        // starts.
        mPresenter.inviteDetail(order_id);
    }

    @Override
    public void initToolsbar() {
        setTitle("订单详情");
    }

    @Override
    public void setListener() {
        mServicePhone.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mPay.setOnClickListener(this);
    }

    @Override
    public void visible(boolean type, View view) {

    }

    @Override
    public void gone(boolean type, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The dialog shows the service number currently on screen, which inviteDetail filled in,
        // and the call button dials that same text.
        if (id == R.id.servicePhone) {
                dialog = new CustomDialog.Builder(HomestayDetailActivity.this)
                        .setMessage(mServicePhone.getText().toString())
                        .setPositiveButton("呼叫", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IntentUtils.openCall(HomestayDetailActivity.this, mServicePhone.getText().toString());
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
        } else if (id == R.id.cancel) {
                // Cancelling happens only after the user confirms; the presenter then calls back
                // inviteOrderCancel on success, which reloads the details.
                dialog = new CustomDialog.Builder(HomestayDetailActivity.this)
                        .setMessage("确定要取消订单？")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPresenter.inviteOrderCancel(order_id);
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
        } else if (id == R.id.pay) {
                // Request code 2001 must match the check in onActivityResult; the order id is
                // passed as a string for the payment screen to use with the two order paths.
                PayUtils.startPayActivityForResult(this,null,null,
                        String.valueOf(order_id),
                        "/api/wuyes/parks/invite_orders/get_pay_types.json",
                        "/api/wuyes/parks/invite_orders/pay.json",2001);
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

    @Override
    public void toastShort(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void toastLong(String msg) {

    }

    /**
     * Precondition: datas, its invite info and its other info are non-null. The status string
     * decides between counting down and hiding the action layout.
     */
    @Override
    public void inviteDetail(final InviteDetailEntity datas) {
        inviteInfoBean = datas.getInvite_info();
        mInviterName.setText(datas.getInvite_info().getName());
        mInviterType.setText(datas.getInvite_info().getId_type_zh());
        mCardNumber.setText(datas.getInvite_info().getId_number());
        mInviterPhone.setText(datas.getInvite_info().getPhone_number());
        mPeriod.setText(datas.getOther_info().getBooking_daterange());
        mCarNumber.setText(datas.getInvite_info().getPlate_number());
        mStatus.setText(datas.getOther_info().getStatus_zh());
        mMoney.setText(datas.getOther_info().getAmount());
        mRecordsNumber.setText(datas.getOther_info().getOrder_number());
        mServicePhone.setText(datas.getOther_info().getService_phone());

        // Cancelling first matters because this method runs again after a cancel or reload;
        // without it two timers would both write to the pay button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Status "1" is the only value that starts the countdown; every other status hides mLayout
        // instead.
        if (datas.getOther_info().getStatus().equals("1")) {
            // Ticks every second to refresh the remaining payment time on the pay button
            countDownTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // endTime is rebuilt on every tick from the order's creation time and its wait
                    // payment time, so the figures follow the device clock rather than
                    // millisUntilFinished.
                    String endTime = DataUtil.addDateMinut(datas.getOther_info()
                            .getOrder_created_time(), datas.getOther_info().getWait_payment_time());
                    // millisLeft is the remaining milliseconds between now and endTime.
                    long millisLeft = DataUtil.dateDiff(DataUtil.currentTime(), endTime);
                    // Minutes are taken within the current hour and seconds within the current
                    // minute. For example, millisLeft = 125000 shows 2 minutes 5 seconds. Whole hours are
                    // dropped, and a negative millisLeft gives negative figures.
                    String msg = "(还剩" + (millisLeft % (1000 * 60 * 60) / (1000 * 60)) + "分" + (millisLeft % (1000 * 60) / 1000) + "秒)";
                    mPay.setText("前去支付" + msg);
                }

                @Override
                public void onFinish() {
                    // Reached only after Integer.MAX_VALUE milliseconds, about 24.9 days, of
                    // ticking.
                    countDownTimer.cancel();
                }
            }.start();
        } else {
            mLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void inviteOrderCancel() {
        // The timer is cancelled at the top of inviteDetail and restarted only if the refreshed
        // status is still "1".
        mPresenter.inviteDetail(order_id);
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks so onTick no longer updates mPay once the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2001 is the request code used when launching payment; results for other codes pass
        // through untouched.
        if (requestCode == 2001) {
            if (data != null) {
                String pay_result = data.getStringExtra("operating");
                data.getIntExtra("pay_status", 0);
                // Comparing against the literal first copes with a missing "operating" extra;
                // "home" hands off to AppManager's finishAllActivityWithoutMain.
                if ("home".equals(pay_result)) {
                    AppManager.getAppManager().finishAllActivityWithoutMain();
                } else if (pay_result != null && pay_result.equals("order")) {
                    // "order" opens a fresh detail screen for the same order and finishes this
                    // one, so the details are loaded again after payment.
                    Bundle bundle = new Bundle();
                    bundle.putInt(IntentBean.ORDER_ID,order_id);
                    IntentUtils.showIntent(HomestayDetailActivity.this, HomestayDetailActivity.class,bundle);
                    finish();
                }
            }
        }
    }
}
