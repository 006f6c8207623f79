/*
 * Pages through image URLs passed in the intent using RecyclablePhotoView pages, loading each
 * image with Glide through showImage. initData reads the extras, builds one view per URL in
 * initPhotoView, and loads the start page when it is the first one. onPageSelected then resets the
 * zoom of the previous page, tracks the new one in photoViewSelect and loads it. Because a
 * RecyclablePhotoView clears its drawable once the pager removes it from the window, reselecting a
 * page loads its image again. When the "save" extra is true, a long press offers saving that
 * page's URL to the gallery after a storage permission check.
 */
package com.talrolor.library.ui;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.library.R;
import com.talrolor.library.base.glide.GlideApp;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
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

public class ShowImagesActivity extends BaseFrameActivity {

    private ImageView mClose;
    private TextView mVpText;
    private ViewPagerFixed mVp;
    /**
     * Start page from the intent, default 0; it is only used during initData.
     */
    private int position;
    private TextView title;
    private int REQUEST_WRITE = 100;
    //存放图片地址
    private List<String> getImageUrl;
    //图片控件列表
    private List<RecyclablePhotoView> imageViews = new ArrayList<>();
    private MyViewPagerAdapter adapter = new MyViewPagerAdapter();
    //记录选中图片
    RecyclablePhotoView photoView, photoViewSelect;
    SaveImageDialog saveImageDialog;
    boolean saveImage;
    Object tag = new Object();
    /**
     * Each selected page's URL is appended, so duplicates build up as pages are revisited.
     */
    List<String> imageUrl = new ArrayList<>();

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
     * getImageUrl must already be set, because the loop sizes the page list from it. The adapter
     * is attached after the loop so getCount sees every page; an empty URL list gives an empty
     * pager.
     */
    void initPhotoView() {
        for (int i = 0; i < getImageUrl.size(); i++) {
            photoView = new RecyclablePhotoView(this);
            photoView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float v, float v1) {
                    close();
                }
            });
            imageViews.add(photoView);
        }
        mVp.setAdapter(adapter);
    }

    @Override
    public void initData() {
        position = getIntent().getIntExtra(IntentBean.POSITION, 0);
        // The extras bundle must be present and PICS must hold a List<String>; the cast is
        // unchecked.
        getImageUrl = (List<String>) getIntent().getExtras().getSerializable(IntentBean.PICS);
        boolean type = getIntent().getBooleanExtra("type", true);
        saveImage = getIntent().getBooleanExtra("save", false);
        if (!type) {
            findViewById(R.id.rlTop).setVisibility(View.GONE);
        }
        initPhotoView();
        // Only the first page is loaded directly; this branch covers the case where the pager is
        // already on page 0, which moving the pager would not change.
        if (position == 0) {
            photoViewSelect = imageViews.get(0);
            showImage(getImageUrl.get(position), photoViewSelect);
        } else {
            // This branch only moves the pager; the image is otherwise loaded by showImage from
            // onPageSelected.
            mVp.setCurrentItem(position, true);
        }
        // The counter is 1-based; for example, start index 0 of 4 URLs shows "1/4".
        mVpText.setText(position + 1 + "/" + getImageUrl.size());

    }

    /**
     * 保存图片到本地相册
     */
    private void saveImageToGallery(String url) {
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
        // Saving runs only when the permission is already held; otherwise it is only requested.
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
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.setStatusBar(ShowImagesActivity.this, false);
        setAlpha();
    }

    @Override
    public void setListener() {
        mVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Null until a page is selected when the start page was not 0; the zoom of the
                // page being left is reset before the reference moves.
                if (photoViewSelect != null) {
                    photoViewSelect.setScale(1f);
                }
                photoViewSelect = imageViews.get(position);
                mVpText.setText(position + 1 + "/" + getImageUrl.size());
                imageUrl.add(getImageUrl.get(position));
                // The load runs on every selection. The page reloads when revisited, which also
                // restores images cleared by RecyclablePhotoView.
                showImage(getImageUrl.get(position), photoViewSelect);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mClose.setOnClickListener(this);
    }

    private class MyViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view detaches it, which makes RecyclablePhotoView drop its drawable;
            // the view itself stays in imageViews for reuse.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = (View) imageViews.get(position);
            container.addView(view);
            // The listener is reattached on each instantiation. Every press builds a new dialog,
            // and the save click saves the URL at the position captured here.
            if (saveImage) {
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        saveImageDialog = new SaveImageDialog.Builder(ShowImagesActivity.this).
                                setSaveClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        checkPermission(getImageUrl.get(position));
                                    }
                                }).create();
                        saveImageDialog.show();
                        // Returning false leaves the long click unconsumed.
                        return false;
                    }
                });
            }
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Draws the spinner at once, then uses the same builder as the thumbnail of the full request
     * so the spinner shows until the image arrives. The full request uses the original size,
     * ARGB_8888, and no fade.
     */
    void showImage(String url, ImageView imageView) {
        RequestBuilder<Drawable> thumbnail1 = Glide.with(this)
                .asDrawable();
        thumbnail1.load(R.mipmap.loading_round).into(imageView);
        // Activity context ties the request to this activity's lifecycle.
        GlideApp.with(this)
                .load(url)
                .dontAnimate()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .thumbnail(thumbnail1)
                .placeholder(R.mipmap.icon_image_loading)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .into(imageView);
    }

    /**
     * overridePendingTransition(0, 0) must come after finish to suppress the exit animation.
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
