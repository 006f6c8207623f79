/*
 * Shows the order confirmation screen for an activity booking. It reads the participant list,
 * activity id and date from the launching intent, asks the presenter for the activity details, and
 * then fills in the price, discount and total. Submitting needs the policy checkbox to be ticked;
 * the presenter posts the order and, on success, activitiesCommit opens the payment screen with
 * the stored total. The totals worked out in activitiesVerify are kept in fields and read again in
 * activitiesCommit. A pay-finish event from EventBus closes this screen and the earlier booking
 * screens.
 */
package com.talrolor.activities.ui.verify;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.activities.R;
import com.talrolor.activities.adapter.ActivitiesVerifyAdapter;
import com.talrolor.activities.adapter.ParticipantAdapter;
import com.talrolor.activities.bean.ActivitiesOrderCommitBody;
import com.cylato.entity.ActivitiesOrderCommitEntity;
import com.cylato.entity.ActivitiesVerifyEntity;
import com.talrolor.activities.bean.Partners;
import com.talrolor.activities.ui.overleaf.ConditionsOverleafActivity;
import com.talrolor.activities.ui.periodoftime.PeriodoftimeActivity;
import com.talrolor.activities.ui.refund.ActivitiesRefundingActivity;
import com.talrolor.activities.ui.registrationpersonnel.ActivitiesRegistrationPersonnelActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.Constants;
import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.utils.PayUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the View of the verify contract; mPresenter, used in initData and onClick, is not
 * declared here, so it comes from BaseFrameActivity.
 */
public class ActivitiesVerifyActivity extends BaseFrameActivity<ActivitiesVerifyPresenter, ActivitiesVerifyModel> implements ActivitiesVerifyContract.View, View.OnClickListener {
    public static final int REQUEST = 0;
    public static final int REQUESTCODE_FINISH = 4;
    private RecyclerView mRecyclerView;
    private ParticipantAdapter mParticipantAdapter;
    private ActivitiesVerifyAdapter mActivitiesVerifyAdapter;
    private ImageView imageView;
    private TextView mName;
    private TextView mAddress;
    private TextView mDate;
    private TextView mPrice;
    private TextView mNum;
    private TextView mTotalPrice;
    private LinearLayout participantRecyclerLayout;
    private TextView mPackUp;
    private RecyclerView mParticipantRecycler;
    private LinearLayout mParticipantLayout;
    private Button mButton;
    private RelativeLayout mCouponLayout;
    private EditText mEdittext;
    private CheckBox mCheckBox;
    private TextView mRefunding;
    /**
     * Tracks whether participantRecyclerLayout is shown; it starts false, so the first tap on
     * packUp expands the list.
     */
    boolean isShow = false;
    /**
     * Participants from the launching intent; activitiesVerify replaces a null list with an empty
     * one, so its loops and the count never see null.
     */
    List<Partners> mPartnersList;
    private int order_id;
    /**
     * Copied from the details response so activitiesCommit can tell a free activity apart after
     * the order is created.
     */
    int is_free;
    private int activitiesId;
    /**
     * Running sum of what the participants pay, built only in the non-free branch of
     * activitiesVerify; it starts at 0.00 and is only added to there.
     */
    private double totalPrice = 0.00;
    /**
     * Amount handed to the payment screen: 0 for a free activity, otherwise the final totalPrice.
     */
    private double ALLPRICE = 0.00;
    /**
     * Total discount across checked participants with a code; for example, a price of 100 with a
     * rate of 0.8 adds 20.
     */
    double coupon = 0.00;


    @Override
    public int getLayoutId() {
        return R.layout.activity_activities_verify;
    }

    @Override
    public void initView() {
        participantRecyclerLayout = (LinearLayout) findViewById(R.id.participantRecyclerLayout);
        imageView = (ImageView) findViewById(R.id.image);
        mName = (TextView) findViewById(R.id.name);
        mAddress = (TextView) findViewById(R.id.address);
        mDate = (TextView) findViewById(R.id.date);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mPrice = (TextView) findViewById(R.id.price);
        mCouponLayout = (RelativeLayout) findViewById(R.id.couponLayout);
        mNum = (TextView) findViewById(R.id.num);
        mTotalPrice = (TextView) findViewById(R.id.total_price);
        mPackUp = (TextView) findViewById(R.id.packUp);
        mParticipantRecycler = (RecyclerView) findViewById(R.id.participantRecycler);
        mParticipantLayout = (LinearLayout) findViewById(R.id.participantLayout);
        mEdittext = (EditText) findViewById(R.id.edittext);
        mCheckBox = (CheckBox) findViewById(R.id.checkBox);
        mRefunding = (TextView) findViewById(R.id.refunding);
        mButton = (Button) findViewById(R.id.button);
        mButton.setOnClickListener(this);
        mButton.setText("提交订单");
        // Unchecked cast of the serializable extra, which is null when the caller passed no
        // participants.
        mPartnersList = (List<Partners>) getIntent().getSerializableExtra(IntentBean.SERIALIZABLE_DATA);
        // Defaults to 0 when the extra is absent; the same id goes into the details request, the
        // order body and the payment bean.
        activitiesId = getIntent().getIntExtra(IntentBean.ACTIVITIESID, 0);
        initRecyclerView(this, mRecyclerView);
        // The participant section becomes visible only when there is at least one participant.
        if (mPartnersList != null && mPartnersList.size() != 0) {
            initRecyclerView(this, mParticipantRecycler);
            mParticipantAdapter = new ParticipantAdapter(R.layout.item_participant_adapter, mPartnersList);
            mParticipantRecycler.setAdapter(mParticipantAdapter);
            mParticipantLayout.setVisibility(View.VISIBLE);
        }
        // Registered here and unregistered in onDestroy, so Event receives the pay-finish code
        // only while this screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // Starts the details request; the result arrives in activitiesVerify on success, or as a
        // toast on failure.
        mPresenter.activitiesVerify(activitiesId);
    }

