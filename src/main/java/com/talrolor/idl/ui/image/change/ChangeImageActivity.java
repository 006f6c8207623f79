/*
 * Lets the user replace the identity photo: image1 shows the cached current photo, and tapping
 * image2 opens a dialog to pick from the gallery or take a picture. The cropped result is encoded
 * to base64 and kept in imageBase64. Submit stays disabled until a pick decodes, then sends
 * imageBase64 through the presenter. Success caches the string in the "image" preferences under
 * "base64", posts an update event and returns RESULT_OK to the caller, while failure clears the
 * pick and opens ChangeFail. Camera permission is checked before either picker opens.
 */
package com.talrolor.idl.ui.image.change;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.idl.R;
import com.talrolor.idl.widget.PushLoading;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.PermissionsUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.image.BitmapUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.utils.permission.XPermissionUtils;
import com.talrolor.library.weight.dialog.PermissionDialog;
import com.talrolor.library.weight.dialog.SelectImageDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChangeImageActivity extends BaseFrameActivity<ChangeImagePresenter, ChangeImageModel> implements ChangeImageContract.View {
    ImageView image1;
    ImageView image2;
    TextView tvPush;
    TextView tvTips;
    /**
     * Created on the first tap of image2 and reused afterwards; its gallery and camera entries
     * report their clicks to this activity's onClick.
     */
    private SelectImageDialog selectImageDialog;
    /**
     * Request code for both picker modes, checked in onActivityResult.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    /*屏幕横向像素*/
    int widthPixels;
    int imageWidth;
    Bitmap bitmap;
    /**
     * Base64 of the latest picked image: it is what submit uploads and what a successful upload
     * caches, and a failed upload resets it to null.
     */
    String imageBase64;
    /**
     * Upload progress dialog, created lazily in showDialog and dropped in hideDialog so the next
     * upload builds a fresh one.
     */
    PushLoading pushLoading;
    PermissionDialog permissionDialog;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image2) {
            if (selectImageDialog == null) {
                selectImageDialog = new SelectImageDialog.Builder(this)
                        .setSaveClickListener(this)
                        .create();
            }
            selectImageDialog.show();
        } else if (v.getId() == R.id.tvPhoto) {
            /*相册*/
            selectImageDialog.dismiss();
            // These ids belong to the selection dialog's layout, so this branch is reached only
            // after image2 has created the dialog; true opens the gallery picker.
            choosePhoto(true);
        } else if (v.getId() == R.id.tvTakePhoto) {
            /*拍照*/
            selectImageDialog.dismiss();
            // false opens the picker in camera-only mode.
            choosePhoto(false);
        } else if (v.getId() == R.id.tvPush) {
            /*人脸对比*/
            mPresenter.updateImage(imageBase64);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_change;
    }

    @Override
    public void initView() {
        DisplayMetrics displayMetrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        widthPixels = displayMetrics.widthPixels;
        imageWidth = (displayMetrics.widthPixels / 2);
        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);
        tvPush = findViewById(R.id.tvPush);
        tvTips = findViewById(R.id.tvTips);
        // Submit starts disabled, and selected is kept as the inverse of enabled here, in
        // onActivityResult and in updateImageFail, so its styling tracks whether a pick is ready.
        tvPush.setEnabled(false);
        tvPush.setSelected(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Widths are known only after layout, so the 3:4 heights are set once the window gains
        // focus, and each regain recomputes the same values; a measured width of 540 gives (540 /
        // 3) * 4 = 720.
        if (hasFocus) {
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
            layoutParams1.height = (image1.getWidth() / 3) * 4;
            image1.setLayoutParams(layoutParams1);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
            layoutParams2.height = (image2.getWidth() / 3) * 4;
            image2.setLayoutParams(layoutParams2);
        }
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

    }

    @Override
    public void toastLong(String text) {

    }

    @Override
    public void initData() {
        // Reads the string the photo screen cached after loading, so image1 shows the current
        // photo without another request; a missing key returns null and leaves image1 unchanged.
        String data = getSharedPreferences("image", Context.MODE_PRIVATE).getString("base64", null);
        /*提示信息*/
        String tips = getIntent().getStringExtra("data");
        // The hint text comes from the tips the photo screen passed under "data".
        tvTips.setText(tips);
        if (!TextUtils.isEmpty(data)) {
            Bitmap bitmap = BitmapUtils.base64ToBitmap(data);
            image1.setImageBitmap(bitmap);
        }

    }

    @Override
    public void initToolsbar() {
        setTitle("更换照片");
    }

    @Override
    public void setListener() {
        image2.setOnClickListener(this);
        findViewById(R.id.tvPush).setOnClickListener(this);
    }

    void hideDialog() {
        // Only a showing dialog is dismissed and cleared; an instance that exists but is not
        // showing is kept for reuse by showDialog.
        if (pushLoading != null && pushLoading.isShowing()) {
            pushLoading.dismiss();
            pushLoading = null;
        }
    }

    void showDialog() {
        if (pushLoading == null) {
            pushLoading = new PushLoading(ChangeImageActivity.this);
        }
        // Back can cancel the dialog, but touches outside it cannot.
        pushLoading.setCancelable(true);
        pushLoading.setCanceledOnTouchOutside(false);
        pushLoading.show();
    }

    @Override
    public void updateImageSuccess() {
        hideDialog();
        // The event is posted before the cache write and finish; this screen does not register for
        // events itself.
        EventBus.getDefault().post(new MessageEvent(EventCode.UPDATE_AUTHENTICATION));
        ToastUtils.showToast("更换照片成功");
        SharedPreferences sp = getSharedPreferences("image", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Overwrites the cached string, which the photo screen reads in onActivityResult once
        // RESULT_OK arrives without an intent.
        edit.putString("base64", imageBase64);
        edit.commit();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void updateImageFail(String msg) {
        hideDialog();
        // Puts image2 back to the add placeholder, so the user must choose again before submit is
        // enabled.
        image2.setImageResource(R.mipmap.identity_icon_add);
        imageBase64 = null;
        tvPush.setEnabled(false);
        tvPush.setSelected(true);
        Bundle bundle = new Bundle();
        bundle.putString("data", msg);
        // The message goes under "data", which ChangeFail shows as its description; this screen
        // stays open beneath it.
        IntentUtils.showIntent(ChangeImageActivity.this, ChangeFail.class, bundle);
    }

    @Override
    public void showLoading() {
        // Loading here uses the upload dialog, and because hideLoading is empty, the success and
        // failure callbacks close it through hideDialog.
        showDialog();
    }

    @Override
    public void hideLoading() {

    }


    /**
     * 选择图片
     */
    private void choosePhoto(boolean muti) {
        // Both picker modes are gated on the camera permission check, the gallery included.
        if (PermissionsUtils.haveCameraPermissions(ChangeImageActivity.this)) {
            //已经获得权限
            if (muti) {
                // Gallery mode takes one image, allows capture from inside the gallery and crops
                // to full screen width at a 3:4 height; for example, 1080 wide gives a 1080 by
                // 1440 output.
                Matisse.from(ChangeImageActivity.this)
                        .choose(MimeType.ofImage(), false)
                        .countable(true)
                        .capture(true)
                        .captureStrategy(
                                new CaptureStrategy(true, "com.cylato.fileprovider", "talrolor"))
                        .maxSelectable(1)
                        .isCrop(true)
                        .cropOutPutX(widthPixels)
                        .cropOutPutY((widthPixels / 3) * 4)
                        .cropFocusWidth(widthPixels)
                        .cropFocusHeight((widthPixels / 3) * 4)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine())
                        .showSingleMediaType(true)
                        .originalEnable(false)
                        .forResult(REQUEST_CODE_SELECT);
            } else {
                // Camera-only mode with the same single-image 3:4 crop settings as the gallery
                // branch.
                Matisse.from(ChangeImageActivity.this)
                        .choose(MimeType.ofImage(), false)
                        .countable(true)
                        .capture(true)
                        .captureOnly(true)
                        .captureStrategy(
                                new CaptureStrategy(true, "com.cylato.fileprovider", "talrolor"))
                        .maxSelectable(1)
                        .isCrop(true)
                        .cropOutPutX(widthPixels)
                        .cropOutPutY((widthPixels / 3) * 4)
                        .cropFocusWidth(widthPixels)
                        .cropFocusHeight((widthPixels / 3) * 4)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine())
                        .showSingleMediaType(true)
                        .originalEnable(false)
                        .forResult(REQUEST_CODE_SELECT);
            }


        } else {
            // The explanatory dialog is shown while the system request runs, and the listener
            // below dismisses it.
            permissionDialog = new PermissionDialog(ChangeImageActivity.this, 3);
            permissionDialog.show();

            XPermissionUtils.requestPermissions(ChangeImageActivity.this, 0, PermissionsUtils.CAMERA_PERMISSION, new XPermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    // Granting only closes the dialog and does not open the picker, so the user
                    // taps the option again.
                    if (permissionDialog != null && permissionDialog.isShowing()) {
                        permissionDialog.dismiss();
                    }
                }

                @Override
                public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
                    // Only a permanent denial dismisses the dialog and shows the toast.
                    if (alwaysDenied) {
                        if (permissionDialog != null && permissionDialog.isShowing()) {
                            permissionDialog.dismiss();
                        }
                        ToastUtils.showToast("权限被禁止，无法选择本地图片");
                    }
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // Forwards results to the permission helper so that the listener registered in
            // choosePhoto is called; any exception from either call is printed and swallowed.
            XPermissionUtils.onRequestPermissionsResult(ChangeImageActivity.this, requestCode, permissions, grantResults);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent leaves the previous selection and submit state
        // untouched.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_SELECT) {
                // maxSelectable is 1, so only the first path is used.
                List<String> mapList = Matisse.obtainPathResult(data);
                if (mapList != null) {
                    // imageBase64 is set before decoding, so a failed decode keeps the new string while
                    // submit stays in its previous state.
                    imageBase64 = ImageUtils.imageToBase64(mapList.get(0));
                    bitmap = BitmapUtils.base64ToBitmap(imageBase64);
                    // Submit is enabled only when the string decodes to a bitmap.
                    if (bitmap != null) {
                        image2.setImageBitmap(bitmap);
                        tvPush.setEnabled(true);
                        tvPush.setSelected(false);
                    }
                }
            }
        }
    }

}
