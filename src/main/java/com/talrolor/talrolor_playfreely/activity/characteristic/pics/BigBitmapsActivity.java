/*
 * Full-screen, swipeable viewer for the flat image list passed in the intent, opened at the given
 * index. One RecyclablePhotoView per image is created up front and handed to a PagerAdapter that
 * only adds and removes those views. Images load lazily: the first when the screen opens, the rest
 * as each page is selected. Selecting a page resets the zoom of the previous photo and updates the
 * counter, name and tag label. Tapping a photo or the close button finishes without a transition
 * animation.
 */
package com.talrolor.talrolor_playfreely.activity.characteristic.pics;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.talrolor_playfreely.entity.CharacteristicImagesBean;
import com.talrolor.library.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.StatusBarUtil;
import com.talrolor.library.utils.image.ImageUtils;
import com.lzy.imagepicker.view.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class BigBitmapsActivity extends BaseFrameActivity {

    private ImageView mClose;
    private TextView title;
    private ViewPagerFixed mVp;
    private int position;
    private TextView mName;
    private TextView mVpText;
    RecyclablePhotoView photoView;

    /**
     * The photo currently shown; its zoom is reset to 1.0 when another page is selected.
     */
    RecyclablePhotoView photoViewSelect;
    /**
     * One view per image, index-aligned with foodsBeans; the pager adapter serves these directly.
     */
    private List<RecyclablePhotoView> imageViews = new ArrayList<>();
    private MyViewPagerAdapter adapter = new MyViewPagerAdapter();
    private List<CharacteristicImagesBean.ImageBean> foodsBeans;

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.close){
            close();
        }
    }

    @Override
    public int getLayoutId() {
        return com.talrolor.talrolor_playfreely.R.layout.activity_playfreely_big_bitmap;
    }

    @Override
    public void initView() {
        mClose = (ImageView) findViewById(R.id.close);
        title = (TextView) findViewById(com.talrolor.talrolor_playfreely.R.id.title);
        mVp = (ViewPagerFixed) findViewById(R.id.vp);
        mName = (TextView) findViewById(com.talrolor.talrolor_playfreely.R.id.name);
        mVpText = (TextView) findViewById(R.id.vp_text);
    }

    @Override
    public void initData() {
            position = getIntent().getIntExtra(IntentBean.POSITION, 0);
            // Requires extras holding the PICS list, and the list must be non-empty because the
            // entry at position is read below.
            foodsBeans = (List<CharacteristicImagesBean.ImageBean>) getIntent().getExtras().getSerializable(IntentBean.PICS);
        initPhotoView();
        // The pager already shows page 0, so no page change would be reported and the first image
        // is loaded here directly; any other index relies on setCurrentItem and the page-change
        // listener.
        if (position == 0) {
            photoViewSelect = imageViews.get(0);
            ImageUtils.loadImageHighDefinition(this, foodsBeans.get(position).getImg_url(), photoViewSelect);
        } else {
            mVp.setCurrentItem(position, true);
        }
        // The counter is 1-based: position 2 of 5 images reads "3/5".
        mVpText.setText(position + 1 + "/" + foodsBeans.size());
        mName.setText(foodsBeans.get(position).getTitle());
        // When the tag name is empty, the title keeps whatever text it already has.
        if(!TextUtils.isEmpty(foodsBeans.get(position).getTag_name())){
            title.setText(foodsBeans.get(position).getTag_name());
        }
    }

    @Override
    public void initToolsbar() {
        StatusBarUtil.setStatusBar(this,false);
    }

    void initPhotoView(){
        for (int i = 0; i < foodsBeans.size(); i++) {
            photoView = new RecyclablePhotoView(this);
            photoView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // Any tap on the photo closes the viewer.
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    close();
                }
            });
            imageViews.add(photoView);
        }
        // The adapter is set only after imageViews is filled, so getCount reports the full size.
        mVp.setAdapter(adapter);
    }
    @Override
    public void setListener() {
        mVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (photoViewSelect != null) {
                    // The page being left goes back to normal scale, so it is unzoomed when swiped
                    // back to.
                    photoViewSelect.setScale(1.0f);
                }
                photoViewSelect = imageViews.get(position);

                mVpText.setText(position + 1 + "/" + foodsBeans.size());
                mName.setText(foodsBeans.get(position).getTitle());
                // Appends the URL of every selected page, repeats included.
                imageUrl.add(foodsBeans.get(position).getImg_url());

                // The image loads on every selection, even for pages seen before, because
                // RecyclablePhotoView clears its drawable when detached.
                ImageUtils.loadImageHighDefinition(BigBitmapsActivity.this, foodsBeans.get(position).getImg_url(), photoViewSelect);

                if(!TextUtils.isEmpty(foodsBeans.get(position).getTag_name())){
                    title.setText(foodsBeans.get(position).getTag_name());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mClose.setOnClickListener(this);
    }

    List<String> imageUrl =new ArrayList<>();

    private class MyViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view detaches it, which makes RecyclablePhotoView drop its image.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself as the key, so an identity check is enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same pre-built view is reused each time its page is instantiated.
            View view = imageViews.get(position);
            container.addView(view);
            return view;
        }
    }

    public void close() {
        finish();
        // Zero animation resources replace the default exit transition.
        overridePendingTransition(0, 0);
    }
    @Override
    protected boolean defaultToolBar() {
        return false;
    }
}