    @Override
    public void initToolsbar() {
        setTitle("核实订单");
    }

    @Override
    public void setListener() {
        mButton.setOnClickListener(this);
        mPackUp.setOnClickListener(this);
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

    @Override
    public void gone(boolean isGone, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean isVisible, View view) {

    }

    @Override
    public void activitiesVerify(ActivitiesVerifyEntity mActivitiesVerifyEntity) {
        // An absent intent list becomes empty, so the screen shows "x 0" and a total of 0 instead
        // of failing.
        if (mPartnersList == null) {
            mPartnersList = new ArrayList<>();
        }
        mEdittext.setHint(mActivitiesVerifyEntity.getRemark_placeholder());
        is_free = mActivitiesVerifyEntity.getIs_free();
        ImageUtils.loadImgByGlide(this, mActivitiesVerifyEntity.getImage(), imageView);
        mName.setText(mActivitiesVerifyEntity.getTitle());

        mAddress.setText("集合地点:" + mActivitiesVerifyEntity.getAddress());
        mDate.setText(getIntent().getStringExtra(IntentBean.DATE));

        // A participant adds price minus price times rate to the discount only when it has a
        // non-empty code and is checked; everyone else adds nothing.
        for (int i = 0; i < mPartnersList.size(); i++) {

            if (mPartnersList.get(i).getDiscount_code() == null || mPartnersList.get(i).getDiscount_code().equals("")) {

                coupon = coupon + 0;
            } else {
                if (mPartnersList.get(i).isChecked())
                    coupon = coupon + (mActivitiesVerifyEntity.getPrice() - (mActivitiesVerifyEntity.getPrice() * mPartnersList.get(i).getDiscount_rate()));
            }
        }
        // The count includes every participant, discounted or not.
        mNum.setText("x " + mPartnersList.size());
        // A free activity hides the coupon row, shows 0 for both the discount and the total, and
        // gives the adapter a unit price of 0.
        if (mActivitiesVerifyEntity.getIs_free() == Constants.ACTIVITIESFREE) {
            mCouponLayout.setVisibility(View.GONE);
            ALLPRICE = 0.00;
            mPrice.setText(getResources().getString(R.string.yuan) + "0");
            mTotalPrice.setText(getResources().getString(R.string.yuan) + "0");
            mActivitiesVerifyAdapter = new ActivitiesVerifyAdapter(R.layout.item_activities_verify_adapter, mPartnersList, 0.00);
        } else {
            // The coupon row appears only when some discount was found.
            if (coupon == 0.00) {
                mCouponLayout.setVisibility(View.GONE);
            } else {
                mCouponLayout.setVisibility(View.VISIBLE);
            }
            // The discount is shown with a leading dash, as money taken off the total.
            mPrice.setText("—" + getResources().getString(R.string.yuan) + DoubleUtils.bigDecimal(coupon));
            // Each checked participant with a code pays price times rate, and the others pay full price.
            // For example, two participants at 100 with one rate of 0.8 gives 180.
            for (int i = 0; i < mPartnersList.size(); i++) {
                if (mPartnersList.get(i).getDiscount_code() == null || mPartnersList.get(i).getDiscount_code().equals("") || !mPartnersList.get(i).isChecked()) {
                    totalPrice += mActivitiesVerifyEntity.getPrice();
                } else {
                    totalPrice += (mActivitiesVerifyEntity.getPrice() * mPartnersList.get(i).getDiscount_rate());
                }
            }
            // Kept for activitiesCommit, which passes it to the payment screen.
            ALLPRICE = totalPrice;
            mTotalPrice.setText(getResources().getString(R.string.yuan) + DoubleUtils.bigDecimal(totalPrice));
            // The adapter receives the formatted full unit price, not the discounted one.
            mActivitiesVerifyAdapter = new ActivitiesVerifyAdapter(R.layout.item_activities_verify_adapter, mPartnersList, DoubleUtils.bigDecimal(mActivitiesVerifyEntity.getPrice()));
        }
        mRecyclerView.setAdapter(mActivitiesVerifyAdapter);
        SpannableString ss = new SpannableString("关于活动的参加者要求与退订政策。勾选则表示接受 《退订政策》，点击查看详情。");
        // Indices 24 to 30 (end exclusive) cover the bracketed title 《退订政策》 in the text above, so
        // only that title is clickable; they must change if the text changes.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {//相关操作界面放到onClick，点击出现则调用此方法
                Bundle mBundle = new Bundle();
                mBundle.putInt(IntentBean.ACTIVITIESID, activitiesId);
                // Forwards the requirement URL and refund rule this screen received, so the policy
                // screen shows the same content.
                mBundle.putString(IntentBean.require_url, getIntent().getStringExtra(IntentBean.require_url));
                mBundle.putString(IntentBean.refund_rule, getIntent().getStringExtra(IntentBean.refund_rule));
                IntentUtils.showIntent(ActivitiesVerifyActivity.this, ActivitiesRefundingActivity.class, mBundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in the theme colour with no underline or shadow.
                ds.setColor(getResources().getColor(R.color.theme_color));
                ds.setUnderlineText(false);  //去掉下划线
                ds.clearShadowLayer();
            }
        }, 24, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRefunding.setText(ss);
        // 让文字中的点击区域可响应点击
        mRefunding.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void activitiesCommit(ActivitiesOrderCommitEntity commitEntity) {
        // Keeps the server's order id; the same id also goes into the payment bean.
        order_id = commitEntity.getId();
        // is_free comes from the earlier details response, so this relies on activitiesVerify
        // having run first.
        if (is_free == Constants.ACTIVITIESFREE) {
            ALLPRICE = 0.00;
        } else {
            if (ALLPRICE == 0.00) {
                ALLPRICE = 0.00;
            }
        }
        // The payment screen gets the activity id's key name and value, the order id, the pay-type
        // list path, the pay path and the amount.
        PayUtils.startPayActivity(this, new PayIntentBean("activity_id", String.valueOf(activitiesId)
                , commitEntity.getId(), "/api/organizes/activities/get_pay_types.json", "/api/organizes/orders/pay", DoubleUtils.bigDecimal(ALLPRICE)));

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Toggles the participant list and swaps the label between the expand and collapse texts,
        // keeping isShow in step with the visibility.
        if (id == R.id.packUp) {
            if (isShow) {
                participantRecyclerLayout.setVisibility(View.GONE);
                isShow = false;
                mPackUp.setText("展开");
            } else {
                participantRecyclerLayout.setVisibility(View.VISIBLE);
                isShow = true;
                mPackUp.setText("收起");
            }
        } else if (id == R.id.button) {
            // Nothing is sent until the policy checkbox is ticked.
            if (checkInput()) {
                ActivitiesOrderCommitBody mActivitiesOrderCommitBody = new ActivitiesOrderCommitBody();
                mActivitiesOrderCommitBody.setActivity_id(activitiesId);
                mActivitiesOrderCommitBody.setType(1);
                // The date and time slot come from intent extras; a missing time slot sends 0.
                mActivitiesOrderCommitBody.setDate(getIntent().getStringExtra(IntentBean.DATE));
                mActivitiesOrderCommitBody.setTime_id(getIntent().getIntExtra(IntentBean.PERIODOFTIMEID, 0));
                mActivitiesOrderCommitBody.setRemark(mEdittext.getText().toString());
                mActivitiesOrderCommitBody.setPartners(mPartnersList);
                // The response arrives in activitiesCommit, which starts the payment.
                mPresenter.activitiesCommit(mActivitiesOrderCommitBody);
            }
        }
    }

    /**
     * Only the policy checkbox is checked here; the remark and the participants are not validated.
     */
    private boolean checkInput() {
        if (!mCheckBox.isChecked()) {
            ToastUtils.showShort(getResources().getString(R.string.tip_activities));
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 结束相关Activity
     */
    void finishActivity() {
        // Closes the earlier booking screens through AppManager, and then this one.
        AppManager.getAppManager().finishActivity(ConditionsOverleafActivity.class);
        AppManager.getAppManager().finishActivity(PeriodoftimeActivity.class);
        AppManager.getAppManager().finishActivity(ActivitiesRegistrationPersonnelActivity.class);
        finish();
    }

    /**
     * Runs on the main thread because finishActivity closes activities; other event codes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        switch (messageEvent.getCode()) {
            case EventCode.EVENT_CODE_PAY_FINISH:
                finishActivity();
                break;
        }
    }
}
