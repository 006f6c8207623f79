/*
 * Shows a swipeable guide made of one ImageView per drawable in imageList, served by
 * SplashViewPagerAdapter, and leads into MainActivity. setListener shows the go button only on the
 * last page and wires both exit buttons. Either exit starts MainActivity, finishes the guide and
 * sets first_splash to false, so PrivacyActivity skips the guide afterwards. The back key is
 * consumed, so pressing back does not close the guide.
 */
package com.talrolor.cylato.ui.guide;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.cylato.R;
import com.talrolor.cylato.ui.main.MainActivity;
import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.library.utils.image.ImageUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class SplashPagerActivity extends BaseActivity {
    private ViewPager viewPager;
    private ImageView skip;
    private TextView btnGo;
    private List<View> pageViews;
    private SplashViewPagerAdapter mSplashViewPagerAdapter;
    /**
     * Pages appear in this order, and adding a drawable adds a page; the go button shows on
     * whichever page is last.
     */
    private int[] imageList = new int[]{
            R.mipmap.guide_page1,
            R.mipmap.guide_page2
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes back; every other key gets the default handling.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash_pager;
    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.splash_viewpager);
        skip = (ImageView) findViewById(R.id.skip);
        btnGo = (TextView) findViewById(R.id.btn_go);
        initBanner();
    }

    @Override
    public void initData() {

    }
    @Override
    public void setListener() {
        btnGo.setOnClickListener(view -> {
            ActivityUtils.startActivity(MainActivity.class);
            finish();
            SPUtils.getInstance("yc").put("first_splash", false);
        });

        skip.setOnClickListener(view -> {
            ActivityUtils.startActivity(MainActivity.class);
            finish();
            SPUtils.getInstance("yc").put("first_splash", false);
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // onPageScrolled reports the leftmost visible page. With two pages, the button
                // shows once index 1 is the position and stays hidden while page 0 is being
                // dragged. This reads pageViews, which initBanner must have filled before any
                // scroll event.
                if (i == pageViews.size() - 1) {
                    btnGo.setVisibility(View.VISIBLE);
                } else {
                    btnGo.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initBanner() {
        mSplashViewPagerAdapter = new SplashViewPagerAdapter(getPageBanner());
        viewPager.setAdapter(mSplashViewPagerAdapter);
    }

    /**
     * 构建引导页图片视图
     */
    private List<View> getPageBanner() {
        // The list is kept in the field as well as returned because the scroll listener uses its
        // size.
        pageViews = new ArrayList<>();
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < imageList.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(lp);
            ImageUtils.loadImgByGlide(this,imageList[i],imageView);
            // CENTER_CROP fills the full-screen page and crops whichever side overflows.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            pageViews.add(imageView);
        }

        return pageViews;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Serves a fixed list of prebuilt views, where each position always maps to the same View
     * instance. The view is added to the container when created and removed when destroyed.
     * isViewFromObject compares by identity because instantiateItem returns that view itself.
     */
    public class SplashViewPagerAdapter extends PagerAdapter {

        private List<View> mPageCache;


        public SplashViewPagerAdapter(List<View> list) {
            mPageCache = list;
        }

        @Override
        public int getCount() {
            return mPageCache.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mPageCache.get(position));
            return mPageCache.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mPageCache.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
