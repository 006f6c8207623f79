/*
 * Shows the confirmation after an account is cancelled. It loads the avatar URL passed under the
 * "data" extra into a circular image, and its finish button closes the screen.
 */
package com.talrolor.set.ui.sendcode;

import android.view.View;
import android.widget.ImageView;

import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.set.R;

public class LogOutSuccessActivity extends BaseActivity {
    ImageView mAvatar;

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_logout_success;
    }

    @Override
    public void initView() {
        mAvatar = findViewById(R.id.avatar);
        findViewById(R.id.tvFinish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Expects the extras bundle that LogOutSendCodeActivity supplies with the avatar URL under
        // "data".
        String icon = getIntent().getExtras().getString("data");
        ImageUtils.loadImgByPicassoWithCircle(this, icon, mAvatar);
    }

    @Override
    public void initToolsbar() {
        setTitle("永久注销账号");
    }

    @Override
    public void setListener() {

    }
}
