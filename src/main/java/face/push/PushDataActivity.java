/*
 * Screen that sends the collected identity data as soon as it opens and then routes the user by
 * the result. initData reads the launch extras, builds a SubmitBean from the temporary user
 * fields, the device id and the two tokens, and hands it to the presenter. The presenter later
 * calls back exactly one of pushData_success or pushData_fail. On success the screen may mark the
 * stored user as authenticated, then opens CollectionSuccessActivity. On failure it posts an event
 * and closes HomeActivity. Either way it finishes itself.
 */
package face.push;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talrolor.idl.R;
import com.talrolor.idl.model.SubmitBean;
import com.talrolor.idl.utils.UserInfoUtils;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.AppUtils;
import com.talrolor.library.utils.IntentUtils;

import face.home.HomeActivity;
import face.verify.CollectionSuccessActivity;

import org.greenrobot.eventbus.EventBus;

public class PushDataActivity extends BaseFrameActivity<PushDataPresenter, PushDataModel> implements PushDataContract.View {
    String baiDuAccessToken;//百度token
    String message;
    /**
     * Starts as the launch extra and may be switched from 0 to 1 on success; its final value is
     * forwarded to CollectionSuccessActivity.
     */
    int type;//是否已登录
    String token;//融合网关token

    @Override
    public void initView() {

    }

    @Override
    public void visible(boolean isFlag, View view) {

    }

    @Override
    public void gone(boolean isFlag, View view) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initToolsbar() {


    }

    @Override
    public void initData() {
        // A missing "type" extra gives 0, which takes the branch that updates the stored user on
        // success.
        type = getIntent().getIntExtra("type", 0);
        token = getIntent().getStringExtra("token");
        baiDuAccessToken = getIntent().getStringExtra("accessToken");
        String deviceId = AppUtils.getDeviceId(PushDataActivity.this);
        // getStringExtra returns null for an absent extra, so token or baiDuAccessToken can reach
        // the SubmitBean as null.
        SubmitBean submitBean = new SubmitBean(UserInfoUtils.getTempUserId(), UserInfoUtils.getTempUserName(), UserInfoUtils.getVerify_type(),
                UserInfoUtils.getNation(), deviceId, token, baiDuAccessToken);
        // The request starts here, with no user action. Its result arrives asynchronously through
        // pushData_success or pushData_fail.
        mPresenter.pushData(submitBean);
    }

    @Override
    public void setListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.idl_loading_pushdata;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String message) {

    }

    @Override
    public void pushData_success(String imageUrl, String message) {
        // With type 0 and a stored user, the user is marked authenticated, saved, and
        // UPDATE_USERINFO is posted so listeners can refresh. With type 0 and no stored user, type
        // becomes 1, so the next screen receives 1 instead of 0.
        if (type == 0) {
            UserInfoEntity userInfo = AppConfig.INSTANCE.getUserInfoEntity();
            if (userInfo != null) {
                userInfo.setAuthentication(true);
                AppConfig.INSTANCE.updateUserInfo(userInfo);
                EventBus.getDefault().post(new MessageEvent(EventCode.UPDATE_USERINFO));
            } else {
                type = 1;
            }
        }
        // Closes any CollectionSuccessActivity already open before a new one is started with this
        // result's bundle.
        AppManager.getAppManager().finishActivity(CollectionSuccessActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("data", message);
        bundle.putInt("type", type);
        bundle.putString("image", imageUrl);
        IntentUtils.showIntentGreen(this, CollectionSuccessActivity.class, bundle);
        // This loading screen removes itself after handing off, so it is not left behind the
        // success screen.
        finish();
    }

    @Override
    public void pushData_fail(int code, String message) {
        // A null or empty server message is replaced by a fixed failure text.
        String msg = TextUtils.isEmpty(message) ? "认证失败" : message;
        MessageEvent event = new MessageEvent(EventCode.PUSH_IDL_FAIL, msg);
        // The network error code is carried as the event status, so subscribers can tell failures
        // apart.
        event.setStatus(code);
        EventBus.getDefault().post(event);
        // Failure closes HomeActivity as well as this screen.
        AppManager.getAppManager().finishActivity(HomeActivity.class);
        finish();
    }

    @Override
    public void toastLong(String msg) {
        // Opens the success screen with the "data" and "type" keys that pushData_success also
        // sets, but with no "image" key.
        Bundle bundle = new Bundle();
        bundle.putString("data", message);
        bundle.putInt("type", type);
        IntentUtils.showIntentGreen(this, CollectionSuccessActivity.class, bundle);
        finish();
    }

}
