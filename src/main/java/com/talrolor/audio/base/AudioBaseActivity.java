/*
 * Base screen for the audio module that wires an MVP presenter to itself and, from the audio_main
 * layout, a banner, seek bar, player icon and list. onCreate builds the presenter and, when the
 * activity implements BaseView, attaches it with a model before the superclass runs its own setup;
 * onDestroy detaches it. initView must run before initBanner, which uses the banner and seek bar
 * it finds. A carousel item can be opened either as a routed video screen or as a single-image
 * preview.
 */
package com.talrolor.audio.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talrolor.talrolor_uploadimage.ImagePicker;
import com.talrolor.talrolor_uploadimage.bean.ImageItem;
import com.talrolor.talrolor_uploadimage.ui.ImagePreviewDelActivity;
import com.talrolor.talrolor_uploadimage.util.GlideImageLoader;
import com.talrolor.talrolor_uploadimage.view.CropImageView;
import com.talrolor.audio.R;
import com.talrolor.audio.bean.CarouselBean;
import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.utils.TUtil;
import com.talrolor.library.loader.BannerGlideRoundImageLoader;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.dialog.RoundLoadingDialog;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class AudioBaseActivity<P extends BasePresenter, M extends BaseModel> extends BaseActivity {
    public P mPresenter;
    /**
     * 加载进度对话框
     */
    public RoundLoadingDialog loadingDialogs;
    /**
     * Holds only the one image handed to the preview screen; it is cleared and refilled on each
     * openImage call.
     */
    private ArrayList<ImageItem> selImageList = new ArrayList<>();
    public Banner banner;
    public SeekBar seekBar;
    public ImageView ivPlayer;
    public RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is set before super.onCreate, so it already exists for any setup that call
        // triggers.
        this.mPresenter = TUtil.getT(this, 0);
        // Only an activity that implements BaseView gets the presenter attached; otherwise no
        // model is requested at all.
        if (this instanceof BaseView) {
            mPresenter.attachVM(this, TUtil.getT(this, 1));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The null check keeps onDestroy from failing when no presenter was set.
        if (mPresenter != null)
            mPresenter.detachVM();
        super.onDestroy();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void showLoadDialog() {
        // The dialog is built lazily and reused; the back key can cancel it, but a touch outside
        // cannot.
        if (loadingDialogs == null) {
            loadingDialogs = new RoundLoadingDialog(this);
        }
        loadingDialogs.setCancelable(true);
        loadingDialogs.setCanceledOnTouchOutside(false);
            loadingDialogs.show();
    }

    @Override
    public void hideLoadDialog() {
        // Dismissing also drops the reference, so the next showLoadDialog builds a fresh dialog; a
        // dialog that is not showing is kept.
        if (loadingDialogs != null && loadingDialogs.isShowing()) {
            loadingDialogs.dismiss();
            loadingDialogs = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.audio_main;
    }

    @Override
    public void initView() {
        banner = findViewById(R.id.banner);
        seekBar = findViewById(R.id.seekBar);
        ivPlayer = findViewById(R.id.ivPlayer);
        recyclerView = findViewById(R.id.recyclerView);
        initImagePicker();
        // 9 dp of padding, converted to pixels, is applied to the left and right of the seek bar.
        seekBar.setPadding(UnitUtils.dip2px(this, 9), 0, UnitUtils.dip2px(this, 9), 0);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setListener() {

    }

    public void initBanner(List<CarouselBean> voiceImage) {
        // A null or empty list hides the whole banner area; otherwise the area is shown and the
        // banner gets each carousel item's image URL, in order.
        if (voiceImage != null && voiceImage.size() > 0) {
            findViewById(R.id.rlBanner).setVisibility(View.VISIBLE);

            List<String> list = new ArrayList<>();
            for (CarouselBean cb : voiceImage) {
                list.add(cb.getImage());
            }
            // Images rotate every 4000 ms once start is called.
            banner.setImages(list)
                    .setBannerStyle(6)
                    .setImageLoader(new BannerGlideRoundImageLoader(R.mipmap.audio_img_banner))
                    .setDelayTime(4000)
                    .start();
            // The seek bar spans positions 0 to size - 1, one per image, so three images give a
            // max of 2; a single image hides it.
            if (list.size() > 1) {
                seekBar.setVisibility(View.VISIBLE);
                seekBar.setMax(list.size() - 1);
            } else {
                seekBar.setVisibility(View.GONE);
            }

        } else {
            findViewById(R.id.rlBanner).setVisibility(View.GONE);
        }
    }

    /**
     * Writes the item's video and image URLs, plus path only when non-empty, into the caller's
     * bundle, which must not be null, then routes to the video screen.
     */
    public void openVideoActivity(CarouselBean cb, String path, Bundle bundle) {
        bundle.putString("videoUrl", cb.getVideo_url());
        bundle.putString("imageUrl", cb.getImage());
        if (!TextUtils.isEmpty(path)) {
            bundle.putString("path", path);
        }
        ARouter.getInstance().build("/video/main").greenChannel().with(bundle).navigation();

    }

    public void openImage(CarouselBean cb) {
        // Clearing first makes the preview show just this image, at position 0.
        selImageList.clear();
        ImageItem imageItem = new ImageItem();
        imageItem.path = cb.getImage();
        selImageList.add(imageItem);
        Intent intentPreview = new Intent(AudioBaseActivity.this, ImagePreviewDelActivity.class);
        intentPreview.putExtra("extra_image_items", selImageList);
        intentPreview.putExtra("selected_image_position", 0);
        intentPreview.putExtra("extra_from_items", true);
        // Opened for a result with request code 1003.
        startActivityForResult(intentPreview, 1003);
    }

    /**
     * Configures the picker from ImagePicker.getInstance for single selection with the camera
     * button and no cropping; the 800 px crop frame and 1000 px output size are set even though
     * cropping is off.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //是否允许裁剪
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素

    }

}
