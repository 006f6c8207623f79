/*
 * Shows a scrollable listing screen with a carousel of recommended entries, a horizontal strip of
 * hot entries and a paged vertical list filtered by a time condition and a category condition.
 * initData asks the presenter for header data. getIndexData fills the carousel and hot strip,
 * picks default conditions and, once the banner container is laid out, requests the first list
 * page, whose result comes back through getActivities, getActivitiesLoadMore or getActivitiesFail.
 * The filter bar exists twice, one copy inside the scroll content and one pinned on top; the
 * scroll callback swaps which copy shows, and label and style changes are applied to both. The two
 * selected conditions, the page counter and the header bean are shared state read by the refresh,
 * load-more, retry and popup-pick paths, so the conditions must be set before those paths run.
 */
package com.talrolor.ticket.ui.main;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.loader.BannerGlideRoundImageLoader;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.StickyScrollView;
import com.talrolor.ticket.R;
import com.talrolor.ticket.api.ApiConfig;
import com.talrolor.ticket.bean.ActivityItemBean;
import com.talrolor.ticket.bean.ListHeaderBean;
import com.talrolor.ticket.ui.adapter.ActivitiesAdapter;
import com.talrolor.ticket.ui.calendar.CalendarFilterActivity;
import com.talrolor.ticket.ui.detail.DetailActivity;
import com.talrolor.ticket.ui.history.HistoryListActivity;
import com.talrolor.ticket.ui.main.adapter.HotActivitiesAdapter;
import com.talrolor.ticket.ui.search.SearchActivity;
import com.talrolor.ticket.ui.video.VideoActivity;
import com.talrolor.ticket.weight.ClassifyPopupWindow;
import com.talrolor.ticket.weight.CustomLinearLayoutManager;
import com.talrolor.ui.model.HomeCarouselBean;
import com.talrolor.ui.weight.CustomBanner;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.listener.OnBannerListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动列表
 */
public class ActivityListActivity extends BaseFrameActivity<ActivitiesPresenter, ActivitiesModel> implements ActivitiesContract.View, ClassifyPopupWindow.setOnItemClickListener {

    /**
     * Stored in selectClassifyTyp when the time popup opens; onItemClick compares against it to
     * decide which condition a pick replaces.
     */
    static final int CLASSIFY_TYPE_TIME = 1;

    /**
     * Same role as CLASSIFY_TYPE_TIME, for the category popup.
     */
    static final int CLASSIFY_TYPE_CATEGORY = 2;

    //筛选组件
    View llOutsideFixed, insideFixedBar, layout_empty, layout_loading;

    /**
     * The outside views sit in the pinned bar llOutsideFixed and the inside views in
     * insideFixedBar; each text or style change is made on both members of a pair.
     */
    TextView outsideTime, outsideClassify, insideTime, insideClassify;

    //活动列表
    RecyclerView hotActivitiesRecycler, activityListRecycler;

    /**
     * Autoplay follows onStart/onStop, and onDestroy empties the banner and sets this field to
     * null.
     */
    CustomBanner banner;

    /**
     * Latest header response; banner clicks, page changes, the search button and the filter popups
     * read their lists from it, so they depend on getIndexData having run.
     */
    ListHeaderBean headerBean;

    ActivitiesAdapter activitiesAdapter;
    HotActivitiesAdapter hotActivitiesAdapter;
    /**
     * Its scroll offset, compared with insideFixedBar.getTop(), decides which filter bar copy is
     * visible.
     */
    StickyScrollView scroll_layout;

    /**
     * Last page known to be loaded. It is reset to ApiConfig.pageStart on refresh or a new filter
     * pick, load-more asks for page + 1, and it only advances when getActivitiesLoadMore receives
     * a non-empty list.
     */
    int page = ApiConfig.pageStart;

    //筛选框
    private ClassifyPopupWindow popupWindow;
    //选中时间
    ListHeaderBean.ConditionBean conditionBeanTime;
    //选中类别
    ListHeaderBean.ConditionBean conditionBeanCategory;
    //选择筛选类型
    int selectClassifyTyp;

    /**
     * Pull-down reloads header data and then the list; pull-up asks for the next page.
     */
    SmartRefreshLayout smartRefreshLayout;

