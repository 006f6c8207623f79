/*
 * Shows the app's version name and two rows that open the privacy policy and version screens. The
 * views are found in initView, and setListener makes this activity the click listener for both
 * rows. onClick picks the target screen by the id of the clicked view.
 */
package com.talrolor.mine.ui.set.about;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.VersionCodeUtils;
import com.talrolor.mine.R;
import com.talrolor.mine.ui.privacy.PrivacyActivity;
import com.talrolor.mine.ui.set.version.AppVersionActivity;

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
        privacy_policy = (LinearLayout) findViewById(R.id.privacy_policy);
        version = (TextView) findViewById(R.id.version);
        version_layout = (LinearLayout) findViewById(R.id.version_layout);
        // The version label is filled in once, when the views are set up, and is not refreshed
        // later.
        version.setText(VersionCodeUtils.getVerName(this));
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
    public void initData() {
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.privacy_policy) {
            IntentUtils.showIntent(this, PrivacyActivity.class);
        } else if (id == R.id.version_layout) {
            IntentUtils.showIntent(this, AppVersionActivity.class);
        }
    }

}
