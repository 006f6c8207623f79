/*
 * Base screen for the audio pages. It builds its presenter, and its model when it implements
 * BaseView, before the parent onCreate runs. It lays out the audio_main views and shows a carousel
 * banner with a seek bar as a page indicator. It also opens carousel entries either as a routed
 * video page or as a one-image preview. Subclasses supply P and M and call initBanner,
 * openVideoActivity or openImage with their data. initView also sets up the shared ImagePicker
 * singleton.
 */
package com.talrolor.venue.activity.audio.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talrolor.talrolor_playfreely.R;
import com.talrolor.talrolor_uploadimage.ImagePicker;
import com.talrolor.talrolor_uploadimage.bean.ImageItem;
import com.talrolor.talrolor_uploadimage.ui.ImagePreviewDelActivity;
import com.talrolor.talrolor_uploadimage.util.GlideImageLoader;
import com.talrolor.talrolor_uploadimage.view.CropImageView;
import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.utils.TUtil;
import com.talrolor.library.loader.BannerGlideRoundImageLoader;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.dialog.RoundLoadingDialog;
import com.talrolor.venue.activity.audio.bean.CarouselBean;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class AudioBaseActivity<P extends BasePresenter, M extends BaseModel> extends BaseActivity {
    public P mPresenter;
    public RoundLoadingDialog loadingDialogs;
    public Banner banner;
    public ImageView ivPlayer;
    public SeekBar seekBar;
    public RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, so mPresenter is already set for anything the parent
        // onCreate triggers.
        this.mPresenter = (P) TUtil.getT(this, 0);//获取View实现类的presenter,并实例化，从而和View能够交互
        // A subclass that does not implement BaseView gets a presenter with no view and no model
        // attached.
        if (this instanceof BaseView) {
            this.mPresenter.attachVM(this, (BaseModel) TUtil.getT(this, 1));//获取View的实现类的Model,并实例化,并把view和model注入presenter
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The check covers the case where onCreate never reached the presenter assignment.
        if (mPresenter != null)
            mPresenter.detachVM();
        super.onDestroy();
    }

    @Override
    public void showLoadDialog() {
        // The dialog is created lazily. hideLoadDialog nulls it, so the next show builds a new
        // one.
        if (loadingDialogs == null) {
            loadingDialogs = new RoundLoadingDialog(this);
        }
        // The back key can cancel the dialog, but a touch outside it cannot.
        loadingDialogs.setCancelable(true);
        loadingDialogs.setCanceledOnTouchOutside(false);
        loadingDialogs.show();
    }

    @Override
    public void hideLoadDialog() {
        if (loadingDialogs != null && loadingDialogs.isShowing()) {
            loadingDialogs.dismiss();
            loadingDialogs = null;
        }
    }


    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.audio_main;
    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void initView() {
        banner = findViewById(R.id.banner);
        seekBar = findViewById(R.id.seekBar);
        ivPlayer = findViewById(R.id.ivPlayer);
        recyclerView = findViewById(R.id.recyclerView);

        // Banner height is 47 + 141 = 188 dp, converted to pixels, at full width.
        banner.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UnitUtils.dip2px(this, 47+ 141)));
        initImagePicker();
        // Adds 9 dp of horizontal padding on each side of the seek bar.
        seekBar.setPadding(UnitUtils.dip2px(this,9), 0, UnitUtils.dip2px(this,9), 0);

    }

    public void initBanner(List<CarouselBean> carousels) {
        // A null or empty list hides the whole rlBanner container, so no banner and no seek bar
        // are shown.
        if (carousels == null || carousels.size() <= 0) {
            findViewById(R.id.rlBanner).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rlBanner).setVisibility(View.VISIBLE);
            List<String> images = new ArrayList<>();
            for (CarouselBean carouselsBean : carousels) {
                images.add(carouselsBean.getImage());
            }
            // Image URLs are kept in carousel order, and pages advance every 4000 ms.
            banner
                    .setImages(images)
                    .setBannerStyle(6)
                    .setImageLoader(new BannerGlideRoundImageLoader(R.mipmap.audio_img_banner))
                    .setDelayTime(4000)
                    //banner设置方法全部调用完毕时最后调用
                    .start();
            // The seek bar acts as a page indicator. Three images give max 2, which means
            // positions 0 to 2. A single image hides the seek bar.
            if (images.size() > 1) {
                seekBar.setVisibility(View.VISIBLE);
                seekBar.setMax(images.size() - 1);
            } else {
                seekBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 跳转视频播放页
     *
     * @param carousels
     * @param path
     * @param bundle
     */
    public void openVideoActivity(CarouselBean carousels, String path, Bundle bundle) {
        // The bundle must be non-null because it is written to directly. The keys videoUrl and
        // imageUrl are always set; path is added only when it is non-empty.
        bundle.putString("videoUrl", carousels.getVideo_url());
        bundle.putString("imageUrl", carousels.getImage());

        if (!TextUtils.isEmpty(path)) {
            bundle.putString("path", path);
        }
        // greenChannel makes ARouter skip its interceptors for the "/video/main" route.
        ARouter.getInstance().build("/video/main").greenChannel().with(bundle).navigation();
    }

    //查看图片
    private ArrayList<ImageItem> selImageList = new ArrayList<>();

    public void openImage(CarouselBean carousels) {
        // The shared list is cleared first, so the preview holds exactly one image and opens at
        // position 0.
        selImageList.clear();
        ImageItem imageItem = new ImageItem();
        imageItem.path = carousels.getImage();
        selImageList.add(imageItem);
        Intent intent = new Intent(AudioBaseActivity.this, ImagePreviewDelActivity.class);
        intent.putExtra("extra_image_items", selImageList);
        intent.putExtra("selected_image_position", 0);
        intent.putExtra("extra_from_items", true);
        // Request code 1003 tags the result of this preview launch.
        startActivityForResult(intent, 1003);//查看图片
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setListener() {

    }

    /**
     * These settings go on the app-wide ImagePicker singleton, so they also apply to later picker
     * use elsewhere. Each initView call applies them again.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        // With crop turned off, the focus and output sizes below only take effect if cropping is
        // enabled later.
        imagePicker.setCrop(false);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }
}
