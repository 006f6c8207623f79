/*
 * Shows the permanent account deletion screen with text fetched from the server. initView binds
 * the views and sets up a loading-status view over llContent, and initData asks LogOutPresenter
 * for the description and loads the cached avatar. The presenter answers through getLogoutDesc or
 * getError, which switch that status view to success or failure. Tapping tvOut opens
 * LogOutSendCodeActivity.
 */
package com.talrolor.mine.ui.logout;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.mine.R;
import com.talrolor.mine.bean.LogOutDescBean;
import com.talrolor.mine.ui.sendcode.LogOutSendCodeActivity;

public class LogOutActivity extends BaseFrameActivity<LogOutPresenter, LogOutModel>
        implements LogOutContract.View {
    UserInfoEntity userInfoEntity;
    TextView tvTitle;
    TextView tvDesc;
    TextView tvBody;
    TextView tvBodyDesc;
    ImageView mAvatar;
    @Override
    public int getLayoutId() {
        return R.layout.activity_logout;
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        tvDesc = findViewById(R.id.tvDesc);
        tvBody = findViewById(R.id.tvBody);
        tvBodyDesc = findViewById(R.id.tvBodyDesc);
        mAvatar = findViewById(R.id.avatar);
        // Sets up the status view over llContent that showLoadSuccess and showLoadFailed in the
        // callbacks below switch.
        initLoadingStatusViewIfNeed(findViewById(R.id.llContent));
    }

    @Override
    public void initData() {
        // The request is asynchronous, so the avatar below loads without waiting for the
        // description.
        mPresenter.getLogoutDesc();
        userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
        // icon stays null when no user is cached. The avatar is loaded, cropped to a circle, only
        // for a non-empty icon; otherwise the layout's image is left in place.
        String icon = userInfoEntity != null ? userInfoEntity.getIcon() : null;
        if (userInfoEntity != null && !TextUtils.isEmpty(icon)) {
         ImageUtils.loadImgByPicassoWithCircle(this,icon, mAvatar);
        }
    }

    @Override
    public void initToolsbar() {
        // The title reads "permanently cancel account".
        setTitle("永久注销账号");
    }

    @Override
    public void setListener() {
        findViewById(R.id.tvOut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.showIntent(LogOutActivity.this, LogOutSendCodeActivity.class);
            }
        });
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void visible(boolean visiable, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void gone(boolean gone, View view) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void getLogoutDesc(LogOutDescBean data) {
        // data must be non-null. Each of the four texts is set only when non-empty, so an empty
        // field keeps the layout's text.
        showLoadSuccess();
        if(!TextUtils.isEmpty(data.getHead_title())){
            tvTitle.setText(data.getHead_title());
        }
        if(!TextUtils.isEmpty(data.getHead_desc())){
            tvDesc.setText(data.getHead_desc());
        }
        if(!TextUtils.isEmpty(data.getBody_title())){
            tvBody.setText(data.getBody_title());
        }
        if(!TextUtils.isEmpty(data.getBody_desc())){
            tvBodyDesc.setText(data.getBody_desc());
        }
    }

    /**
     * The parameter carries the failure message from the presenter, which is shown as a toast
     * before the failure state.
     */
    @Override
    public void getError(String time) {
        ToastUtils.showToast(time);
        showLoadFailed();
    }
}
