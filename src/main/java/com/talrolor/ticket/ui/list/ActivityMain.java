/*
 * Shows a filterable, paged list of activities under a collapsing header that holds a
 * recommendation banner and a horizontal hot-activities strip. On start, initData asks the
 * presenter for the index data. getIndexData then fills the header and picks default time and
 * category conditions, and a one-shot layout callback requests the first list page. Scrolling near
 * the end or pulling up calls loadMoreData for the next page. Choosing a condition from
 * ClassifyPopupWindow resets to the first page and reloads. The flags isLoading and isLastPage,
 * together with the page counter, are shared by every load path and by the presenter callbacks
 * that answer them.
 */
package com.talrolor.ticket.ui.list;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.talrolor.ui.model.HomeCarouselBean;
import com.talrolor.ui.weight.CustomBanner;
import com.blankj.utilcode.util.ScreenUtils;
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

public class ActivityMain extends BaseFrameActivity<ActivityPresenter, ActivityModel> implements ActivityContract.View, ClassifyPopupWindow.setOnItemClickListener {
    RelativeLayout rlClassify;
    AppBarLayout appBarLayout;
    RecyclerView recyclerView, recyclerViewHot;
    LinearLayoutManager layoutManager;
    ClassifyPopupWindow classifyPopupWindow;
    View layout_loading, layout_empty;
    SmartRefreshLayout refreshLayout;
    CustomBanner banner;
    SeekBar seekBar;
    TextView tvTime, tvClassify;
    /**
     * Which filter tab (CLASSIFY_TYPE_TIME or CLASSIFY_TYPE_CATEGORY) opened the popup last;
     * onItemClick reads it to decide which condition the chosen item replaces.
     */
    int selectClassifyTyp;
    /**
     * Set to the click time in onItemClick; no code here reads it.
     */
    long clickTypeTime;
    ListHeaderBean headerBean;
    ListHeaderBean.ConditionBean conditionBeanTime, conditionBeanCategory;
    /**
     * isSelectType lets the offset listener open the popup once per tab click. isLoading and
     * isLastPage stop duplicate or pointless page requests. isShow limits the category setup to
     * one layout pass per index load. isFirst lets the intent's type preselect a category only on
     * the first load.
     */
    boolean isSelectType = false, isLoading = false, isLastPage = false, isShow = false, isFirst = true;
    static final int CLASSIFY_TYPE_TIME = 1;
    static final int CLASSIFY_TYPE_CATEGORY = 2;
    /**
     * Category code passed in the launching intent under "type", used to preselect a category tab.
     */
    String type;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.finish) {
            finish();
        } else if (v.getId() == R.id.tvTime) {
            showClassifyPopup(CLASSIFY_TYPE_TIME);
        } else if (v.getId() == R.id.tvClassify) {
            showClassifyPopup(CLASSIFY_TYPE_CATEGORY);
        } else if (v.getId() == R.id.ivDate) {
            // Collapses the header before opening the calendar filter screen.
            appBarLayout.setExpanded(false, true);
            IntentUtils.showIntent(this, CalendarFilterActivity.class);
        } else if (v.getId() == R.id.tvRefresh) {
            // Retry path shown after getActivitiesFail: puts back the loading view and re-requests
            // the current page with the current conditions.
            layout_loading.setVisibility(View.VISIBLE);
            layout_empty.setVisibility(View.GONE);
            findViewById(R.id.tvRefresh).setVisibility(View.GONE);
            mPresenter.getActivities(conditionBeanTime.getCode(), conditionBeanCategory.getCode(), page);
        } else if (v.getId() == R.id.ivPlayer) {
            Bundle bundle = new Bundle();
            // recommendBean holds the banner item last selected by page change or click, so the
            // player opens what the banner currently shows.
            bundle.putSerializable("data", recommendBean);
            IntentUtils.showIntent(this, VideoActivity.class, bundle);
        } else if (v.getId() == R.id.tvHistory) {
            IntentUtils.showIntent(ActivityMain.this, HistoryListActivity.class);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initView() {
        appBarLayout = findViewById(R.id.app_bar);
        refreshLayout = findViewById(R.id.refreshLayout);
        llHotActivities = findViewById(R.id.llHotActivities);
        banner = findViewById(R.id.banner);
        seekBar = findViewById(R.id.seekBar);

        tvTime = findViewById(R.id.tvTime);
        rlClassify = findViewById(R.id.rlClassify);
        tvClassify = findViewById(R.id.tvClassify);
        layout_empty = findViewById(R.id.layout_empty);
        layout_loading = findViewById(R.id.layout_loading);
        recyclerViewHot = findViewById(R.id.hotActivitiesRecycler);

        recyclerView = findViewById(R.id.recyclerView);
        // A minimum height of one screen lets the list scroll far enough to fully collapse the app
        // bar even when it holds few items, which the filter popup waits for.
        recyclerView.setMinimumHeight(ScreenUtils.getScreenHeight());

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        HashMap<String, Integer> map = new HashMap<>();
        // RecycleViewDivider reads the "bottom_decoration" key from this map; 24dp is converted to
        // pixels for the current screen density.
        map.put("bottom_decoration", UnitUtils.dip2px(this, 24));
        recyclerView.addItemDecoration(new RecycleViewDivider(map));
        activitiesAdapter = new ActivitiesAdapter(R.layout.item_activity);
        recyclerView.setAdapter(activitiesAdapter);

        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.hasFixedSize();
        // Animations are off, so replacing the whole list with setNewData shows no change
        // animation.
        recyclerView.setItemAnimator(null);

        recyclerViewHot.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        hotActivitiesAdapter = new HotActivitiesAdapter(this, R.layout.item_activity_hot, new ArrayList<>());
        recyclerViewHot.setAdapter(hotActivitiesAdapter);

        // setListener registers a dismiss listener on this popup, so it must exist before
        // setListener runs.
        if (null == classifyPopupWindow) {
            classifyPopupWindow = new ClassifyPopupWindow(this);
        }

        //设置banner样式
        banner.setImages(new ArrayList<>())
                //设置图片加载器
                .setImageLoader(new BannerGlideRoundImageLoader(R.mipmap.act_img_banner))
                .setBannerStyle(6)
                //设置轮播间隔
                .setDelayTime(4000)
                .start();

        // Side padding of 9dp on the seek bar, converted with dip2px.
        seekBar.setPadding(UnitUtils.dip2px(this, 9), 0, UnitUtils.dip2px(this, 9), 0);

        // Presumably wraps llContent in the base class's loading, success and failure status
        // views, which showLoading, hideLoading and getIndexDataFail switch between.
        initLoadingStatusViewIfNeed(findViewById(R.id.llContent));
    }

    /**
     * Collapses the app bar with animation and waits until it is fully collapsed before showing
     * the popup, so the popup drops down from the filter row in its final position. The listener
     * removes itself once it has fired.
     */
    void showClassifyPopup(final int selectClassifyTyp) {
        isSelectType = true;
        this.selectClassifyTyp = selectClassifyTyp;
        appBarLayout.setExpanded(false, true);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Guards against acting again if an offset change arrives after the popup has
                // already been shown for this click.
                if (isSelectType) {
                    final int scrollRange = appBarLayout.getTotalScrollRange();
                    // Fully collapsed when the offset's magnitude reaches the total scroll range.
                    // For example, a range of 600 is reached when verticalOffset is -600.
                    if (Math.abs(verticalOffset) >= scrollRange) {
                        appBarLayout.removeOnOffsetChangedListener(this);
                        Drawable drawableRight = getResources().getDrawable(R.mipmap.act_icon_up);
                        // setCompoundDrawables draws nothing unless bounds are set, so they are
                        // set to the icon's intrinsic size.
                        drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
                        if (selectClassifyTyp == CLASSIFY_TYPE_TIME) {
                            // Passes the current selection along with the options so the popup can
                            // mark it. The tab is then tinted and given the up arrow while open.
                            classifyPopupWindow.setListData(headerBean.getTimeConditions(), conditionBeanTime);
                            tvTime.setTextColor(ActivityMain.this.getResources().getColor(R.color.Color_1DB4A3));
                            tvTime.setCompoundDrawables(null, null, drawableRight, null);
                        } else if (selectClassifyTyp == CLASSIFY_TYPE_CATEGORY) {
                            classifyPopupWindow.setListData(headerBean.getCategoryConditions(), conditionBeanCategory);
                            tvClassify.setTextColor(ActivityMain.this.getResources().getColor(R.color.Color_1DB4A3));
                            tvClassify.setCompoundDrawables(null, null, drawableRight, null);
                        }
                        classifyPopupWindow.showAsDropDown(rlClassify);
                        // The listener is registered each time the popup opens; picks come back
                        // through onItemClick.
                        classifyPopupWindow.setSetOnItemClickListener(ActivityMain.this);
                        isSelectType = false;
                    }
                }
            }
        });

    }

    @Override
    public void initData() {
        // Records a display event tagged with the current city before any data loads.
        UMClickAgentUtils.onEvent(this, "new_activity_list_display", UMClickAgentUtils.BY_PROJECT, UMClickAgentUtils.getCITY_STRING());
        showLoading();
        type = getIntent().getStringExtra("type");
        // Only the header data is requested here; the list itself is requested once getIndexData
        // has chosen default conditions.
        mPresenter.getIndexData();

    }

    @Override
    public void initToolsbar() {
        setTitle("阿那亚热门活动");
    }

    @Override
    public void setListener() {
        findViewById(R.id.tvTime).setOnClickListener(this);
        findViewById(R.id.tvClassify).setOnClickListener(this);
        findViewById(R.id.ivDate).setOnClickListener(this);
        findViewById(R.id.tvRefresh).setOnClickListener(this);
        findViewById(R.id.tvHistory).setOnClickListener(this);

        // Starts the next page early: when the last visible position is within five of the end.
        // With 20 items, 6 children and the first visible at 9, 6 + 9 = 15 >= 15, so a load
        // starts. firstItem >= 0 skips the NO_POSITION value (-1) reported for an empty list.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int childCount = layoutManager.getChildCount();
                int itemCount = layoutManager.getItemCount();
                int firstItem = layoutManager.findFirstVisibleItemPosition();

                // isLoading stays true until a presenter callback clears it, so repeated scroll
                // events make only one request.
                if (!isLoading && !isLastPage) {
                    if ((childCount + firstItem) >= itemCount - 5 && firstItem >= 0) {
                        loadMoreData();
                    }
                }
            }
        });

        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh goes back to the first page and reloads the header. The list is
                // then re-requested by the layout listener that getIndexData installs.
                page = ApiConfig.pageStart;
                layout_empty.setVisibility(View.GONE);
                mPresenter.getIndexData();

            }
        });

        //加載更多
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                if (!isLoading && !isLastPage) {
                    loadMoreData();
                }
            }
        });

        //popup消失监听
        classifyPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores both tabs to the neutral color and down arrow, whichever tab opened the
                // popup.
                Drawable drawableRight = getResources().getDrawable(R.mipmap.act_icon_down);
                drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
                tvTime.setTextColor(ActivityMain.this.getResources().getColor(R.color.Color_58595B));
                tvTime.setCompoundDrawables(null, null, drawableRight, null);
                tvClassify.setTextColor(ActivityMain.this.getResources().getColor(R.color.Color_58595B));
                tvClassify.setCompoundDrawables(null, null, drawableRight, null);
            }
        });

        //热门活动监听
        hotActivitiesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                UMClickAgentUtils.onEvent(
                        ActivityMain.this,
                        "new_activity_list_hot_click",
                        UMClickAgentUtils.BY_TITLE,
                        "新活动-列表-热门活动-点击-" + hotActivitiesAdapter.getData().get(position).getTitle());

                // Analytics gets the tapped item's title. The detail screen is then opened with
                // the item's id.
                intoDetail(hotActivitiesAdapter.getData().get(position).getId());
            }
        });

        //列表监听
        activitiesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                intoDetail(activitiesAdapter.getData().get(position).getId());
            }
        });

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Both the id and recommendBean come from the header's recommendation list at the
                // clicked position. That list is the one converted into banner images in
                // getIndexData, so positions match.
                String id = headerBean.getRecommendActivity().get(position).getId();
                recommendBean = headerBean.getRecommendActivity().get(position);
                Bundle intent = new Bundle();
                HashMap map = new HashMap();
                // Type 1 items open the video player muted with the whole bean. Any other type
                // opens the detail screen by id. The analytics map records which branch ran.
                if (recommendBean.getType() == 1) {
                    map.put(UMClickAgentUtils.BY_CATEGORY, "新活动-轮播-图片-点击");
                    intent.putSerializable("data", recommendBean);
                    intent.putBoolean("mute", true);
                    IntentUtils.showIntent(ActivityMain.this, VideoActivity.class, intent);
                } else {
                    map.put(UMClickAgentUtils.BY_CATEGORY, "新活动-轮播-视频-点击");
                    intoDetail(id);
                }
                map.put(UMClickAgentUtils.BY_TITLE, "新活动-轮播-点击-" + headerBean.getRecommendActivity().get(position).getTitle());
                UMClickAgentUtils.onEvent(ActivityMain.this, "new_activity_banner_click", map);
            }
        });

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Ignores positions outside the recommendation list, so the lookup below stays in
                // range.
                if (position >= headerBean.getRecommendActivity().size()) {
                    return;
                }
                recommendBean = headerBean.getRecommendActivity().get(position);
                // The seek bar's maximum is the item count minus one, so a page index maps
                // straight to its progress value.
                seekBar.setProgress(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Does nothing if AppManager reports a DetailActivity already added, so a second tap cannot
     * stack two detail screens. Otherwise it passes the id under "data".
     */
    void intoDetail(String id) {
        Bundle intent = new Bundle();
        if (AppManager.getAppManager().isAddActivity(DetailActivity.class)) {
            return;
        }
        intent.putString("data", id);
        IntentUtils.showIntentGreen(this, DetailActivity.class, intent);
    }

    /**
     * Requests page + 1 without changing page. page advances only when getActivitiesLoadMore
     * receives a non-empty result, so it always names the last page appended. For example, from
     * page P a successful load makes it P + 1, and an empty or failed load leaves it at P.
     */
    public void loadMoreData() {
        isLoading = true;
        mPresenter.getActivities(conditionBeanTime.getCode(), conditionBeanCategory.getCode(), page + 1);
    }

    @Override
    public void getIndexData(ListHeaderBean headerBean) {
        this.headerBean = headerBean;

        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }

        // Reset so the layout listener added below runs its setup again for this load.
        isShow = false;
        if (headerBean.getRecommendActivity() != null && headerBean.getRecommendActivity().size() != 0) {

            findViewById(R.id.rlBanner).setVisibility(View.VISIBLE);
            List<HomeCarouselBean> list = new ArrayList<>();
            // Converts each recommendation into the banner's own model, keeping type, video url,
            // id and image in list order.
            for (ListHeaderBean.RecommendBean bean : headerBean.getRecommendActivity()) {
                HomeCarouselBean carouselBean = new HomeCarouselBean();
                carouselBean.setContent_type(bean.getType());
                carouselBean.setVideo_url(bean.getVideoUrl());
                carouselBean.setId(bean.getId());
                carouselBean.setImage(bean.getImagePath());
                list.add(carouselBean);
            }
            banner.update(list);
            // A seek bar is only useful with two or more pages. For example, 4 items give a
            // maximum of 3, matching page indexes 0 to 3.
            if (list.size() > 1) {
                seekBar.setVisibility(View.VISIBLE);
                seekBar.setMax(list.size() - 1);
            } else {
                seekBar.setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.rlBanner).setVisibility(View.GONE);
        }

        if (null != headerBean.getHotActivity() && headerBean.getHotActivity().size() != 0) {
            llHotActivities.setVisibility(View.VISIBLE);
            hotActivitiesAdapter.setNewData(headerBean.getHotActivity());
        } else {
            llHotActivities.setVisibility(View.GONE);
        }

        // Only fills the time condition when none is chosen yet, so a refresh keeps the user's
        // time filter. The first option is the default.
        if (conditionBeanTime == null) {
            if (headerBean.getTimeConditions() != null && headerBean.getTimeConditions().size() > 0) {
                conditionBeanTime = headerBean.getTimeConditions().get(0);
                tvTime.setText(conditionBeanTime.getValue());
            }
        }

        // Waits for a layout pass after the header views change before choosing the category and
        // requesting the list. The isShow check means only the first pass after each index load
        // does this, even though each load adds another listener.
        findViewById(R.id.rlBanner).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isShow) {
                    return;
                }
                isShow = true;
                List<ListHeaderBean.ConditionBean> listCategory = headerBean.getCategoryConditions();
                // A category already chosen is kept across refreshes; one is picked only when none
                // exists and the server sent options.
                if (conditionBeanCategory == null && listCategory != null && listCategory.size() > 0) {

                    // 首次进入时按传入的type预选分类
                    if (!TextUtils.isEmpty(type) && isFirst) {
                        isFirst = false;
                        for (ListHeaderBean.ConditionBean onBean : listCategory) {
                            // Matches the intent's type against each option's code. On a match, it
                            // collapses the header so the filtered list is in view.
                            if (onBean.code.equals(type)) {
                                conditionBeanCategory = onBean;
                                appBarLayout.setExpanded(false, true);
                                break;
                            }

                        }
                    }

                    // Falls back to the first category when no type was given or none matched.
                    if (conditionBeanCategory == null) {
                        conditionBeanCategory = listCategory.get(0);
                    }
                    tvClassify.setText(conditionBeanCategory.getValue());
                }


                // Requests the current page with both chosen conditions; getActivities receives
                // the result.
                mPresenter.getActivities(conditionBeanTime.getCode(), conditionBeanCategory.getCode(), page);
            }
        });
        // Resets the title with a search icon. The icon hands the hot activity list to the search
        // screen as a Serializable.
        setTitle("阿那亚热门活动", getDrawable(R.mipmap.act_icon_search), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", (Serializable) headerBean.getHotActivity());
                IntentUtils.showIntent(ActivityMain.this, SearchActivity.class, bundle);
            }
        });
    }

    @Override
    public void getIndexDataFail() {
        // Switches the status view to its failure state and stops any pull-to-refresh spinner.
        showLoadFailed();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void getActivities(List<ActivityItemBean> list, int page) {
        isLoading = false;
        hideLoading();
        layout_loading.setVisibility(View.GONE);
        layout_empty.setVisibility(View.GONE);
        if (list.size() == 0) {
            refreshLayout.setEnableLoadmore(false);
            isLastPage = true;
            ((TextView) findViewById(R.id.tv_empty)).setText("没有找到符合条件的活动\n您可以更改筛选条件重新尝试");
            layout_empty.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setEnableLoadmore(true);
            isLastPage = false;
        }

        activitiesAdapter.setNewData(list);
    }

    @Override
    public void getActivitiesLoadMore(List<ActivityItemBean> list, int page) {
        isLoading = false;
        refreshLayout.finishLoadmore();
        activitiesAdapter.addData(list);
        if (list.size() == 0) {
            refreshLayout.setEnableLoadmore(false);
            isLastPage = true;
        } else {
            isLastPage = false;
            ActivityMain.this.page++;
        }
    }

    @Override
    public void getActivitiesFail(String string) {
        isLoading = false;
        refreshLayout.finishLoadmore();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (!TextUtils.isEmpty(string)) ToastUtils.showShort(string);
        layout_loading.setVisibility(View.GONE);
        activitiesAdapter.setNewData(new ArrayList<>());
        layout_empty.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_empty)).setText("网络错误\n请检查网络连接后重试");
        ((TextView) findViewById(R.id.tv_empty)).setGravity(Gravity.CENTER);
        findViewById(R.id.tvRefresh).setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        // Delegates to the base class's status-view helpers.
        showLoadSir();
    }

    @Override
    public void hideLoading() {
        showLoadSuccess();
    }

    @Override
    public void visible(boolean showLoading, View view) {

    }

    @Override
    public void gone(boolean showLoading, View view) {

    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void toastShort(String message) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void onItemClick(ListHeaderBean.ConditionBean conditionBean) {
        clickTypeTime = System.currentTimeMillis();
        if (selectClassifyTyp == CLASSIFY_TYPE_TIME) {
            conditionBeanTime = conditionBean;
            tvTime.setText(conditionBean.getValue());
        } else if (selectClassifyTyp == CLASSIFY_TYPE_CATEGORY) {
            conditionBeanCategory = conditionBean;
            tvClassify.setText(conditionBean.getValue());
        }

        page = ApiConfig.pageStart;

        layout_empty.setVisibility(View.GONE);
        layout_loading.setVisibility(View.VISIBLE);

        mPresenter.getActivities(conditionBeanTime.getCode(), conditionBeanCategory.getCode(), page);
    }

    /**
     * Created in initView and used by the click and load callbacks; recommendBean tracks the
     * banner's current item.
     */
    ActivitiesAdapter activitiesAdapter;
    HotActivitiesAdapter hotActivitiesAdapter;
    ListHeaderBean.RecommendBean recommendBean;
    private LinearLayout llHotActivities;

    @Override
    protected void onDestroy() {
        // Stops autoplay and clears the banner's images, then drops the reference.
        super.onDestroy();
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
        // Autoplay only runs while the banner is visible and the screen is started; onStop pauses
        // it under the same condition.
        if (banner.getVisibility() == View.VISIBLE) {
            banner.startAutoPlay();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (banner.getVisibility() == View.VISIBLE) {
            banner.stopAutoPlay();
        }

    }


}
