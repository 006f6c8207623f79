/*
 * Shows one image full screen with pinch zoom, taking the image from the shared DataHolder rather
 * than from the intent. The pager holds exactly one RecyclablePhotoView built by initPhotoView,
 * and showImage loads the image into it with Glide. Tapping the photo or the close button finishes
 * the screen with no exit animation.
 */
package com.talrolor.library.ui;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.library.R;
import com.talrolor.library.base.glide.GlideApp;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.model.DataHolder;
import com.talrolor.library.utils.StatusBarUtil;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.weight.dialog.SaveImageDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.Target;
import com.lzy.imagepicker.view.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class Base64ImageActivity extends BaseFrameActivity {

    private ImageView mClose;
    private TextView mVpText;
    private ViewPagerFixed mVp;
    private int position;
    private TextView title;
    /**
     * Request code sent with the storage permission request in checkPermission.
     */
    private int REQUEST_WRITE = 100;
    //图片控件列表
    private List<RecyclablePhotoView> imageViews = new ArrayList<>();
    /**
     * The adapter reads imageViews by index, so the list must be filled before the adapter is
     * attached to the pager.
     */
    private MyViewPagerAdapter adapter = new MyViewPagerAdapter();
    //记录选中图片
    RecyclablePhotoView photoView, photoViewSelect;
    SaveImageDialog saveImageDialog;
    Object tag = new Object();

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close) {
            close();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ui_big_bitmap;
    }

    @Override
    public void initView() {
        mClose = (ImageView) findViewById(R.id.close);
        title = (TextView) findViewById(R.id.title);
        mVp = (ViewPagerFixed) findViewById(R.id.vp);
        mVpText = (TextView) findViewById(R.id.vp_text);
    }

    /**
     * Builds the single page, makes a tap on the photo close the screen, and only then attaches
     * the adapter so getCount sees one page.
     */
    void initPhotoView() {
        photoView = new RecyclablePhotoView(this);
        photoView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                close();
            }
        });
        imageViews.add(photoView);
        mVp.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The start page defaults to 0 when the extra is absent.
        position = getIntent().getIntExtra(IntentBean.POSITION, 0);
        // The "type" extra defaults to true; false hides the top bar rlTop.
        boolean type = getIntent().getBooleanExtra("type", true);
        if (!type) {
            findViewById(R.id.rlTop).setVisibility(View.GONE);
        }
        initPhotoView();
        if (position == 0) {
            photoViewSelect = imageViews.get(0);
            // String.valueOf turns a null result into the text "null" rather than throwing, so
            // showImage always receives a non-null string.
            String bas=String.valueOf(DataHolder.getInstance().retrieve(IntentBean.PICS));
            showImage(bas, photoViewSelect);
        } else {
            // This branch only asks the pager to move and loads no image.
            mVp.setCurrentItem(position, true);
        }

    }

    /**
     * 保存图片到本地相册
     */
    private void saveImageToGallery(String url) {
        // The dialog is dismissed before the toast, and then ImageUtils writes the image.
        if (saveImageDialog.isShowing()) {
            saveImageDialog.dismiss();
        }
        ToastUtils.showToast("已保存至本地相册");
        ImageUtils.saveImageToGallery(this, url);
    }


    /**
     * 检查权限
     */
    private void checkPermission(final String url) {
        // When the permission is missing, this only requests it and saves nothing; saving runs
        // only when the permission is already granted.
        if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE
            );
        } else {
            saveImageToGallery(url);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus gain or loss, so the status bar style and setAlpha are reapplied
        // each time.
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.setStatusBar(Base64ImageActivity.this, false);
        setAlpha();
    }

    @Override
    public void setListener() {
        mClose.setOnClickListener(this);
    }

    /**
     * The pages are the prebuilt views themselves, so each view doubles as its page key and
     * isViewFromObject is an identity test.
     */
    private class MyViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = (View) imageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * The spinner resource is drawn into the view at once, and the same builder then becomes the
     * thumbnail of the main request, so the spinner stays until the full image replaces it. The
     * main request uses the original size, ARGB_8888, and no fade. It is tied to the application
     * context, so the load is not bound to this activity's lifecycle.
     */
    void showImage(String url, ImageView imageView) {
        RequestBuilder<Drawable> thumbnail1 = Glide.with(this)
                .asDrawable();
        thumbnail1.load(R.mipmap.loading_round).into(imageView);
        GlideApp.with(getApplicationContext())
                .load(url)
                .dontAnimate()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .thumbnail(thumbnail1)
                .placeholder(R.mipmap.icon_image_loading)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .into(imageView);
    }

    /**
     * overridePendingTransition must follow finish to cancel the exit animation.
     */
    public void close() {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected boolean defaultToolBar() {
        return false;
    }

    @Override
    public void initToolsbar() {

    }
}
