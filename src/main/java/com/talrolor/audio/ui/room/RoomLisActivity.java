/*
 * Shows the audio guide for one exhibition room: a banner of carousel entries above a list of
 * items, both filled from a single index request. initData reads the room id from the intent and
 * asks RoomListPresenter for the data. The presenter then calls getIndexData on success or
 * toastShort on failure, which switch the loading-status view to its success or failed state.
 * onPageSelected keeps carouselBean pointing at the current page, and the banner click handler
 * acts on that entry. Item and banner taps open OpusListActivity with the chosen id, or hand off
 * to the inherited video and image openers.
 */
package com.talrolor.audio.ui.room;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;

import com.talrolor.audio.R;
import com.talrolor.audio.adapter.ListAdapter;
import com.talrolor.audio.base.AudioBaseActivity;
import com.talrolor.audio.bean.AudioIndexBean;
import com.talrolor.audio.bean.CarouselBean;
import com.talrolor.audio.ui.list.OpusListActivity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RoomLisActivity extends AudioBaseActivity<RoomListPresenter, RoomListModel> implements RoomListContract.View {

    /**
     * Starts empty in initView and is replaced wholesale by each successful index response.
     */
    ListAdapter listAdapter;

    /**
     * Carousel entry of the page most recently selected; it stays null until the first
     * onPageSelected or the first banner click.
     */
    CarouselBean carouselBean;
    /**
     * Carousel entries from the last response, in banner order, so a page position indexes
     * straight into this list.
     */
    List<CarouselBean> carouselBeans;

    @Override
    public void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list takes no part in nested scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        HashMap<String, Integer> map = new HashMap<>();
        // The divider reads its spacing from this map under this key; 24dp becomes a pixel value
        // for the screen density, e.g. 72px at density 3.
        map.put("bottom_decoration", UnitUtils.dip2px(this, 24));
        recyclerView.addItemDecoration(new RecycleViewDivider(map));
        listAdapter = new ListAdapter(R.layout.audio_item, new ArrayList<>());
        recyclerView.setAdapter(listAdapter);

        // Attaches the loading, success and failed states used by showLoading, getIndexData and
        // toastShort to the R.id.layout view.
        initLoadingStatusViewIfNeed(findViewById(R.id.layout));
    }

    @Override
    public void initData() {
        // A missing extra yields -1, which is treated as no room; otherwise the id goes to the
        // presenter as a string, e.g. 12 becomes "12".
        int roomId = getIntent().getIntExtra("id", -1);
        if (-1 == roomId) {
            ToastUtils.showToast("展厅ID不能为空");
            finish();
            return;
        }
        mPresenter.getIndexData(String.valueOf(roomId));
    }

    @Override
    public void initToolsbar() {
        setTitle("语音导览");
    }

    @Override
    public void getIndexData(AudioIndexBean bean) {
        showLoadSuccess();
        listAdapter.setNewData(bean.getItems());
        // Kept so the banner handlers can map a page or click position back to its entry.
        carouselBeans = bean.getCarousels();
        initBanner(carouselBeans);
    }

    @Override
    public void setListener() {
        super.setListener();
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {

                Bundle bundle = new Bundle();
                // Reads the id from the adapter's current data, so the position must index the
                // list as it is shown.
                bundle.putString("id", listAdapter.getData().get(position).getId());
                IntentUtils.showIntent(RoomLisActivity.this, OpusListActivity.class, bundle);
            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                // carouselBean is set in onPageSelected; a click before any page is selected
                // takes the entry at the clicked position instead.
                if (carouselBean == null) {
                    carouselBean = carouselBeans.get(i);
                }
                if (carouselBean.getContent_type() == 1) {
                    String className = null;
                    Bundle bundle = new Bundle();
                    // Operation type 1 routes to the opus page with the entry's id; any other type
                    // passes a null class name and an empty bundle.
                    if (carouselBean.getOperation_type() == 1) {
                        bundle.putString("id", carouselBean.getId());
                        className = "/audio/opus";
                    }
                    openVideoActivity(carouselBean, className, bundle);
                } else {
                    // For non-video entries, operation type 0 shows the entry as an image and any
                    // other type opens the opus list for its id.
                    if (carouselBean.getOperation_type() == 0) {
                        openImage(carouselBean);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", carouselBean.getId());
                        IntentUtils.showIntent(RoomLisActivity.this, OpusListActivity.class, bundle);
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
                // Positions past the end of the loaded entries are ignored, and the previous
                // selection stays in place.
                if (position >= carouselBeans.size()) return;
                carouselBean = carouselBeans.get(position);
                // Only video carousels show the play button
                if (carouselBean.getContent_type() == 1) {
                    ivPlayer.setVisibility(android.view.View.VISIBLE);
                } else {
                    ivPlayer.setVisibility(android.view.View.GONE);
                }
                // The seek bar progress follows the page index, e.g. page 2 sets progress 2.
                seekBar.setProgress(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void showLoading() {
        // Called by the presenter before each request.
        showLoadSir();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String msg) {
        // Ignores the message and shows the failed state of the loading-status view instead of a
        // toast.
        showLoadFailed();
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void gone(boolean loading, android.view.View view) {

    }

    @Override
    public void visible(boolean load, android.view.View view) {

    }

    @Override
    public void inVisible(android.view.View view) {

    }
}
