/*
 * Shows one time card's details: the card view, a QR image built from the order's qrcode_url, the
 * card number and a list of other entries. The detail is requested through the presenter on every
 * onStart. Each reply decides from the card status and the intent extra "type" whether the
 * presenter's one-second QR status poll starts or is stopped. Poll replies come back through
 * find_qrcode_status and qrcode_paycodeError, which stop polling and show the label image, or open
 * the result screen on "S". Polling is also stopped in onDestroy so the interval does not outlive
 * the screen.
 */
package com.talrolor.venue.activity.card.timecarddetail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.ZXingUtils;
import com.talrolor.venue.activity.card.particulars.CardParticularsActivity;
import com.talrolor.venue.activity.order.rev.PlayFreelyOrderDetailActivity;
import com.talrolor.venue.adapter.TimeCardDetailAdapter;
import com.talrolor.venue.entity.FindQrcodeStatusEntity;
import com.talrolor.talrolor_playfreely.entity.TimeCardDetailEntity;
import com.talrolor.talrolor_playfreely.weight.MyCardView;

public class TimeCardDetailActivity extends BaseFrameActivity<TimeCardDetailPresenter, TimeCardDetailModel>
        implements TimeCardDetailContract.View {
    private RecyclerView mRecyclerView;
    private TimeCardDetailAdapter mTimeCardDetailAdapter;
    private MyCardView mCardView;
    private ImageView mZxingImage,mZxingImageLabel;
    /**
     * Card status from the last detail load, kept so that find_qrcode_status can stop polling when
     * the status is 4, 5, 6 or 7.
     */
    private int statue = 0;
    /**
     * Taken from the intent extra "id", default 0, and passed to the detail request and to
     * CardParticularsActivity.
     */
    private int mId;
    /**
     * Last loaded QR content string; it stays empty until the first detail reply arrives.
     */
    private String qrcode_url = "";
    private TextView mCheckOrder;
    /**
     * Order id as a string from the order info; it is only turned into an int when checkOrder is
     * tapped.
     */
    private String mOrderId;
    private TextView mCardNumber;

    @Override
    public int getLayoutId() {
        return R.layout.acticity_timecard_detail;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reading the id and requesting here, rather than in initData, reloads the detail and
        // re-decides polling each time the screen comes back into view, for example after
        // returning from the order screen.
        mId = getIntent().getIntExtra("id", 0);
        mPresenter.timeCardsDetail(mId);
    }

    @Override
    public void initView() {
        mZxingImageLabel = (ImageView) findViewById(R.id.zxingImageLabel);
        mCardView = (MyCardView) findViewById(R.id.cardView);
        mZxingImage = (ImageView) findViewById(R.id.zxingImage);
        mCardNumber = (TextView) findViewById(R.id.cardNumber);
        mCheckOrder = (TextView) findViewById(R.id.checkOrder);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mTimeCardDetailAdapter = new TimeCardDetailAdapter(R.layout.item_timecard_detail);
        mRecyclerView.setAdapter(mTimeCardDetailAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initToolsbar() {
        // The right-hand title text is coloured with theme_color_height across its whole length,
        // and tapping it opens CardParticularsActivity with the same card id.
        SpannableString spannableString = new SpannableString("用卡明细");
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color_height)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setTitle("商家卡", spannableString, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", mId);
                IntentUtils.showIntent(TimeCardDetailActivity.this, CardParticularsActivity.class, bundle);
            }
        });
    }

    @Override
    public void setListener() {
        mCheckOrder.setOnClickListener(this);
    }

    @Override
    public void timeCardsDetail(TimeCardDetailEntity data) {
        mCardView.setData(data.getCard_detail());
        // The bitmap is 250dp square, converted to pixels for both sides, so the code keeps the
        // same physical size on any screen density.
        Bitmap image = ZXingUtils.createQRImage(data.getOrder_info().getQrcode_url(), UnitUtils.dip2px(this, 250f), UnitUtils.dip2px(this, 250f));
        mZxingImage.setImageBitmap(image);
        qrcode_url = data.getOrder_info().getQrcode_url();
        mCardNumber.setText(data.getOrder_info().getCard_no());
        mTimeCardDetailAdapter.setNewData(data.getOther_info());
        mOrderId = data.getOrder_info().getOrder_id();
        statue = data.getCard_detail().getStatus();
        // The label starts out visible; only a poll reply in find_qrcode_status hides it.
        mZxingImageLabel.setVisibility(View.VISIBLE);
        // Statuses 4 to 7 end polling. For any other status, polling starts only when the intent
        // extra "type" is 0; a missing extra defaults to 1, which means no polling.
        if (data.getCard_detail().getStatus() == 7
                || data.getCard_detail().getStatus() == 6
                || data.getCard_detail().getStatus() == 5
                || data.getCard_detail().getStatus() == 4
        ) {
            //卡处于这些状态时取消订阅
            mPresenter.unSubscription();
            mZxingImageLabel.setVisibility(View.VISIBLE);
        } else {
            //开启订阅
            if (getIntent().getIntExtra("type", 1) == 0) {
                // The presenter cancels any earlier poll first, so a reload from onStart restarts
                // polling instead of adding a second interval.
                mPresenter.find_qrcode_status(data.getOrder_info().getQrcode_id(), data.getCard_detail().getId());
            } else {
                mPresenter.unSubscription();
                mZxingImageLabel.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void find_qrcode_status(FindQrcodeStatusEntity data) {
        // Every reply hides the label first. "R" keeps it hidden unless the stored status is 4 to
        // 7. "E" stops polling and shows the label. Any other state leaves the label hidden and
        // polling running.
        mZxingImageLabel.setVisibility(View.GONE);
        if (data.getQrcode_state().equals("R")) { //继续
            if (statue == 7
                    || statue == 6
                    || statue == 5
                    || statue == 4) {
                mPresenter.unSubscription();
                mZxingImageLabel.setVisibility(View.VISIBLE);
            }
        } else if (data.getQrcode_state().equals("E")) { //停止
            mPresenter.unSubscription();
            mZxingImageLabel.setVisibility(View.VISIBLE);
        } else if (data.getQrcode_state().equals("S")) { //成功
            // Polling is cancelled before the result screen opens, and the presenter drops replies
            // that arrive after that, so the screen opens once per scan.
            mPresenter.unSubscription();
            startActivity(new Intent(this, PlayFreelyZxingResultActivity.class));
        }
    }

    @Override
    public void qrcode_paycodeError() {
        // A failed or empty poll reply ends polling. It only restarts when a later detail load
        // from onStart finds a status that allows polling.
        mPresenter.unSubscription();
        mZxingImageLabel.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // The presenter may not exist if creation failed. Without this call, the one-second
        // interval would keep issuing requests after the activity is gone.
        if (mPresenter != null) {
            mPresenter.unSubscription();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.checkOrder) {
            Bundle bundle = new Bundle();
            // The order id can be null or not numeric, for example before the detail has loaded;
            // the tap is ignored then.
            try {
                bundle.putInt("id", Integer.parseInt(mOrderId));
            } catch (NumberFormatException e) {
                return;
            }
            IntentUtils.showIntent(this, PlayFreelyOrderDetailActivity.class, bundle);
        }
    }

    @Override
    public void gone(boolean z, View view) {

    }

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
    public void toastLong(String s) {

    }

    @Override
    public void toastShort(String s) {

    }

    @Override
    public void visible(boolean z, View view) {

    }
}
