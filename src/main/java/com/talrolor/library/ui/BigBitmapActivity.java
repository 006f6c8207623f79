/*
 * Pages through a list of image URLs passed in the intent, with one PhotoView per URL held in
 * imageViews. initData builds every view, attaches the pager, loads the start page and sets the
 * "n/total" counter. On each page change, onPageSelected resets the zoom of the page being left
 * and loads the new page through ImageUtils.loadImageHighDefinition. When the "save" extra is
 * true, a long press opens a dialog whose save button checks the storage permission and then
 * writes that page's URL to the gallery.
 */
package com.talrolor.library.ui;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.library.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.StatusBarUtil;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.weight.dialog.SaveImageDialog;
import com.lzy.imagepicker.view.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class BigBitmapActivity extends BaseFrameActivity {

    private ImageView mClose;
    private TextView mVpText;
    private ViewPagerFixed mVp;
    /**
     * Index of the page on screen. It is read before being overwritten in onPageSelected, so it
     * still names the page being left when its zoom is reset.
     */
    int positionSelect;
    private int REQUEST_WRITE = 100;
    //存放图片地址
    private List<String> getImageUrl;
    //图片控件列表
    private List<PhotoView> imageViews = new ArrayList<>();
    private MyViewPagerAdapter adapter = new MyViewPagerAdapter();
    PhotoView photoView;
    SaveImageDialog saveImageDialog;
    /**
     * Set from the "save" extra, default false; it enables the long-press save dialog.
     */
    boolean saveImage;
    /**
     * Each selected page's URL is appended, so revisiting a page adds the same URL again.
     */
    private List<String> imageUrl = new ArrayList<>();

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
        mVp = (ViewPagerFixed) findViewById(R.id.vp);
        mVpText = (TextView) findViewById(R.id.vp_text);
    }

    @Override
    public void initData() {
        positionSelect = getIntent().getIntExtra(IntentBean.POSITION, 0);
        // The extras bundle must be present and PICS must hold a List<String>; the cast is
        // unchecked.
        getImageUrl = (List<String>) getIntent().getExtras().getSerializable(IntentBean.PICS);
        boolean type = getIntent().getBooleanExtra("type", true);
        saveImage = getIntent().getBooleanExtra("save", false);
        if (!type) {
            findViewById(R.id.rlTop).setVisibility(View.GONE);
        }
        // One view per URL keeps the page index equal to the URL index, which every later lookup
        // by position relies on.
        for (int i = 0; i < getImageUrl.size(); i++) {
            photoView = new PhotoView(BigBitmapActivity.this);
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float v, float v1) {
                    close();
                }
            });
            imageViews.add(photoView);
        }
        mVp.setAdapter(adapter);
        // The start page is loaded directly here; positionSelect must be a valid index into the
        // list.
        ImageUtils.loadImageHighDefinition(this, getImageUrl.get(positionSelect), imageViews.get(positionSelect));
        mVp.setCurrentItem(positionSelect, true);
        // The counter is 1-based; for example, page index 2 of 5 shows "3/5".
        mVpText.setText(positionSelect + 1 + "/" + getImageUrl.size());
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
        // Saving happens only when the permission is already granted; otherwise it is only
        // requested.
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
        StatusBarUtil.setStatusBar(BigBitmapActivity.this, false);
        setAlpha();
    }

    @Override
    public void setListener() {
        mVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // The zoom is reset on the page being left before positionSelect moves to the new
                // page.
                if (imageViews.get(positionSelect) != null) {
                    imageViews.get(positionSelect).setScale(1f);
                }
                positionSelect = i;
                imageUrl.add(getImageUrl.get(i));
                // The load runs on every selection, so pages load as they are visited and load
                // again when revisited.
                ImageUtils.loadImageHighDefinition(BigBitmapActivity.this, getImageUrl.get(i), imageViews.get(positionSelect));
                mVpText.setText(i + 1 + "/" + getImageUrl.size());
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
            // The view is only removed from the container and stays in imageViews, so the same
            // view is added back when the page is recreated.
            container.removeView((View) object);
        }

        /**
         * The long-press listener is set again each time the page is instantiated. Each press
         * builds a new dialog, and the save click uses the URL of the position captured here.
         * Returning false leaves the long click unconsumed.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView view = (PhotoView) imageViews.get(position);
            container.addView(view);
            if (saveImage) {
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        saveImageDialog = new SaveImageDialog.Builder(BigBitmapActivity.this).
                                setSaveClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        checkPermission(getImageUrl.get(position));
                                    }
                                }).create();
                        saveImageDialog.show();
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
     * overridePendingTransition(0, 0) after finish removes the exit animation.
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
