/*
 * Shows a swipeable, zoomable full-screen gallery of the images passed in the PICS extra, opening
 * at the POSITION extra. One RecyclablePhotoView is created per image up front, and
 * MyViewPagerAdapter only attaches and detaches those same views. An image is loaded when its page
 * is selected, through the page change listener, or directly in initData when the start position
 * is 0. The counter, name and tag title follow the selected page, and tapping a photo or the close
 * button finishes with no exit animation.
 */
package com.talrolor.venue.activity.characteristic.pics;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.library.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.StatusBarUtil;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.talrolor_playfreely.entity.CharacteristicImagesBean;
import com.lzy.imagepicker.view.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class BigBitmapsActivity extends BaseFrameActivity {

    /**
     * Last view built in initPhotoView; it is only used inside that loop.
     */
    RecyclablePhotoView photoView;
    /**
     * View of the page on screen, kept so its zoom can be reset when the user swipes away.
     */
    RecyclablePhotoView photoViewSelect;
    private ImageView mClose;
    private ViewPagerFixed mVp;
    private TextView mName, title;
    private TextView mVpText;
    /**
     * One view per image, indexed like foodsBeans; the adapter takes its count and its pages from
     * this list.
     */
    private List<RecyclablePhotoView> imageViews = new ArrayList<>();
    private MyViewPagerAdapter adapter = new MyViewPagerAdapter();
    private List<CharacteristicImagesBean.ImageBean> foodsBeans;
    private int position;
    List<String> imageUrl = new ArrayList<>();

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            close();
        }
    }

    @Override
    public int getLayoutId() {
        return com.talrolor.talrolor_playfreely.R.layout.activity_playfreely_big_bitmap;
    }

    @Override
    public void initView() {
        mClose = findViewById(R.id.close);
        title = findViewById(com.talrolor.talrolor_playfreely.R.id.title);
        mVp = findViewById(R.id.vp);
        mName = findViewById(com.talrolor.talrolor_playfreely.R.id.name);
        mVpText = findViewById(R.id.vp_text);

    }

    void initPhotoView() {
        for (int i = 0; i < foodsBeans.size(); i++) {
            photoView = new RecyclablePhotoView(this);
            photoView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // A tap anywhere on the photo closes the gallery.
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    close();
                }
            });
            imageViews.add(photoView);
        }
        // The adapter is set only after every view exists, because getCount reads imageViews.
        mVp.setAdapter(adapter);
    }

    @Override
    public void initData() {
        position = getIntent().getIntExtra(IntentBean.POSITION, 0);
        foodsBeans = (List<CharacteristicImagesBean.ImageBean>) getIntent().getExtras().getSerializable(IntentBean.PICS);
        initPhotoView();
        // ViewPager already shows item 0 and does not report selecting the page it already shows,
        // so the first image is loaded here; any other start position relies on the selection
        // callback to load its image.
        if (position == 0) {
            photoViewSelect = imageViews.get(0);
            ImageUtils.loadImageHighDefinition(BigBitmapsActivity.this, foodsBeans.get(position).getImg_url(), photoViewSelect);
        } else {
            mVp.setCurrentItem(position, true);
        }

        // Example: position 3 with 5 images shows "4/5".
        mVpText.setText((position + 1) + "/" + foodsBeans.size());
        mName.setText(foodsBeans.get(position).getTitle());
        // When the tag name is empty the title keeps whatever text it already had.
        if (!TextUtils.isEmpty(foodsBeans.get(position).getTag_name()))
            title.setText(foodsBeans.get(position).getTag_name());

    }

    @Override
    protected boolean defaultToolBar() {
        return false;
    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, so the status bar style and setAlpha are applied again each
        // time the window gains or loses focus.
        StatusBarUtil.setStatusBar(this, false);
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
                if (photoViewSelect != null) {
                    // Resets zoom on the page being left, so it is shown unzoomed when revisited.
                    photoViewSelect.setScale(1);
                }
                photoViewSelect = imageViews.get(i);
                mVpText.setText((i + 1) + "/" + foodsBeans.size());
                mName.setText(foodsBeans.get(i).getTitle());
                imageUrl.add(foodsBeans.get(i).getImg_url());
                // The image is loaded on every selection because a page's drawable is cleared
                // whenever it is detached from the window.
                ImageUtils.loadImageHighDefinition(BigBitmapsActivity.this, foodsBeans.get(i).getImg_url(), photoViewSelect);
                if (!TextUtils.isEmpty(foodsBeans.get(i).getTag_name())) title.setText(foodsBeans.get(i).getTag_name());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mClose.setOnClickListener(this);
    }

    public void close() {
        finish();
        // Called right after finish so that closing runs with no transition animation.
        overridePendingTransition(0, 0);
    }

    /**
     * Serves prebuilt views from imageViews instead of inflating new ones; destroyItem detaches a
     * view, which clears its image in RecyclablePhotoView, and instantiateItem later reattaches
     * the same instance.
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
            View imageView = imageViews.get(position);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the view itself, since instantiateItem returns the view.
            return view == object;
        }

    }
}
