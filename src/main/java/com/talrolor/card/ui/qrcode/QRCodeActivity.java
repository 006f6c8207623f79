/*
 * Shows a payment QR code for the card passed as "card_detail" and watches for that code to be
 * paid. initData either shows an expired state with an activate button or asks the presenter for a
 * code. Each code the presenter returns is drawn and starts its once-per-second payment poll.
 * qrcode_paycode fetches a new code when the server marks the current one invalid, and opens
 * PaySuccessActivity when it is paid. onStop stops the poll and onRestart runs initData again, so
 * returning to the screen requests a fresh code.
 */
package com.talrolor.card.ui.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrolor.card.R;
import com.talrolor.card.bean.CardBean;
import com.talrolor.card.bean.PayCodeBean;
import com.talrolor.card.bean.QRCodeBean;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.ZXingUtils;

import org.greenrobot.eventbus.EventBus;

public class QRCodeActivity extends BaseFrameActivity<QRCodePresenter, QRCodeModel> implements QRCodeContract.View {

    private TextView card_type, tvDesc;
    private ImageView card_qrcode;
    private ProgressBar progressBar;
    private LinearLayout card_llError;

    private TextView tv_btn;


    private CardBean cardBean;

    /**
     * tv_btn activates the card; every other view wired here (only card_tvRetry) re-requests the
     * code. Both show the progress bar, and the matching callback hides it.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_btn) {
            progressBar.setVisibility(View.VISIBLE);
            mPresenter.dzk_active(cardBean.getCard_no(), cardBean.getId());
        } else {
            progressBar.setVisibility(View.VISIBLE);
            mPresenter.get_qrcode(cardBean.getCard_no());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_activity_qrcode;
    }

    @Override
    public void initView() {
        // FLAG_SECURE keeps the payment code out of screenshots and the recent-apps preview.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        tv_btn = findViewById(R.id.tv_btn);
        card_qrcode = findViewById(R.id.card_qrcode);
        card_type = findViewById(R.id.card_type);
        card_llError = findViewById(R.id.card_llError);
        progressBar = findViewById(R.id.progressBar);
        tvDesc = findViewById(R.id.tvDesc);
    }

    @Override
    public void initData() {
        // The extra is required: a missing card makes the next line throw.
        cardBean = (CardBean) getIntent().getSerializableExtra("card_detail");

        // For an expired card the code is not requested: the expired image and the activate button
        // are shown, and dzk_active_success requests the code after activation.
        if (cardBean.isDZK() && cardBean.isExpireDZK()) {
            EventBus.getDefault().post(new MessageEvent(EventCode.LK_SYNCHRONOUS));
            progressBar.setVisibility(View.GONE);
            card_qrcode.setImageResource(R.mipmap.icon_qrcode_outime);
            tv_btn.setVisibility(View.VISIBLE);
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText("办理入住登记后 可点击↑激活");
        } else {
            tvDesc.setVisibility(View.GONE);
            mPresenter.get_qrcode(cardBean.getCard_no());
        }
    }

    @Override
    public void initToolsbar() {
        setTitle("向商家付款");
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        tv_btn.setOnClickListener(this);
        findViewById(R.id.card_tvRetry).setOnClickListener(this);
    }

    /**
     * Loading is shown through progressBar in the handlers instead, so these presenter hooks do
     * nothing.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void gone(boolean isNet, View view) {

    }

    @Override
    public void visible(boolean isNet, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void toastLong(String resonse) {
        ToastUtils.showToast(resonse);
    }

    @Override
    public void toastShort(String resonse) {

    }

    @Override
    public void get_qrcode(QRCodeBean qrCodeBean) {
        progressBar.setVisibility(View.GONE);
        // The check is on the card's number, not on the returned bean; a card without a number
        // shows the error panel instead of a code.
        if (cardBean.getCard_no() == null) {
            card_llError.setVisibility(View.VISIBLE);
        } else {
            card_llError.setVisibility(View.GONE);
            // The code is drawn as a 250dp square converted to pixels for this screen's density.
            Bitmap qrbitmap = ZXingUtils.createQRImage(qrCodeBean.getPay_code(), UnitUtils.dip2px(this, 250), UnitUtils.dip2px(this, 250));
            card_qrcode.setImageBitmap(qrbitmap);
            card_type.setText(cardBean.getCarTypeDesc());
            // Starts polling this qrcode_id. The presenter keeps a single poll handle, so every
            // path that asks for a new code stops the earlier poll first.
            mPresenter.ind_qrcode_paycode(cardBean.getCard_no(), qrCodeBean.getQrcode_id());
        }
    }

    @Override
    public void get_qrcode_error(String json) {
        // Any exception from showing the toast is ignored so the error panel below is still shown.
        try {
            ToastUtils.showToast(json);
        } catch (Exception e) {

        }

        progressBar.setVisibility(View.GONE);
        card_llError.setVisibility(View.VISIBLE);
    }

    @Override
    public void qrcode_paycode(PayCodeBean paycode) {

        // The hint is hidden on every reply; a reply that is neither invalid nor success only does
        // this and leaves the poll running.
        tvDesc.setVisibility(View.GONE);
        // Invalid code: show the expired image, stop this poll and fetch a new code, whose success
        // starts a new poll for its own id.
        if (paycode.getResult() == paycode.RESULT_INVALID) {
            card_qrcode.setImageResource(R.mipmap.icon_qrcode_outime);
            mPresenter.unSubscription();
            mPresenter.get_qrcode(cardBean.getCard_no());
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText("如需激活 请联系前台人员");
        } else if (paycode.getResult() == paycode.RESULT_SUCCESS) {
            // The poll stops before the success screen opens, so late replies for this code are
            // dropped by the presenter.
            mPresenter.unSubscription();
            Bundle b = new Bundle();
            b.putSerializable("data", cardBean);
            // Amount is passed only when non-empty; otherwise PaySuccessActivity keeps its default
            // text.
            if (!TextUtils.isEmpty(paycode.getOrder_amount())){
                b.putString("amount",paycode.getOrder_amount());
            }
            IntentUtils.showIntent(this, PaySuccessActivity.class, b);
        }
    }

    /**
     * Any failed poll reply stops polling and shows the error panel; card_tvRetry then requests a
     * new code.
     */
    @Override
    public void qrcode_paycodeError() {
        progressBar.setVisibility(View.GONE);
        mPresenter.unSubscription();

        card_llError.setVisibility(View.VISIBLE);
    }

    /**
     * Activation succeeded, so the button is hidden and a code is requested as for a valid card.
     */
    @Override
    public void dzk_active_success(String json) {
        progressBar.setVisibility(View.GONE);
        tv_btn.setVisibility(View.GONE);
        mPresenter.get_qrcode(cardBean.getCard_no());
    }

    @Override
    public void dzk_active_Error(String json) {
        progressBar.setVisibility(View.GONE);
        ToastUtils.showToast(json);
    }

    /*
    停止轮询支付结果
     */
    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.unSubscription();
    }

    @Override
    protected void onRestart() {
        // Re-runs the expiry check and the code request, replacing the poll that onStop ended, for
        // example on return from PaySuccessActivity.
        super.onRestart();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
