/*
 * Shows a QR code for the app's guide page along with the version name. It also puts a share icon
 * in the toolbar, which sends the same page link through WXAPIUtils together with a title, a
 * description string resource and a QR bitmap.
 */
package com.talrolor.set.ui.set.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.VersionCodeUtils;
import com.talrolor.library.utils.WXAPIUtils;
import com.talrolor.library.utils.ZXingUtils;
import com.talrolor.set.R;

public class ShareActivity extends BaseFrameActivity {

    private ImageView qr_code;
    private TextView version;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    public void initView() {
        qr_code = findViewById(R.id.qr_code);
        version = findViewById(R.id.version);
        version.setText("版本号："+VersionCodeUtils.getVerName(this));
        // ZXingUtils renders the link as a 120 by 120 bitmap on each call; the toolbar share
        // builds its own copy.
        qr_code.setImageBitmap(ZXingUtils.createQRImage("https://h5.app.example/guide/",120,120));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initToolsbar() {
        setTitle("分享app", getResources().getDrawable(R.drawable.my_set_shareapp), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link here must stay the same as the one drawn in initView, so the shared
                // page and the on-screen code point to the same place.
                WXAPIUtils.shareWebWXSceneSession(ShareActivity.this,"https://h5.app.example/guide/","sampleapp",getResources().getString(R.string.share_str),ZXingUtils.createQRImage("https://h5.app.example/guide/",120,120));
            }
        });
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {

    }
}
