/*
 * Submits the collected identity data as soon as the screen starts, showing only a loading layout:
 * initData builds a SubmitBean from the UserInfoUtils values that IdCardInputActivity stored, and
 * passes it to the presenter. On success the cached user is marked authenticated, UPDATE_USERINFO
 * is posted, and the success screen opens with the server message. On failure HomeActivity is
 * closed, PUSH_IDL_FAIL is posted with the reason so IdCardInputActivity can show it, and this
 * screen closes.
 */
package com.talrolor.idl.ui.push;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talrolor.idl.R;
import com.talrolor.idl.model.SubmitBean;
import com.talrolor.idl.ui.HomeActivity;
import com.talrolor.idl.ui.verify.CollectionSuccessActivity;
import com.talrolor.idl.utils.UserInfoUtils;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.IntentUtils;

import org.greenrobot.eventbus.EventBus;

public class PushDataActivity extends BaseFrameActivity<PushDataPresenter, PushDataModel> implements PushDataContract.View {

    @Override
    public void initToolsbar() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.idl_loading_pushdata;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        SubmitBean submitBean = new SubmitBean(UserInfoUtils.getTempUserId(), UserInfoUtils.getTempUserName(), UserInfoUtils.getVerify_type(), UserInfoUtils.getNation(), UserInfoUtils.getDec_image());
        mPresenter.pushData(submitBean);
    }

    @Override
    public void setListener() {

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
    public void toastShort(String message) {

    }

    @Override
    public void gone(boolean hadVisiableData, View view) {

    }

    @Override
    public void visible(boolean hadVisiableData, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Left empty so the back key cannot leave while the upload is in flight.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void pushData_success(String data) {
        UserInfoEntity userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
        userInfoEntity.setAuthentication(true);
        AppConfig.INSTANCE.updateUserInfo(userInfoEntity);
        EventBus.getDefault().post(new MessageEvent(EventCode.UPDATE_USERINFO));
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        // Request code 200 has no effect here because this activity finishes right after.
        IntentUtils.showIntentForResult(PushDataActivity.this, CollectionSuccessActivity.class, bundle, 200);
        finish();
    }

    @Override
    public void pushData_fail(String reason) {
        if (TextUtils.isEmpty(reason)) {
            // The fallback text keeps the reason non-empty, so the receiving screen's isEmpty
            // check always lets the dialog show.
            reason = "认证失败";
        }
        AppManager.getAppManager().finishActivity(HomeActivity.class);
        EventBus.getDefault().post(new MessageEvent(EventCode.PUSH_IDL_FAIL, reason));
        finish();
    }
}
