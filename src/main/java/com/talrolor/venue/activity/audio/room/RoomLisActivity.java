/*
 * Loads the index data for the hall whose id arrives in the intent, then shows its items in a
 * vertical list and its carousel entries in a banner. initData checks the id and asks the
 * presenter for data, which later calls back getIndexData on success or toastShort on failure.
 * Those callbacks switch the load-status view between loading, content and failed states. The
 * page-change listener records the visible carousel entry in carouselBean, and the banner click
 * listener uses that entry to choose between a video, an image or the opus list.
 */
package com.talrolor.venue.activity.audio.room;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.venue.activity.audio.adapter.ListAdapter;
import com.talrolor.venue.activity.audio.base.AudioBaseActivity;
import com.talrolor.venue.activity.audio.bean.AudioIndexBean;
import com.talrolor.venue.activity.audio.bean.CarouselBean;
import com.talrolor.venue.activity.audio.list.OpusListActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RoomLisActivity extends AudioBaseActivity<RoomListPresenter, RoomListModel>implements RoomListContract.View {
    /**
     * Starts with an empty list; getIndexData replaces its data, and item clicks read ids from it
     * by position.
     */
    ListAdapter listAdapter;
    /**
     * Entry of the last page selected in the banner, shared between the page-change and click
     * listeners.
     */
    CarouselBean carouselBean;
    /**
     * Carousel entries from the last successful load; both banner listeners index into it by page
     * position.
     */
    List<CarouselBean> carouselBeans;
    @Override
    public void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        HashMap<String, Integer> params = new HashMap<>();
        // The divider adds a 24dp bottom gap, converted to pixels for this screen's density.
        params.put("bottom_decoration", UnitUtils.dip2px(this,24));
        recyclerView.addItemDecoration(new RecycleViewDivider(params));
        listAdapter=new ListAdapter(R.layout.audio_item,new ArrayList<>());
        recyclerView.setAdapter(listAdapter);

        // Makes R.id.layout the target of the loading, success and failed status views switched in
        // the callbacks below.
        initLoadingStatusViewIfNeed(findViewById(R.id.layout));
    }

    @Override
    public void initData() {
        String id=getIntent().getStringExtra("id");
        // A missing or empty id shows a toast and closes the screen, and the return keeps the
        // request from being sent.
        if (TextUtils.isEmpty(id)){
            ToastUtils.showToast("展厅ID不能为空");
            finish();
            return;
        }
        // The result comes back through getIndexData on success or through toastShort on failure.
        mPresenter.getIndexData(id);
    }

    @Override
    public void initToolsbar() {
        setTitle("语音导览");
    }

    @Override
    public void getIndexData(AudioIndexBean bean) {
        // Switches the status view to content before filling the list and banner.
        showLoadSuccess();
        listAdapter.setNewData(bean.getItems());
        // Kept in the field so the banner listeners can map a page position to its entry.
        carouselBeans = bean.getCarousels();
        initBanner(carouselBeans);
    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String msg) {
        showLoadFailed();
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void visible(boolean visible, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void gone(boolean visible, View view) {

    }

    @Override
    public void setListener() {
        super.setListener();
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle=new Bundle();
                // The clicked position indexes the adapter's current data, and that item's id goes
                // to OpusListActivity.
                bundle.putString("id",listAdapter.getData().get(position).getId());
                IntentUtils.showIntent(RoomLisActivity.this,OpusListActivity.class,bundle);
            }
        });

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // carouselBean is set in onPageSelected; a click on the first page before any page
                // change takes the entry at the clicked position instead.
                if (carouselBean == null) {
                    carouselBean = carouselBeans.get(position);
                }
                // Content type 1 opens the video; operation type 1 adds the entry id and the
                // "/audio/opus" route, and any other value passes a null path.
                if (carouselBean.getContent_type()==1){
                    Bundle bundleVideo = new Bundle();
                    String path = null;
                    if (carouselBean.getOperation_type()==1){
                        bundleVideo.putString("id",carouselBean.getId());
                        path = "/audio/opus";
                    }
                    openVideoActivity(carouselBean, path,bundleVideo );
                }else {
                    // For other content types, operation type 0 opens the image, and any other
                    // value opens the opus list for the entry id.
                    if (carouselBean.getOperation_type() == 0) {
                        openImage(carouselBean);
                    }else {
                        Bundle bundle=new Bundle();
                        bundle.putString("id", carouselBean.getId());
                        IntentUtils.showIntent(RoomLisActivity.this, OpusListActivity.class,bundle);
                    }
                }
            }
        });

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions past the end of the list are ignored, so carouselBean keeps its
                // previous entry.
                if (position >= carouselBeans.size()){
                    return;
                }
                carouselBean = carouselBeans.get(position);
                // The play icon shows only for content type 1 entries.
                if (carouselBean.getContent_type() == 1){
                    ivPlayer.setVisibility(View.VISIBLE);
                }else {
                    ivPlayer.setVisibility(View.GONE);
                }
                // The seek bar follows the page index, so selecting the third page sets progress
                // 2.
                seekBar.setProgress(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
