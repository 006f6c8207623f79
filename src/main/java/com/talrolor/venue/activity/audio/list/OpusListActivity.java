/*
 * Shows the works of one audio category with a banner above the list. initData passes the "id"
 * extra to the presenter, which calls back getArticlesData with an AudioIndexBean that fills the
 * adapter and rebuilds the banner. Tapping an item opens /audio/detail with the item's H5 URL. A
 * banner tap opens a video, a large image or the detail page, chosen from the entry's content and
 * operation type. The page-change listener keeps carouselBean pointing at the visible entry, and
 * toastShort shows the failed-load state.
 */
package com.talrolor.venue.activity.audio.list;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.venue.activity.audio.adapter.OpusAdapter;
import com.talrolor.venue.activity.audio.base.AudioBaseActivity;
import com.talrolor.venue.activity.audio.bean.AudioIndexBean;
import com.talrolor.venue.activity.audio.bean.CarouselBean;
import com.talrolor.venue.activity.audio.bean.ItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/audio/list")
public class OpusListActivity extends AudioBaseActivity<OpusListPresenter, OpusListModel> implements OpusListContract.View {

    /**
     * The banner entry on screen now; set in onPageSelected, or from the clicked position when a
     * banner is clicked before any page change.
     */
    CarouselBean carouselBean;
    /**
     * Null until the first response arrives; both banner listeners index into it by position.
     */
    List<CarouselBean> carouselBeans;
    OpusAdapter opusAdapter;


    @Override
    public void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        // RecycleViewDivider reads its gap from this map under the "bottom_decoration" key, here
        // 16dp converted to pixels.
        Map<String, Integer> bottom_decoration = new HashMap<>();
        bottom_decoration.put("bottom_decoration", UnitUtils.dip2px(this, 16));
        RecycleViewDivider itemDecoration = new RecycleViewDivider(bottom_decoration);
        recyclerView.addItemDecoration(itemDecoration);
        // Starts empty; getArticlesData swaps in the loaded items.
        opusAdapter = new OpusAdapter(R.layout.audio_item_opus, new ArrayList<>());
        recyclerView.setAdapter(opusAdapter);
        View loadView = findViewById(R.id.layout);
        // The loading, success and failed states switch only the R.id.layout region.
        initLoadingStatusViewIfNeed(loadView);
    }


    @Override
    public void initData() {
        String id = getIntent().getStringExtra("id");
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
                ItemBean playBean = opusAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                // Passes the item's URL as "data", so OpusDetailActivity loads it directly instead
                // of building one.
                bundle.putString("data", playBean.getH5_url());
                ARouterUtils.navigation("/audio/detail", bundle);
            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // carouselBean is still null only if no page has been selected yet, so the clicked
                // position is used instead.
                if (carouselBean == null) {
                    carouselBean = carouselBeans.get(position);
                }
                // For video entries the bundle carries a detail-page path and H5 URL only when
                // operation_type is 1; otherwise openVideoActivity gets a null path and an empty
                // bundle.
                if (carouselBean.getContent_type() == 1) {
                    String path = null;
                    Bundle bundle = new Bundle();
                    if (carouselBean.getOperation_type() == 1) {
                        path = "/audio/detail";
                        bundle.putString("data", carouselBean.getH5_url());
                    }
                    openVideoActivity(carouselBean, path, bundle);
                } else {
                    // Non-video entries open a large image for operation_type 0 and the H5 detail
                    // page for any other value.
                    if (carouselBean.getOperation_type() == 0) {
                        openImage(carouselBean);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("data", carouselBean.getH5_url());
                        ARouterUtils.navigation("/audio/detail", bundle);
                    }
                }
            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position > carouselBeans.size()) return;
                // Records the visible entry for banner clicks and shows the player icon only for
                // video entries.
                carouselBean = carouselBeans.get(position);
                if (carouselBean.getContent_type() == 1) {
                    ivPlayer.setVisibility(View.VISIBLE);
                } else {
                    ivPlayer.setVisibility(View.GONE);
                }
                // The seek bar's progress follows the selected page index.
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
        // Items and carousels are both replaced on each response, and the banner is rebuilt from
        // the new list.
        opusAdapter.setNewData(bean.getItems());
        carouselBeans = bean.getCarousels();
        initBanner(carouselBeans);
    }

    @Override
    public void toastShort(String msg) {
        // The message is not shown; any failure reported through toastShort switches the region to
        // the failed state.
        showLoadFailed();
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void showLoading() {
        // Shows the loading state; hideLoading does nothing because the success and failed states
        // replace it.
        showLoadSir();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void visible(boolean visible, View view) {

    }

    @Override
    public void gone(boolean gone, View view) {

    }

    @Override
    public void inVisible(View view) {

    }
}
