/*
 * Shows the app version and two tappable rows: the privacy row opens PrivacyWebActivity on the
 * privacy policy page, and the version row opens AppVersionActivity. Both rows are routed to one
 * onClick, which tells them apart by view id.
 */
package com.talrolor.set.ui.set.about;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.VersionCodeUtils;
import com.talrolor.library.web.H5Url;
import com.talrolor.library.web.PrivacyWebActivity;
import com.talrolor.set.R;
import com.talrolor.set.ui.set.version.AppVersionActivity;

public class AboutUsActivity extends BaseFrameActivity {


    private LinearLayout privacy_policy;

    private TextView version;
    private LinearLayout version_layout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        privacy_policy = findViewById(R.id.privacy_policy);

        version = findViewById(R.id.version);
        // The version label is filled once, from VersionCodeUtils, when the view is set up.
        version.setText(VersionCodeUtils.getVerName(this));
        version_layout = findViewById(R.id.version_layout);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initToolsbar() {
        setTitle("关于我们");
    }

    @Override
    public void setListener() {
        privacy_policy.setOnClickListener(this);

        version_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.privacy_policy) {
            // The page address is passed in the "url" extra, taken from H5Url.PRIVACY_URL, and the
            // heading is passed in the "title" extra.
            Intent privacy = new Intent(this, PrivacyWebActivity.class);
            privacy.putExtra("url", H5Url.PRIVACY_URL);
            privacy.putExtra("title","隐私政策");
            startActivity(privacy);
        } else if (id == R.id.version_layout) {
            // 版本号的点击
            IntentUtils.showIntent(this, AppVersionActivity.class);
        }
    }
}
