/*
 * Shows a list of works under a banner, loaded through OpusListPresenter for the "id" extra.
 * getArticlesData fills the adapter and hands the carousel entries to initBanner. Clicking a list
 * item opens /audio/detail with that item's h5_url. Clicking a banner entry opens a video, shows
 * the image or opens the detail route, depending on the entry's content and operation types. The
 * page listener keeps carouselBean in step with the visible banner page.
 */
package com.talrolor.audio.ui.list;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.talrolor.audio.R;
import com.talrolor.audio.adapter.OpusAdapter;
import com.talrolor.audio.base.AudioBaseActivity;
import com.talrolor.audio.bean.AudioIndexBean;
import com.talrolor.audio.bean.CarouselBean;
import com.talrolor.audio.bean.ItemBean;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.utils.LogUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 作品列表
 */
public class OpusListActivity extends AudioBaseActivity<OpusListPresenter, OpusListModel> implements OpusListContract.View {


    /**
     * Starts with an empty list. The data is replaced later by setNewData.
     */
    OpusAdapter opusAdapter;
    /**
     * Banner entry currently shown; set in onPageSelected, or from the clicked position when a
     * banner is clicked before any page change.
     */
    CarouselBean carouselBean;
    /**
     * Null until getArticlesData runs. Both banner listeners index into it.
     */
    List<CarouselBean> carouselBeans;

    @Override
    public void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        HashMap<String, Integer> hashMap = new HashMap<>();
        // The "bottom_decoration" entry gives RecycleViewDivider a 16dp bottom gap, converted to
        // pixels for this screen.
        hashMap.put("bottom_decoration", UnitUtils.dip2px(this, 16));

        recyclerView.addItemDecoration(new RecycleViewDivider(hashMap));
        opusAdapter = new OpusAdapter(R.layout.audio_item_opus, new ArrayList<ItemBean>());
        recyclerView.setAdapter(opusAdapter);
        initLoadingStatusViewIfNeed(findViewById(R.id.layout));
    }

    @Override
    public void initData() {
        // The id may be null and is passed to the presenter unchanged.
        String id = getIntent().getStringExtra("id");
        LogUtils.e(TAG, "id=" + id);
        mPresenter.getArticlesData(id);
    }

    @Override
    public void initToolsbar() {
        setTitle("列表");
    }

    @Override
    public void setListener() {
        super.setListener();

        opusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The position indexes the adapter's current data. Its h5_url travels under the
                // "data" key.
                bundle.putString("data", opusAdapter.getData().get(position).getH5_url());
                ARouterUtils.navigation("/audio/detail", bundle);
            }
        });

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The clicked position is used only when no page has been selected yet. Otherwise
                // the entry from onPageSelected wins.
                if (carouselBean == null) {
                    carouselBean = carouselBeans.get(position);
                }
                // For example, content_type 1 with operation_type 1 opens the video route with
                // h5_url in the bundle. content_type 1 with another operation type opens it with
                // an empty bundle. Any other content_type with operation_type 0 shows the image,
                // and the rest open the detail page.
                if (carouselBean.getContent_type() == 1) {
                    Bundle bundle = new Bundle();

                    if (carouselBean.getOperation_type() == 1) {
                        bundle.putString("data", carouselBean.getH5_url());
                    }
                    openVideoActivity(carouselBean, "/audio/detail", bundle);
                } else if (carouselBean.getOperation_type() == 0) {
                    openImage(carouselBean);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("data", carouselBean.getH5_url());
                    ARouterUtils.navigation("/audio/detail", bundle);
                }
            }
        });

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A position at or past the list size is ignored, and the previous carouselBean
                // stays.
                if (position >= carouselBeans.size()) {
                    return;
                }
                carouselBean = carouselBeans.get(position);
                // The play icon shows only for content_type 1, the same value the click handler
                // treats as video.
                if (carouselBean.getContent_type() == 1) {
                    ivPlayer.setVisibility(View.VISIBLE);
                } else {
                    ivPlayer.setVisibility(View.GONE);
                }
                // The seek bar progress is set to the page index.
                seekBar.setProgress(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void getArticlesData(AudioIndexBean bean) {
        showLoadSuccess();
        opusAdapter.setNewData(bean.getItems());
        // The list is stored before initBanner, so the click and page listeners can index into it.
        carouselBeans = bean.getCarousels();
        initBanner(carouselBeans);
    }

    @Override
    public void showLoading() {
        // Loading is shown through the status view, not a dialog.
        showLoadSir();
    }

    @Override
    public void toastShort(String message) {
        // The message is dropped. A failed request only switches the screen to the load-failed
        // state.
        showLoadFailed();
    }

    @Override
    public void gone(boolean isGone, View view) {
    }

    /**
     * Left empty even though the presenter calls it when a request finishes. The loading state
     * ends only through showLoadSuccess or showLoadFailed.
     */
    @Override
    public void hideLoading() {
    }

    @Override
    public void inVisible(View view) {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void toastLong(String message) {
    }

    @Override
    public void visible(boolean isVisible, View view) {
    }
}
