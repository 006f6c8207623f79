/*
 * Shows the app's version name with a QR code of the guide page, and gives the toolbar an action
 * that shares that page. A tap on the toolbar icon builds the share from a fixed address and
 * title, a description from string resources and a QR bitmap, then hands all four to WXAPIUtils.
 */
package com.talrolor.mine.ui.set.share;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.VersionCodeUtils;
import com.talrolor.library.utils.WXAPIUtils;
import com.talrolor.library.utils.ZXingUtils;
import com.talrolor.mine.R;

public class ShareActivity extends BaseFrameActivity  {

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
        // The QR code encodes the same address that shareWebWXSceneSession shares, sized 120 by
        // 120.
        qr_code.setImageBitmap(ZXingUtils.createQRImage("https://h5.guide.example/guide/", 120, 120));
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initToolsbar() {
        // The listener passed here with the title and icon starts the share.
        setTitle("分享app", getResources().getDrawable(R.mipmap.my_set_shareapp), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareActivity.this.shareWebWXSceneSession();
            }
        });
    }

    @Override
    public void setListener() {

    }

    private void shareWebWXSceneSession(){
        String url = "https://h5.guide.example/guide/";
        String title = "guidebook";
        String description = getResources().getString(R.string.share_str);
        // A new bitmap is generated on every share instead of reusing the one shown in qr_code.
        Bitmap bitmap = ZXingUtils.createQRImage("https://h5.guide.example/guide/",120,120);
        WXAPIUtils.shareWebWXSceneSession(ShareActivity.this,url,title,description,bitmap);
    }
}