    /**
     * The search icon is made visible once a first-page list result arrives.
     */
    private ImageView iv_search, ivDate;
    private LinearLayout llHotActivities;
    //轮播图pv
    SeekBar seekBar;
    /**
     * Carousel entry last selected or clicked; the ivPlayer click branch opens the video screen
     * with it.
     */
    ListHeaderBean.RecommendBean recommendBean;

    View viewHeader, viewFooter;
    /**
     * isSelectType lets the scroll-stop callback snap back to the filter bar after a popup opened.
     * isShow lets the layout callback in getIndexData run its body once per header response.
     * isFirst limits matching the intent's type extra to the first response.
     */
    boolean isSelectType = false, isShow = false, isFirst = true;
    /**
     * Millisecond timestamps of the last touch-down on the scroll view and the last popup pick;
     * onScrollStop compares them.
     */
    long downScrollTime, clickTypeTime;
    CustomLinearLayoutManager linearLayoutManager;
    /**
     * Category code from the launching intent, matched against category condition codes on the
     * first header response.
     */
    String type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_list;
    }

    @Override
    public void initView() {
        // Clears Glide's in-memory image cache before the views are set up.
        Glide.get(this).clearMemory();
        viewHeader = findViewById(R.id.viewHeader);
        viewFooter = LayoutInflater.from(this).inflate(R.layout.view_footer, null);
        llHotActivities = findViewById(R.id.llHotActivities);
        iv_search = findViewById(R.id.iv_search);
        banner = findViewById(R.id.banner);
        insideFixedBar = findViewById(R.id.insideFixedBar);
        llOutsideFixed = findViewById(R.id.llOutsideFixed);
        hotActivitiesRecycler = findViewById(R.id.hotActivitiesRecycler);
        activityListRecycler = findViewById(R.id.activityListRecycler);
        scroll_layout = findViewById(R.id.scroll_layout);
        // The activity-level findViewById returns only the first view with an id, so each bar's
        // tvTime and tvClassify are looked up through their own container to get distinct views.
        outsideTime = findViewById(R.id.llOutsideFixed).findViewById(R.id.tvTime);
        outsideClassify = findViewById(R.id.llOutsideFixed).findViewById(R.id.tvClassify);
        insideTime = findViewById(R.id.insideFixedBar).findViewById(R.id.tvTime);
        insideClassify = findViewById(R.id.insideFixedBar).findViewById(R.id.tvClassify);
        ivDate = findViewById(R.id.llOutsideFixed).findViewById(R.id.ivDate);
        layout_empty = findViewById(R.id.layout_empty);
        layout_loading = findViewById(R.id.layout_loading);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        seekBar = findViewById(R.id.seekBar);
        ((TextView) findViewById(R.id.tv_empty)).setText("没有找到符合条件的活动\n" + "您可以更改筛选条件重新尝试");
        ((TextView) findViewById(R.id.tv_empty)).setGravity(Gravity.CENTER);
        smartRefreshLayout.setEnableRefresh(true);

        // A minimum height of one screen keeps the scroll content tall even when the list is short
        // or empty.
        activityListRecycler.setMinimumHeight(ScreenUtils.getScreenHeight());
        linearLayoutManager = new CustomLinearLayoutManager(this, LinearLayout.VERTICAL, false);
        activityListRecycler.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, the outer scroll view takes the scroll gestures and the list
        // moves with the page.
        activityListRecycler.setNestedScrollingEnabled(false);
        Map<String, Integer> config = new HashMap<>();
        // 24 dp converted to pixels and handed to the divider under the bottom_decoration key.
        config.put("bottom_decoration", UnitUtils.dip2px(this, 24));
        activityListRecycler.addItemDecoration(new RecycleViewDivider(config));

        hotActivitiesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false));
        hotActivitiesAdapter = new HotActivitiesAdapter(this, R.layout.item_activity_hot, new ArrayList<>());
        hotActivitiesRecycler.setAdapter(hotActivitiesAdapter);

        // The popup is created only if absent; setListener later attaches the dismiss listener to
        // this instance.
        if (popupWindow == null)
            popupWindow = new ClassifyPopupWindow(this);
        activitiesAdapter = new ActivitiesAdapter(R.layout.item_activity);
        activityListRecycler.setAdapter(activitiesAdapter);
        // Up to 20 off-screen item views stay cached, and item animations are switched off further
        // down.
        activityListRecycler.setItemViewCacheSize(20);
        activityListRecycler.setDrawingCacheEnabled(true);
        activityListRecycler.hasFixedSize();
        activityListRecycler.setItemAnimator(null);
        activityListRecycler.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        // Hooks the base class loading and failure overlay onto the refresh layout; showLoading,
        // hideLoading and getIndexDataFail switch its state.
        initLoadingStatusViewIfNeed(findViewById(R.id.refreshLayout));
        // The banner starts with no images and a 4000 ms page delay; getIndexData later fills it
        // through banner.update.
        banner.setImages(new ArrayList<>())
                .setImageLoader(new BannerGlideRoundImageLoader(R.mipmap.act_img_banner))
                .setBannerStyle(6)
                .setDelayTime(4000)
                .start();
        // 9 dp of horizontal padding on each side of the page indicator seek bar.
        seekBar.setPadding(UnitUtils.dip2px(this, 9), 0, UnitUtils.dip2px(this, 9), 0);
    }

    @Override
    public void initData() {
        // Reports a display event tagged with the city string.
        UMClickAgentUtils.onEvent(this, "new_activity_list_display", UMClickAgentUtils.BY_PROJECT, UMClickAgentUtils.getCITY_STRING());
        // The loading overlay stays up until getActivities calls hideLoading.
        showLoading();
        // Read before the header request so the layout callback in getIndexData can compare it
        // with category codes.
        this.type = getIntent().getStringExtra("type");
        // Starts the chain: header data first, then the first list page from getIndexData.
        mPresenter.getIndexData();
    }

    @Override
    public void initToolsbar() {
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int[] location = new int[2];
        insideFixedBar.getLocationOnScreen(location);
    }

    @Override
    public void setListener() {
        // The tvTime, tvClassify, ivDate and tvHistory ids occur in both bars. The bare
        // findViewById lookups reach whichever copy comes first in the hierarchy, and the field
        // and container lookups register the pinned copies.
        findViewById(R.id.finish).setOnClickListener(this);
        iv_search.setOnClickListener(this);
        outsideTime.setOnClickListener(this);
        outsideClassify.setOnClickListener(this);
        findViewById(R.id.tvTime).setOnClickListener(this);
        findViewById(R.id.tvClassify).setOnClickListener(this);
        findViewById(R.id.ivDate).setOnClickListener(this);
        findViewById(R.id.tvRefresh).setOnClickListener(this);
        findViewById(R.id.tvHistory).setOnClickListener(this);
        findViewById(R.id.llOutsideFixed).findViewById(R.id.tvHistory).setOnClickListener(this);
        ivDate.setOnClickListener(this);
        scroll_layout.setScrollViewListener(new StickyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(NestedScrollView scrollView, int x, int y, int oldx, int oldy) {
                // When the offset reaches the top of the in-content bar, the pinned copy shows and
                // the in-content one becomes INVISIBLE, so it keeps its space and the layout does
                // not jump. For example, with getTop() at 600, y = 600 shows the pinned bar and y
                // = 599 shows the in-content one.
                if (y >= insideFixedBar.getTop()) {
                    llOutsideFixed.setVisibility(View.VISIBLE);
                    insideFixedBar.setVisibility(View.INVISIBLE);
                } else {
                    llOutsideFixed.setVisibility(View.GONE);
                    insideFixedBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrollStop(boolean isStop) {

                // When scrolling stops, the view snaps back to the bar only if a popup pick
                // happened after the last touch-down. isSelectType is cleared in that case whether
                // or not a snap happened.
                if (isStop && downScrollTime < clickTypeTime) {
                    if (isSelectType) {
                        scroll_layout.scrollTo(0, insideFixedBar.getTop());
                    }
                    isSelectType = false;
                }
            }
        });
        scroll_layout.setOnScrollViewTouchDown(new StickyScrollView.OnScrollViewTouchDown() {
            @Override
            public void onTouchDown(boolean isDown) {
                // Touch-down time that onScrollStop compares with clickTypeTime.
                downScrollTime = System.currentTimeMillis();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout1) {
                // Requests the page after the last loaded one without changing page itself, which
                // advances only when items come back. Both conditions must already be set.
                mPresenter.getActivities(conditionBeanTime.getCode(), conditionBeanCategory.getCode(), page + 1);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets paging and reloads header data; that response requests the list from the
                // start, and getActivities then ends the refresh indicator.
                page = ApiConfig.pageStart;
                layout_empty.setVisibility(View.GONE);
                mPresenter.getIndexData();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                // Each time the popup closes, all four filter labels get the default color and the
                // down arrow, whichever popup was open. setCompoundDrawables uses the drawable's
                // own bounds, so the bounds are set to its intrinsic size first.
                Drawable drawable = getResources().getDrawable(R.mipmap.act_icon_down);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

                outsideTime.setTextColor(getResources().getColor(R.color.Color_58595B));
                outsideTime.setCompoundDrawables(null, null, drawable, null);

                outsideClassify.setTextColor(getResources().getColor(R.color.Color_58595B));
                outsideClassify.setCompoundDrawables(null, null, drawable, null);

                insideTime.setTextColor(getResources().getColor(R.color.Color_58595B));
                insideTime.setCompoundDrawables(null, null, drawable, null);

                insideClassify.setTextColor(getResources().getColor(R.color.Color_58595B));
                insideClassify.setCompoundDrawables(null, null, drawable, null);
            }
        });

        hotActivitiesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The event label carries the tapped hot item's title.
                UMClickAgentUtils.onEvent(ActivityListActivity.this, "new_activity_list_hot_click", UMClickAgentUtils.BY_TITLE, "新活动-列表-热门活动-点击-" + hotActivitiesAdapter.getData().get(position).getTitle());
                intoDetail(hotActivitiesAdapter.getData().get(position).getId());
            }
        });

        activitiesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                intoDetail(activitiesAdapter.getData().get(position).getId());
            }
        });

        this.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Banner positions index recommendActivity directly, because getIndexData built
                // the banner items from that list in the same order.
                String id = headerBean.getRecommendActivity().get(position).getId();
                recommendBean = headerBean.getRecommendActivity().get(position);
                Bundle bundle = new Bundle();
                Map<String, String> map = new HashMap<>();
                // Type 1 entries open the video screen muted with the whole entry; other types
                // open the detail screen by id.
                if (recommendBean.getType() == 1) {//视频
                    map.put(UMClickAgentUtils.BY_CATEGORY, "新活动-轮播-图片-点击");
                    bundle.putSerializable("data", recommendBean);
                    bundle.putBoolean("mute", true);
                    IntentUtils.showIntent(ActivityListActivity.this, VideoActivity.class, bundle);
                } else {
                    map.put(UMClickAgentUtils.BY_CATEGORY, "新活动-轮播-视频-点击");
                    intoDetail(id);
                }
                // The tapped entry's title goes into the same event map as the category label.
                map.put(UMClickAgentUtils.BY_TITLE, "新活动-轮播-点击-" + headerBean.getRecommendActivity().get(position).getTitle());
                UMClickAgentUtils.onEvent(ActivityListActivity.this, "new_activity_banner_click", map);
            }
        });

        this.banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions past the end of the list are ignored. Otherwise the seek bar progress
                // follows the page, within the 0 to size-1 range set in getIndexData.
                if (position >= headerBean.getRecommendActivity().size())
                    return;
                recommendBean = headerBean.getRecommendActivity().get(position);
                seekBar.setProgress(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    void intoDetail(String id) {
        Bundle bundle = new Bundle();
        // Returns without navigating when AppManager's isAddActivity reports DetailActivity.
        if (AppManager.getAppManager().isAddActivity(DetailActivity.class)) return;
        bundle.putString("data", id);
        IntentUtils.showIntentGreen(this, DetailActivity.class, bundle);
    }

    @Override
    public void getIndexData(ListHeaderBean headerBean) {
        // Kept in the field because click handlers read it later. isShow is reset so the layout
        // listener added below can run its body.
        this.headerBean = headerBean;
        isShow = false;
        // With no recommend entries, the whole banner container is hidden.
        if (headerBean.getRecommendActivity() == null || headerBean.getRecommendActivity().size() == 0) {//没有轮播
            findViewById(R.id.rlBanner).setVisibility(View.GONE);
        } else {//有轮播
            findViewById(R.id.rlBanner).setVisibility(View.VISIBLE);
            // Each recommend entry becomes one HomeCarouselBean in the same order, so banner
            // position i matches list index i.
            List<HomeCarouselBean> stringList = new ArrayList<>();
            for (ListHeaderBean.RecommendBean item : headerBean.getRecommendActivity()) {
                HomeCarouselBean bean = new HomeCarouselBean();
                bean.setContent_type(item.getType());
                bean.setVideo_url(item.getVideoUrl());
                bean.setId(item.getId());
                bean.setImage(item.getImagePath());
                stringList.add(bean);
            }
            banner.update(stringList);
            // The indicator shows only for two or more entries; with 4 entries, max is 3 and the
            // progress runs 0 to 3, following onPageSelected.
            if (stringList.size() > 1) {
                seekBar.setVisibility(View.VISIBLE);
                seekBar.setMax(stringList.size() - 1);
            } else {
                seekBar.setVisibility(View.GONE);
            }
        }
        if (headerBean.getHotActivity() == null || headerBean.getHotActivity().size() == 0) {//没有热门活动
            llHotActivities.setVisibility(View.GONE);
        } else {//有热门活动
            llHotActivities.setVisibility(View.VISIBLE);
            hotActivitiesAdapter.setNewData(headerBean.getHotActivity());
        }
        // A default time condition, the first entry, is chosen only when none is set and the list
        // is non-empty, so later refreshes keep the user's pick.
        if (conditionBeanTime == null && headerBean.getTimeConditions() != null && headerBean.getTimeConditions().size() > 0) {
            conditionBeanTime = headerBean.getTimeConditions().get(0);
            insideTime.setText(conditionBeanTime.getValue());
            outsideTime.setText(conditionBeanTime.getValue());

        }

        // Category choice and the first list request wait until the banner container is laid out,
        // so insideFixedBar.getTop() holds a laid-out value for the scroll below. Global layout
        // fires repeatedly, and isShow lets the body proceed only once per response.
        findViewById(R.id.rlBanner).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isShow) return;
                isShow = true;
                List<ListHeaderBean.ConditionBean> list = headerBean.getCategoryConditions();
                if (conditionBeanCategory == null && list != null && list.size() > 0) {
                    // Only on the first response and with a non-empty type extra, the category
                    // whose code equals the extra is chosen and the view scrolls so the bar
                    // reaches the top. If none matches, the fallback below applies.
                    if (!TextUtils.isEmpty(type) && isFirst) {
                        isFirst = false;
                        for (ListHeaderBean.ConditionBean item : list) {
                            if (item.code.equals(type)) {
                                conditionBeanCategory = item;
                                scroll_layout.scrollTo(0, insideFixedBar.getTop());
                                break;
                            }
                        }
                    }
                    // Fallback: the first category when none is selected yet.
                    if (conditionBeanCategory == null)
                        conditionBeanCategory = list.get(0);
                    insideClassify.setText(conditionBeanCategory.getValue());
                    outsideClassify.setText(conditionBeanCategory.getValue());
                }
                // Uses the current conditions and page, which a refresh has reset to pageStart.
                mPresenter.getActivities(conditionBeanTime.getCode(), conditionBeanCategory.getCode(), page);
            }
        });

    }

    @Override
    public void getIndexDataFail() {
        // Shows the base failure overlay and ends the refresh indicator if it is running.
        showLoadFailed();
        if (smartRefreshLayout.isRefreshing())
            smartRefreshLayout.finishRefresh();
    }

    @Override
    public void getActivities(List<ActivityItemBean> list, int page) {

        // First-page result: it ends refreshing, hides every loading state and replaces the list
        // content.
        if (smartRefreshLayout.isRefreshing())
            smartRefreshLayout.finishRefresh();
        hideLoading();
        layout_loading.setVisibility(View.GONE);
        layout_empty.setVisibility(View.GONE);
        // An empty result shows the empty-state message, and the adapter is still given the empty
        // list below.
        if (list.size() == 0) {
            ((TextView) findViewById(R.id.tv_empty)).setText("没有找到符合条件的活动\n" + "您可以更改筛选条件重新尝试");
            layout_empty.setVisibility(View.VISIBLE);
        }
        // Load-more is turned off when the page reported with the result equals this.page and
        // turned on otherwise.
        if (page == this.page) {
            smartRefreshLayout.setEnableLoadmore(false);
        } else {
            smartRefreshLayout.setEnableLoadmore(true);
        }
        // setNewData replaces the whole list, dropping pages loaded earlier.
        activitiesAdapter.setNewData(list);
        iv_search.setVisibility(View.VISIBLE);

    }

    @Override
    public void getActivitiesLoadMore(List<ActivityItemBean> list, int page) {
        layout_loading.setVisibility(View.GONE);
        layout_empty.setVisibility(View.GONE);
        // Appended results; finishLoadmore ends the footer indicator.
        activitiesAdapter.addData(list);
        smartRefreshLayout.finishLoadmore();
        // An empty page shows a toast and disables load-more without advancing. A non-empty page
        // advances the counter: with page 1, load-more requests 2, success sets page to 2, and the
        // next request asks for 3.
        if (list.size() == 0) {
            ToastUtils.showShort("暂无更多数据～");
            smartRefreshLayout.setEnableLoadmore(false);
        } else {
            this.page++;
        }
    }

    @Override
    public void getActivitiesFail(String t) {
        // Any list failure, including a load-more failure, clears the list and shows the network
        // error text with the retry button.
        if (smartRefreshLayout.isRefreshing())
            smartRefreshLayout.finishRefresh();
        if (!TextUtils.isEmpty(t))
            ToastUtils.showShort(t);
        layout_loading.setVisibility(View.GONE);
        smartRefreshLayout.finishLoadmore();
        activitiesAdapter.setNewData(new ArrayList<>());
        layout_empty.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_empty)).setText("网络错误\n" + "请检查网络连接后重试");
        ((TextView) findViewById(R.id.tv_empty)).setGravity(Gravity.CENTER);
        findViewById(R.id.tvRefresh).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; the same ids cover both bar copies.
        if (v.getId() == R.id.finish) {
            finish();
        } else if (v.getId() == R.id.iv_search) {
            Bundle bundle = new Bundle();
            // Hands the hot list to the search screen through a Serializable cast, so it needs
            // headerBean set and a list object that is Serializable at runtime.
            bundle.putSerializable("data", (Serializable) headerBean.getHotActivity());
            IntentUtils.showIntent(this, SearchActivity.class, bundle);
        } else if (v.getId() == R.id.finish) {
            finish();
        } else if (v.getId() == R.id.tvTime) {//选择时间
            showClassifyPopup(CLASSIFY_TYPE_TIME);
        } else if (v.getId() == R.id.tvClassify) {//选择分类
            showClassifyPopup(CLASSIFY_TYPE_CATEGORY);
        } else if (v.getId() == R.id.ivDate) {//日历筛选
            // Brings the filter bar to the top when getY() is below it, then opens the calendar
            // filter screen.
            if (scroll_layout.getY() < insideFixedBar.getTop())
                scroll_layout.scrollTo(0, insideFixedBar.getTop());
            IntentUtils.showIntent(this, CalendarFilterActivity.class);
        } else if (v.getId() == R.id.tvRefresh) {//重新加载
            // Retry: shows loading, hides the empty view and the retry button, and requests the
            // current page with the current conditions.
            layout_loading.setVisibility(View.VISIBLE);
            layout_empty.setVisibility(View.GONE);
            findViewById(R.id.tvRefresh).setVisibility(View.GONE);
            mPresenter.getActivities(conditionBeanTime.getCode(), conditionBeanCategory.getCode(), page);
        } else if (v.getId() == R.id.ivPlayer) {//视频
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", recommendBean);
            IntentUtils.showIntent(this, VideoActivity.class, bundle);
        } else if (v.getId() == R.id.tvHistory) {//历史浏览
            IntentUtils.showIntent(this, HistoryListActivity.class);
        }
    }

    /*显示筛选框*/
    void showClassifyPopup(int classifyTyp) {
        // isSelectType allows the scroll-stop snap, and selectClassifyTyp tells onItemClick which
        // condition the next pick replaces.
        isSelectType = true;
        selectClassifyTyp = classifyTyp;
        if (scroll_layout.getY() < insideFixedBar.getTop())
            scroll_layout.scrollTo(0, insideFixedBar.getTop());
        // Highlight color and up arrow go on both copies of the opened filter; the dismiss
        // listener restores them.
        Drawable drawable = getResources().getDrawable(R.mipmap.act_icon_up);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        if (classifyTyp == CLASSIFY_TYPE_TIME) {//时间
            // The popup gets the time list and the current selection to mark.
            popupWindow.setListData(headerBean.getTimeConditions(), conditionBeanTime);

            outsideTime.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
            outsideTime.setCompoundDrawables(null, null, drawable, null);

            insideTime.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
            insideTime.setCompoundDrawables(null, null, drawable, null);

        } else if (classifyTyp == CLASSIFY_TYPE_CATEGORY) {//分类
            popupWindow.setListData(headerBean.getCategoryConditions(), conditionBeanCategory);

            outsideClassify.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
            outsideClassify.setCompoundDrawables(null, null, drawable, null);

            insideClassify.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
            insideClassify.setCompoundDrawables(null, null, drawable, null);
        }
        // The popup drops down under whichever bar copy is currently visible.
        if (llOutsideFixed.getVisibility() == View.VISIBLE)
            popupWindow.showAsDropDown(llOutsideFixed);
        else
            popupWindow.showAsDropDown(insideFixedBar);
        // Picks are routed to this activity's onItemClick.
        popupWindow.setSetOnItemClickListener(this);
    }

    @Override
    public void onItemClick(ListHeaderBean.ConditionBean conditionBeanTime) {
        // Lets onScrollStop see that this pick came after the last touch-down.
        clickTypeTime = System.currentTimeMillis();
        // The parameter holds either kind of condition despite its name; selectClassifyTyp decides
        // which field it replaces and which labels change.
        if (selectClassifyTyp == CLASSIFY_TYPE_TIME) {//时间
            this.conditionBeanTime = conditionBeanTime;
            insideTime.setText(conditionBeanTime.getValue());
            outsideTime.setText(conditionBeanTime.getValue());
        } else if (selectClassifyTyp == CLASSIFY_TYPE_CATEGORY) {//分类
            this.conditionBeanCategory = conditionBeanTime;
            insideClassify.setText(conditionBeanTime.getValue());
            outsideClassify.setText(conditionBeanTime.getValue());
        }
        // A new pick resets paging and reloads from the first page with both current conditions.
        page = ApiConfig.pageStart;
        layout_empty.setVisibility(View.GONE);
        layout_loading.setVisibility(View.VISIBLE);
        mPresenter.getActivities(this.conditionBeanTime.getCode(), conditionBeanCategory.getCode(), page);
    }

    @Override
    public void showLoading() {
        // Shows the base class loading overlay.
        showLoadSir();
    }

    @Override
    public void hideLoading() {
        // Switches the base class overlay to its success state.
        showLoadSuccess();
    }

    /**
     * This view-interface callback and the four after it have empty bodies.
     */
    @Override
    public void visible(boolean addTop, View v) {
    }

    @Override
    public void gone(boolean addTop, View v) {
    }

    @Override
    public void toastShort(String t) {
    }

    @Override
    public void toastLong(String t) {
    }

    @Override
    public void inVisible(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Autoplay is stopped and the images cleared before the field is set to null.
        if (banner != null) {
            banner.stopAutoPlay();
        }
        if (banner != null) {
            banner.update(new ArrayList<>());
        }
        banner = null;

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Autoplay runs only while the screen is started and the banner view is VISIBLE; onStop
        // pauses it.
        if (this.banner.getVisibility() == View.VISIBLE) {
            this.banner.startAutoPlay();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.banner.getVisibility() == View.VISIBLE) {
            this.banner.stopAutoPlay();
        }
    }
}
