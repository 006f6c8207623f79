/*
 * Shows the result of applying a scanned coupon QR code. initData reads the code id from the
 * intent's "id" extra and asks ApplyCouponPresenter to submit it. The presenter starts the loading
 * animation and later calls applyCoupon with the returned person details, or applyCouponFail with
 * an error code and message. Success reveals the info block and hides the message, failure does
 * the reverse, and one failure code also offers a jump to identity verification.
 */
package com.talrolor.coupon.ui.result;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.coupon.R;
import com.talrolor.coupon.bean.ScanQrcodeBean;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.weight.PayLoadingView;

public class ApplyCouponActivity extends BaseFrameActivity<ApplyCouponPresenter, ApplyCouponModel> implements ApplyCouponContract.View {

    /**
     * 身份认证
     */
    TextView tvIdentity;
    /**
     * 返回
     */
    TextView tvBack;
    /**
     * 加载动画
     */
    PayLoadingView payLoadingView;
    /**
     * 扫码状态
     */
    TextView tvStatus;
    /**
     * 基本信息
     */
    LinearLayout llInfo;
    /**
     * 提示信息
     */
    TextView tvMessage;
    /**
     * 手机号
     */
    TextView tvPhone;
    /**
     * 姓名
     */
    TextView tvName;
    /**
     * 身份证号
     */
    TextView tvID;
    /**
     * 扫码时间
     */
    TextView tvTime;

    /**
     * qrcodeId
     */
    String qrcodeId;

    @Override
    public void onClick(View v) {
        // Both buttons close this screen; the identity button first routes to the verification
        // page so this result screen does not stay behind it.
        if (v.getId() == R.id.tvBack) {
            finish();
        } else if (v.getId() == R.id.tvIdentity) {
            //跳转至身份认证
            ARouterUtils.navigation(v, "/idl/baidu/home");
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.coupon_activity_scan_result;
    }

    @Override
    public void initView() {
        tvIdentity = (TextView) findViewById(R.id.tvIdentity);
        tvBack = (TextView) findViewById(R.id.tvBack);
        payLoadingView = (PayLoadingView) findViewById(R.id.loadingView);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        llInfo = (LinearLayout) findViewById(R.id.llInfo);
        tvMessage = (TextView) findViewById(R.id.tvMessage);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        tvName = (TextView) findViewById(R.id.tvName);
        tvID = (TextView) findViewById(R.id.tvID);
        tvTime = (TextView) findViewById(R.id.tvTime);
    }

    @Override
    public void initData() {
        // A missing extra leaves qrcodeId null, and it is still passed on to the request.
        qrcodeId = getIntent().getStringExtra("id");
        mPresenter.applyCoupon(qrcodeId);
    }

    @Override
    public void initToolsbar() {
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        // Uses the views found in initView; without them these calls hit null fields.
        tvIdentity.setOnClickListener(this);
        tvBack.setOnClickListener(this);
    }

    @Override
    public void applyCoupon(ScanQrcodeBean bean) {
        // The loading view changes state only through showResult here and in the failure callback,
        // because hideLoading is empty.
        payLoadingView.showResult(true);
        llInfo.setVisibility(View.VISIBLE);
        tvMessage.setVisibility(View.GONE);
        tvStatus.setText("扫码成功");
        tvPhone.setText(bean.getPhone());
        tvName.setText(bean.getName());
        tvID.setText(bean.getIdNumber());
        tvTime.setText(bean.getTime());
    }

    @Override
    public void applyCouponFail(int code, String msg) {
        payLoadingView.showResult(false);
        tvStatus.setText("扫码失败");
        tvMessage.setText(msg);
        tvMessage.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the info block's space in the layout.
        llInfo.setVisibility(View.INVISIBLE);
        // Only this failure code shows the identity button; other failures leave its visibility
        // unchanged.
        if (code == -39322) {
            tvIdentity.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        payLoadingView.startLoading();
    }

    @Override
    public void gone(boolean isGone, View view) {}

    @Override
    public void hideLoading() {}

    @Override
    public void inVisible(View view) {}

    @Override
    public void toastLong(String msg) {}

    @Override
    public void toastShort(String msg) {}

    @Override
    public void visible(boolean isVisible, View view) {}
}
