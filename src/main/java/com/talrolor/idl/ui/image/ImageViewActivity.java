/*
 * Shows the user's identity photo and lets them start a change. initView registers for events and
 * sizes the image, and initData may hide the change button before asking the presenter to load.
 * The result arrives in getImage, which decodes the base64 string into the view and caches it in
 * the "image" preferences under "base64". ChangeImageActivity reads that cache and, after a
 * successful upload, writes the new string back, which onActivityResult then shows here.
 */
package com.talrolor.idl.ui.image;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrolor.idl.R;
import com.talrolor.idl.ui.image.change.ChangeImageActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.image.BitmapUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageViewActivity extends BaseFrameActivity<ImagePresenter, ImageModel> implements ImageContract.View {
    ImageView image;
    String imageData;
    String tips;
    /**
     * Request code passed when opening ChangeImageActivity and matched in onActivityResult.
     */
    final int CHANGE_IMAGE = 88;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvChange) {
            Bundle bundle = new Bundle();
            // The tips from the last load travel under "data" and become the hint text on the
            // change screen.
            bundle.putString("data", tips);
            IntentUtils.showIntentForResult(ImageViewActivity.this, ChangeImageActivity.class, bundle, CHANGE_IMAGE);
        }
    }

    @Override
    public void getImage(String imageUrl, String tips) {
        hideLoadDialog();
        this.imageData = imageUrl;
        this.tips = tips;
        // An empty string skips decoding and leaves the image view as it was, but it is still
        // cached below.
        if (!TextUtils.isEmpty(imageUrl)) {
            Bitmap bitmap = BitmapUtils.base64ToBitmap(imageUrl);
            image.setImageBitmap(bitmap);
        }
        setImageData(imageUrl);
    }

    public void setImageData(String data) {
        SharedPreferences preferences = getSharedPreferences("image", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("base64", data);
        // commit writes synchronously, so the cached string is in place before the user can open
        // the change screen that reads it.
        editor.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.idl_activity_image;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        findViewById(R.id.tvChange).setOnClickListener(this);
        image = findViewById(R.id.image);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image.getLayoutParams();
        layoutParams.width = width;
        // Keeps a 3:4 portrait box at full screen width; the division runs first and truncates, so
        // a width of 1080 gives 360 * 4 = 1440, and 1082 also gives 1440.
        layoutParams.height = (width / 3) * 4;
        image.setLayoutParams(layoutParams);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        /*隐藏更换按钮*/
        boolean isBack = getIntent().getBooleanExtra("data", true);
        // The flag defaults to true, so callers that pass nothing keep the change button; only an
        // explicit false hides it.
        if (!isBack) {
            findViewById(R.id.tvChange).setVisibility(View.GONE);
        }
        mPresenter.getImage();
    }

    @Override
    public void initToolsbar() {
        setTitle("我的照片");
    }

    @Override
    public void showLoading() {
        showLoadDialog();
    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void visible(boolean anim, View view) {

    }

    @Override
    public void gone(boolean anim, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void toastShort(String text) {
        ToastUtils.showToast(text);
        // Also closes the load dialog, because the presenter reports failures through this method
        // and hideLoading is empty.
        hideLoadDialog();
    }

    @Override
    public void toastLong(String text) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed change reloads the image, and the new string comes from the preferences
        // cache, because the change screen returns its result without an intent.
        if (requestCode == CHANGE_IMAGE && resultCode == RESULT_OK) {
            String imgData = getSharedPreferences("image", Context.MODE_PRIVATE).getString("base64", null);
            if (!TextUtils.isEmpty(imgData)) {
                Bitmap bitmap = BitmapUtils.base64ToBitmap(imgData);
                image.setImageBitmap(bitmap);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventMessage(MessageEvent event) {
        // A LOGINOUT event finishes this screen; the subscription lasts from initView until
        // onDestroy.
        if (event.getCode() == EventCode.LOGINOUT) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
