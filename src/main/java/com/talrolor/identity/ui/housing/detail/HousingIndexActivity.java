/*
 * Builds a tabbed pager from a tab list fetched through HousingIndexPresenter. Each tab becomes
 * either a fragment obtained from ARouter or a HousingFragment that loads the tab's item_id as a
 * URL. The tab strip takes its titles from the same list in the same order. The first page comes
 * from the launching intent, and the close image finishes the activity.
 */
package com.talrolor.identity.ui.housing.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talrolor.identity.R;
import com.talrolor.identity.bean.HousingTabBean;
import com.talrolor.library.base.adapter.BasePagerAdapter;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.StringUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class HousingIndexActivity extends BaseFrameActivity<HousingIndexPresenter, HousingIndexModel> implements HousingIndexContract.View {
    private SlidingTabLayout mCtlTable;
    private ImageView finish;
    private ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.housing_activity_index;
    }

    @Override
    public void initView() {
        finish = findViewById(R.id.close);
        mCtlTable = findViewById(R.id.housing_table);
        viewPager = findViewById(R.id.housing_viewpager);
        initLoadingStatusViewIfNeed(viewPager);
    }

    @Override
    public void initData() {
        mPresenter.getTabList();
    }

    @Override
    public void initToolsbar() {
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        finish.setOnClickListener(this);
    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void toastShort(String message) {
    }

    @Override
    public void toastLong(String message) {
    }

    @Override
    public void visible(boolean isCommand, View visible) {

    }

    @Override
    public void gone(boolean isCommand, View gone) {

    }

    @Override
    public void inVisible(View invisible) {

    }

    @Override
    public void onClick(View v) {
        // Only the close image is given this listener, so every click here ends the activity.
        finish();
    }


    /**
     * Filled in parallel with fragments, so title i labels page i.
     */
    String[] mainTitles;
    private int defaultPosition = 0;
    @Override
    public void getTabList(List<HousingTabBean> list) {
        showLoadSuccess();
        // A null list leaves the pager without an adapter, after the load state has already been
        // set to success.
        if (list == null) return;
        mainTitles = new String[list.size()];
        int i = 0;
        for (HousingTabBean bean : list) {
            mainTitles[i] = bean.getName();
            i++;
            // Type 1 tabs use the routed fragment, whose "id" is set only when item_id is numeric;
            // any other type loads item_id in a HousingFragment with type 1, hiding that
            // fragment's top bar.
            if (bean.getType() == 1) {
                Fragment f1 = (Fragment) ARouter.getInstance().build("/kotlin/classify/fragment").navigation();
                Bundle bundle = new Bundle();
                if (StringUtils.isNum(bean.getItem_id()))
                    bundle.putString("id", bean.getItem_id());
                f1.setArguments(bundle);
                fragments.add(f1);
            } else {
                HousingFragment f1 = new HousingFragment();
                Bundle bundle = new Bundle();
                bundle.putString("data", bean.getItem_id());
                bundle.putInt("type", 1);
                f1.setArguments(bundle);
                fragments.add(f1);
            }
        }
        BasePagerAdapter adapter = new BasePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        mCtlTable.setViewPager(viewPager, mainTitles);
        // POSITION defaults to 0, the first tab, and is passed to setCurrentItem as is.
        defaultPosition = getIntent().getIntExtra(IntentBean.POSITION, 0);
        viewPager.setCurrentItem(defaultPosition);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * Fragments are appended in list order, keeping each at the same index as its title in
     * mainTitles.
     */
    List<Fragment> fragments = new ArrayList<>();
}
