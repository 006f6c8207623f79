/*
 * Runs the passenger submission that follows a QR scan. initData builds a PostData from the
 * intent's "id" and "data" extras plus the logged-in user's id and phone, then asks the presenter
 * for the user's identity. When the identity arrives, getIdentity copies levels, avatar and name
 * into that same PostData and submits it. save_bus_success or toastShort then switches the loading
 * view to a success or failure result. Cancel and retry buttons appear only at that point.
 */
package com.talrolor.bus.service.ui.passenger;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrolor.bus.service.R;
import com.talrolor.bus.service.bean.MyEfficientIdentityBean;
import com.talrolor.bus.service.bean.PostData;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.weight.PayLoadingView;

public class ByBusActivity extends BaseFrameActivity<ByBusPresenter, ByBusModel> implements ByBusContract.View {

    //tipsView
    TextView tv_des;

    TextView tvCancel;//退出

    TextView tvAgain;//重试

    PayLoadingView payLoadingView;

    PostData postData;

    @Override
    public void onClick(View v) {
        // Retry opens the capture screen through the router and closes this screen, so a new scan
        // starts a new submission.
        if (v.getId() == R.id.tvAgain) {
            ARouterUtils.navigationCallback("/zxing/CaptureActivity", this);
            finish();
        } else if (v.getId() == R.id.tvCancel) {
            finish();
        }

    }

    /**
     * Back is ignored, so the screen can only be left through the cancel or retry buttons shown
     * after a result.
     */
    @Override
    public void onBackPressed() {
        //禁用
    }

    @Override
    public void getIdentity(MyEfficientIdentityBean bean) {
        // This relies on initData having created postData; the save call is made only after
        // identity data has been merged in.
        postData.setUser_all_level(bean.getIdentityList());
        postData.setUser_avatar(bean.getAvatar());//头像
        postData.setUser_nickname(bean.getName());//姓名
        //提交
        tv_des.setText("请稍后～");
        mPresenter.save_bus_scan_qrcod_passenger(postData);
    }

    @Override
    public void save_bus_success() {
        payLoadingView.showResult(true);//成功状态
        tv_des.setText("扫码成功");//成功
        tvCancel.setVisibility(View.VISIBLE);
    }

    /**
     * The presenter routes every failure here, including a null identity payload sent as "". An
     * empty or null message is replaced by the default network hint, and both exit and retry
     * become visible.
     */
    @Override
    public void toastShort(String msg) {
        payLoadingView.showResult(false);//标记为错误
        if (TextUtils.isEmpty(msg)) {
            msg = "扫码失败，请检查网络环境后重试";
        }
        tv_des.setText(msg);
        tvCancel.setVisibility(View.VISIBLE);
        tvAgain.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.passenger_loading;
    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void initView() {
        tv_des = findViewById(R.id.tv_des);
        tvCancel = findViewById(R.id.tvCancel);
        tvAgain = findViewById(R.id.tvAgain);
        payLoadingView = findViewById(R.id.loadingView);
        // The animation runs from view setup until showResult swaps it for a success or failure
        // state.
        payLoadingView.startLoading();//开始
    }

    @Override
    public void initData() {
        String id = getIntent().getStringExtra("id");
        String uri = getIntent().getStringExtra("data");
        // A null user entity here would throw on getId, so this screen assumes a logged-in user.
        UserInfoEntity userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
        postData = new PostData(id, uri, userInfoEntity.getId(), userInfoEntity.getPhone());
        mPresenter.getIdentity();
    }

    @Override
    public void setListener() {
        tvCancel.setOnClickListener(this);
        tvAgain.setOnClickListener(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastLong(String message) {

    }


    @Override
    public void gone(boolean isVisible, View Obj) {

    }

    @Override
    public void visible(boolean isVisible, View Obj) {

    }

    @Override
    public void inVisible(View Obj) {

    }
}
