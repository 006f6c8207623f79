/*
 * Confirms that the account was cancelled, shows the avatar from the "data" extra as a circular
 * Glide image, and closes when the finish button is tapped.
 */
package com.talrolor.mine.ui.sendcode;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.mine.R;

public class LogOutSuccessActivity extends BaseActivity {

    ImageView mAvatar;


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
        Bundle bundle = getIntent().getExtras();
        // LogOutSendCodeActivity stores the avatar URL here with putSerializable under "data";
        // getString reads it back as a String.
        String url = bundle.getString("data");
        ImageUtils.loadImageByGlideWithCircle(this, url, mAvatar);

    }

    @Override
    public void initToolsbar() {
        setTitle("永久注销账号");
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {

    }
}
