/*
 * Shows a hotel list screen. Each load first fetches the server time to set the default check-in
 * and check-out dates. It then loads the index (banner media, sort conditions, city list) and then
 * pages hotel results through the presenter. getData starts the chain: both server-time callbacks
 * end in setDate, which sets the dates and asks for the index, and the index callback picks the
 * first sort condition and requests page 1. The date strings, search word, sort id, menu item id,
 * region code and page are shared fields that every list request reads, and the dates are mirrored
 * into the static HotelCalendarConstant so other screens see the same range.
 */
package com.talrolor.hotel.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talrolor.calendarhotel.ui.HotelCalendarActivity;
import com.talrolor.calendarhotel.uitls.DateUtils;
import com.talrolor.calendarhotel.uitls.HotelCalendarConstant;
import com.talrolor.hotel.R;
import com.talrolor.hotel.adapter.HotelHomeAdapter;
import com.talrolor.hotel.bean.HotelHomeEntity;
import com.talrolor.hotel.bean.HotelIndexBean;
import com.talrolor.hotel.bean.LoopMedias;
import com.talrolor.hotel.ui.city.CityListActivity;
import com.talrolor.hotel.ui.detail.HotelDetailActivity;
import com.talrolor.hotel.ui.search.HotelSearchActivity;
import com.talrolor.hotel.weight.DatesSelectButton;
import com.talrolor.hotel.weight.SortPopupWindow;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.constant.Constant;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.loader.BannerGlideImageLoader;
import com.talrolor.library.model.AreaBean;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.EdittextClear;
import com.talrolor.library.weight.refresh.RefreshHeaderView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements SortPopupWindow.onItemClick so that a choice in the sort popup comes back through
 * onSortItemClick and reloads the list with the new sort id.
 */
public class HotelHomeFragment extends BaseFrameFragment<HotelHomePresenter, HotelHomeModel> implements HotelHomeContract.View, SortPopupWindow.onItemClick {
    TextView tvCheckInDate;
    TextView tvCheckOutDate;
    TextView tvDays;
    View layoutKuandai;

    TextView tvCondition;
    TextView tvHotelCity;
    LinearLayout llSort;
    View viewHeader;
    ImageView ivMap;
    private EdittextClear mSearchEdit;
    TextView tvSort;
    Banner banner;
    ImageView ivPlayer;

    /**
     * Set once in initView from the last chosen area. It decides which date and sort widgets every
     * later update writes to: the kuandai bar (check-in and check-out text, nights, tvCondition)
     * or the DatesSelectButton and tvSort.
     */
    boolean isKuandai;

    private ImageView mClear;
    private ImageView mSearchIcon;
    private RefreshHeaderView mStoreHouseHeader;
    private RecyclerView mSwipeTarget;
    private SmartRefreshLayout mRefreshLayout;
    private LinearLayout mSwipeTargetLayout;
    private DatesSelectButton mDate;

    private HotelHomeAdapter mAdapter;
    View layoutEmpty;
    /**
     * Number of the last page loaded. getHotelList resets it to 1, and load-more asks for page + 1
     * but only increments it when that call returns data, so an empty load-more asks for the same
     * page again next time.
     */
    int page;

    /**
     * Re-read from the fragment argument "id" on each getHotelList call and sent with every list
     * request and to the map screen.
     */
    String hotel_menus_items_id;
    String sort_id;
    /**
     * Id of the selected city. It is set from the first entry of the kuandai city list or from a
     * CHANGE_HOTEL_CITY event, and stays null until one of them happens.
     */
    String region_son_code;
    String searchName = "";
    /**
     * Date strings built by DateUtils. Every assignment also copies them into
     * HotelCalendarConstant, except that Event reads them back from it.
     */
    private String mStartTime;
    private String mEndTime;
    /**
     * Default zone, replaced in initData when the area list has an entry for AppNetConfig.AREA_ID.
     */
    String timeZone = "Asia/Shanghai";
    /**
     * Created on the first sort tap and then reused; setData is called only at creation.
     */
    SortPopupWindow popupWindow;


    List<HotelIndexBean.SortCondition> sortConditionList;
    List<HotelIndexBean.SortCondition> kuandai_city_list;
    HotelIndexBean.SortCondition selectHotelCity;
    List<LoopMedias> loop_medias;
    NestedScrollView scroll_layout;
    long serviceTime;//毫秒


    @Override
    public int getLayoutId() {
        return R.layout.activity_hotel_home;
    }


    @Override
    public void initView() {
        // Paired with unregister in onDestroy, not onDestroyView, so calendar and city events
        // still reach this fragment while it is hidden.
        EventBus.getDefault().register(this);
        ivMap = rootView.findViewById(R.id.ivMap);
        tvCheckInDate = rootView.findViewById(R.id.tvCheckInDate);
        tvCheckOutDate = rootView.findViewById(R.id.tvCheckOutDate);
        tvHotelCity = rootView.findViewById(R.id.tvHotelCity);
        tvDays = rootView.findViewById(R.id.tvDays);
        tvCondition = rootView.findViewById(R.id.tvCondition);
        layoutKuandai = rootView.findViewById(R.id.layoutKuandai);
        llSort = rootView.findViewById(R.id.llSort);
        viewHeader = rootView.findViewById(R.id.viewHeader);
        mStoreHouseHeader = rootView.findViewById(R.id.storeHouseHeader);
        mSwipeTarget = rootView.findViewById(R.id.swipe_target);
        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        mSwipeTargetLayout = rootView.findViewById(R.id.swipe_target_layout);
        mSwipeTarget.setLayoutManager(new LinearLayoutManager(context));
        mClear = rootView.findViewById(R.id.ivClear);
        mSearchIcon = rootView.findViewById(R.id.ivSearch);
        mDate = rootView.findViewById(R.id.date);
        mSearchEdit = rootView.findViewById(R.id.search_edit);
        tvSort = rootView.findViewById(R.id.tvSort);
        banner = rootView.findViewById(R.id.banner);
        ivPlayer = rootView.findViewById(R.id.ivPlayer);

        // Without focus in touch mode, a tap fires the click listener, which opens the search
        // screen, instead of bringing up the keyboard here.
        mSearchEdit.setFocusableInTouchMode(false);

        mAdapter = new HotelHomeAdapter(getActivity(), R.layout.hotel_home_adapter);
        mSwipeTarget.setAdapter(mAdapter);

        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        layoutEmpty = rootView.findViewById(R.id.layoutEmpty);
        // The empty view fills at least half the screen; on a 1920 px tall display its minimum
        // height is 960 px.
        layoutEmpty.setMinimumHeight(heightPixels / 2);
        ((TextView) layoutEmpty.findViewById(R.id.tv_empty)).setText("暂无酒店数据");

        scroll_layout = rootView.findViewById(R.id.scroll_layout);

        initLoadingStatusViewIfNeed(rootView.findViewById(R.id.viewHeader));
        // banner 高度按屏宽减去左右边距后的 0.6 倍
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: with a 1080 px wide screen and 96 px returned for 32 dp, the height is (1080 -
        // 96) * 0.6 = 590.4, cast down to 590.
        int height = (int) ((dm.widthPixels - UnitUtils.dip2px(context, 32)) * 0.6);
        layoutParams.height = height;
        banner.setLayoutParams(layoutParams);

        // Argument "type" true hides the search bar entirely. Otherwise the hint depends on
        // whether the last area is the japan project id, and an empty japan id always gives the
        // hotel-name hint.
        if (getArguments() != null) {
            if (getArguments().getBoolean("type", false)) {
                rootView.findViewById(R.id.llSearch).setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(AppConfig.INSTANCE.getJapan_project_id()) && AppConfig.INSTANCE.getLastArea() != null && AppConfig.INSTANCE.getJapan_project_id().equals(AppConfig.INSTANCE.getLastArea().getArea_id())) {
                    mSearchEdit.setHint("输入搜索内容");
                } else {
                    mSearchEdit.setHint("输入酒店名称");
                }
            }
        }

        AreaBean lastArea = AppConfig.INSTANCE.getLastArea();
        String project_id = AppConfig.INSTANCE.getKuandai_project_id();
        // Kuandai mode needs a non-empty project id that equals the last area's id. It swaps the
        // sort bar and map button for the kuandai bar.
        if (!TextUtils.isEmpty(project_id) && lastArea != null && lastArea.getArea_id().equals(project_id)) {
            isKuandai = true;
            layoutKuandai.setVisibility(View.VISIBLE);
            llSort.setVisibility(View.GONE);
            ivMap.setVisibility(View.GONE);
        } else {
            isKuandai = false;
        }
        // Starts the chain of server time, then dates, then index, then first list page.
        getData();
    }

    @Override
    public void initData() {
        // indexOf finds an entry only if AreaBean.equals treats a bean built from the id alone as
        // equal to the stored one.
        List<AreaBean> list = AppConfig.INSTANCE.getAreaList();
        if (list != null) {
            AreaBean areaBean = new AreaBean(AppNetConfig.AREA_ID);
            int index = list.indexOf(areaBean);
            // With no match, or with no area list at all, timeZone keeps its default.
            if (index >= 0) {
                timeZone = list.get(index).getTimeZone();
            }
        }
        getData();
    }


    /**
     * Handles page-1 results from getHotelList, whether the trigger was the first load, a refresh
     * or a change of filter.
     */
    @Override
    public void hotelHomeData(List<HotelHomeEntity> data) {
        // Scrolls back to the top so a new result set starts at its first item.
        scroll_layout.scrollTo(0, 0);
        // An empty result clears the list, shows the empty view and turns off load-more. It
        // returns before showLoadSuccess and before finishLoadmore.
        if (data == null || data.size() == 0) {
            mAdapter.setNewData(null);
            rootView.findViewById(R.id.layoutEmpty).setVisibility(View.VISIBLE);
            mRefreshLayout.finishRefresh();
            mRefreshLayout.setEnableLoadmore(false);
            return;
        }
        showLoadSuccess();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        // Both branches leave the adapter holding just this page: addData onto an empty list, or
        // setNewData to replace the previous results.
        if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
            mAdapter.addData(data);
        } else {
            mAdapter.setNewData(data);
        }
        // Load-more is turned back on here, since an earlier empty result may have turned it off.
        mRefreshLayout.setEnableLoadmore(true);
    }

    /**
     * Handles results for page + 1. Only a non-empty result appends items and advances page; an
     * empty one shows a toast and leaves load-more enabled.
     */
    @Override
    public void hotelHomeDataLoadMore(List<HotelHomeEntity> data) {
        mRefreshLayout.finishLoadmore();
        if (data != null && data.size() > 0) {
            page++;
            mAdapter.addData(data);
        } else {
            ToastUtils.showLong("没有更多数据～");
        }
    }

    /**
     * The bean is dereferenced at once, so the presenter must deliver a non-null bean here.
     */
    @Override
    public void getHomeIndexSort(HotelIndexBean bean) {
        showLoadSuccess();
        viewHeader.setVisibility(View.VISIBLE);
        kuandai_city_list = bean.getKuandai_city_list();
        sortConditionList = bean.getSort_condition();
        loop_medias = bean.getLoop_medias();

        // Image URLs are collected in the same order as loop_medias, so a banner position indexes
        // loop_medias directly in the click and page listeners.
        if (loop_medias != null && loop_medias.size() > 0) {
            rootView.findViewById(R.id.rlBanner).setVisibility(View.VISIBLE);
            List<String> images = new ArrayList<>();
            for (LoopMedias media : loop_medias) {
                images.add(media.getImage_url());
            }
            banner.setVisibility(View.VISIBLE);
            // Slides change every 4000 ms.
            banner.setImages(images)
                    .setBannerStyle(6)
                    .setImageLoader(new BannerGlideImageLoader())
                    .setDelayTime(4000)
                    .start();
        } else {
            rootView.findViewById(R.id.rlBanner).setVisibility(View.GONE);
        }
        // The first condition becomes the default sort and the list is requested from here. If no
        // conditions arrive, sort_id stays empty, no list is requested, and pull-to-refresh calls
        // getData again.
        if (sortConditionList != null && sortConditionList.size() > 0) {
            if (isKuandai) {
                tvCondition.setVisibility(View.VISIBLE);
                tvCondition.setText(sortConditionList.get(0).getName());
            } else {
                tvSort.setVisibility(View.VISIBLE);
                tvSort.setText(sortConditionList.get(0).getName());
            }
            sort_id = sortConditionList.get(0).getId();
            sortConditionList.get(0).setSelect(true);
            // This runs before the city block below, so this request carries whatever
            // region_son_code held beforehand, which is null on the first load.
            getHotelList(searchName);
        }
        if (kuandai_city_list != null && kuandai_city_list.size() > 0) {
            tvHotelCity.setVisibility(View.VISIBLE);
            // The first city is the default and its id becomes the region code for later list
            // requests.
            selectHotelCity = kuandai_city_list.get(0);
            region_son_code = selectHotelCity.getId();
            tvHotelCity.setText(selectHotelCity.getName());
        } else {
            tvHotelCity.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the failure page; its retry button restarts the whole chain from the server time.
     */
    @Override
    public void getHomeIndexFail() {
        super.showLoadFailed("网络错误\n请检查网络连接后重试", 0, "重新加载", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
    }


    /**
     * Entry point for a full reload; the work continues in the presenter's server-time callbacks.
     */
    void getData() {
        mPresenter.getServerTime();
    }

    @Override
    public void getServerTime(long serverTime) {
        // The server time arrives in seconds; setDate expects milliseconds, so a value of 5
        // becomes 5000.
        setDate(serverTime * 1000);
    }

    @Override
    public void getServerTimeFail() {//取不到服务器时间时，用缓存的服务时间，否则取手机时间
        long curTime = System.currentTimeMillis();
        // Constant.SERVICE_TIME is parsed in the area's time zone. The phone clock is used only
        // when that cached string is empty.
        setDate(!TextUtils.isEmpty(Constant.SERVICE_TIME) ? DateUtils.getCalendar(timeZone).formatYYMMDDHHmmssFormatDate(Constant.SERVICE_TIME).getTime() : curTime);
    }

    /**
     * Sets today and tomorrow in the area's time zone, refreshes the visible date widgets and then
     * requests the index. The dates are in place before any list request is made.
     */
    void setDate(long serverTime) {
        serviceTime = serverTime;
        HotelCalendarConstant.STARTTIME = mStartTime = DateUtils.getCalendar(timeZone).currentYYYYMMDD(serverTime);//当前日期
        HotelCalendarConstant.ENDTTIME = mEndTime = DateUtils.getCalendar(timeZone).tomorrowHHmmTime(serverTime);//后一天
        // Lets other subscribers to HOTEL_CALENDAR learn that the default range in
        // HotelCalendarConstant has been set.
        EventBus.getDefault().post(new MessageEvent(EventCode.HOTEL_CALENDAR));
        if (isKuandai) {
            tvCheckInDate.setText(DateUtils.getCalendar(timeZone).formatMMddDate(DateUtils.getCalendar(timeZone).formatYYMMDDFormatDate(mStartTime), "MM-dd"));
            tvCheckOutDate.setText(DateUtils.getCalendar(timeZone).formatMMddDate(DateUtils.getCalendar(timeZone).formatYYMMDDFormatDate(mEndTime), "MM-dd"));
            // Nights are counted between the two parsed dates; for today and tomorrow the label
            // reads "共1晚".
            long days = DateUtils.getCalendar(timeZone).getTimeDistance(DateUtils.getCalendar(timeZone).formatYYMMDDFormatDate(mStartTime), DateUtils.getCalendar(timeZone).formatYYMMDDFormatDate(mEndTime));
            tvDays.setText("共" + days + "晚");
        } else {
            mDate.initDates(mStartTime, mEndTime, timeZone);
        }
        // The index request comes last, because its callback issues the first list request, which
        // reads mStartTime and mEndTime.
        mPresenter.getHomeIndexSort();
    }

    @Override
    public void setListener() {
        tvHotelCity.setOnClickListener(this);
        rootView.findViewById(R.id.llDate).setOnClickListener(this);
        rootView.findViewById(R.id.tvCondition).setOnClickListener(this);
        mDate.setOnClickListener(this);
        mClear.setOnClickListener(this);
        mSearchEdit.setOnClickListener(this);
        tvSort.setOnClickListener(this);
        rootView.findViewById(R.id.ivMap).setOnClickListener(this);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (TextUtils.isEmpty(sort_id)) {//如果sort_id为空说明没有数据，需要重试
                    getData();
                } else {
                    getHotelList(searchName);
                }
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Asks for the page after the last one loaded with the same filters as the current
                // list; page itself advances only in hotelHomeDataLoadMore.
                mPresenter.hotelHomeData(searchName, mStartTime, mEndTime, sort_id, hotel_menus_items_id, region_son_code, page + 1);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The adapter item, a Serializable HotelHomeEntity, is put in the bundle.
                bundle.putSerializable("data", mAdapter.getData().get(position));
                bundle.putString("um_name", "酒店-酒店列表");
                IntentUtils.showIntent(context, HotelDetailActivity.class, bundle);
            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Banner positions line up with loop_medias because the image list was built from
                // it in the same order.
                LoopMedias loopMedias = loop_medias.get(position);
                // A slide with no hotel id does not navigate; it only shows its title as a toast,
                // when it has one.
                if (TextUtils.isEmpty(loopMedias.getHotel_id())) {
                    if (!TextUtils.isEmpty(loopMedias.getTitle()))
                        ToastUtils.showToast(loopMedias.getTitle());
                    return;
                }

                // A video slide opens the video route only when it has a media URL.
                // "/hotel/detail" is passed as "path" along with the slide.
                if (loopMedias.isVideo()) {
                    if (!TextUtils.isEmpty(loopMedias.getMedia_url())) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", loopMedias);
                        bundle.putString("path", "/hotel/detail");
                        bundle.putString("videoUrl", loopMedias.getMedia_url());
                        bundle.putString("imageUrl", loopMedias.getImage_url());
                        ARouter.getInstance()
                                .build("/video/main")
                                .greenChannel()
                                .with(bundle)
                                .navigation();
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("um_name", "酒店列表-轮播-酒店详情");
                    bundle.putSerializable("data", loopMedias);
                    ARouter.getInstance()
                            .build("/hotel/detail")
                            .greenChannel()
                            .with(bundle)
                            .navigation();
                }
                // Auto-play is stopped after leaving through a slide; onHiddenChanged turns it
                // back on when the fragment is shown again.
                banner.stopAutoPlay();
            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The play icon overlays only slides marked as video.
                LoopMedias loopMedias = loop_medias.get(position);
                if (loopMedias.isVideo()) {
                    ivPlayer.setVisibility(View.VISIBLE);
                } else {
                    ivPlayer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 重新显示时恢复 banner 自动轮播
        if (!hidden) {
            // Only a banner that is shown, which needs loop medias, resumes auto-play.
            if (banner != null && banner.getVisibility() == View.VISIBLE)
                banner.isAutoPlay(true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Request code 0 opens the calendar with the current range and time zone; the chosen dates
        // come back in onActivityResult.
        if (id == R.id.date) {
            Bundle bundle = new Bundle();
            bundle.putString("STARTTIME", mStartTime);
            bundle.putString("ENDTTIME", mEndTime);
            bundle.putString(IntentBean.TIME, timeZone);
            IntentUtils.showIntentForResult(this, HotelCalendarActivity.class, bundle, 0);
        } else if (id == R.id.search_edit) {
            // Request code 1 opens the search screen; the word comes back in onActivityResult
            // under "search".
            IntentUtils.showIntentForResult(this, HotelSearchActivity.class, null, 1);
        } else if (id == R.id.ivClear) {
            // Clearing resets the search UI and reloads page 1 with no search word.
            mSearchEdit.setText("");
            mClear.setVisibility(View.INVISIBLE);
            mSearchIcon.setVisibility(View.VISIBLE);
            searchName = "";
            getHotelList("");
        } else if (id == R.id.tvSort) {
            // Does nothing until the index has delivered sort conditions.
            if (sortConditionList != null && sortConditionList.size() > 0) {
                if (popupWindow == null) {
                    popupWindow = new SortPopupWindow(context, this);
                    popupWindow.setData(sortConditionList);
                }
                int[] location = new int[2];
                llSort.getLocationOnScreen(location);
                // The vertical screen position of the sort bar is passed with the header as the
                // anchor for the popup.
                popupWindow.showAsDropDown(viewHeader, location[1]);
            }
        } else if (id == R.id.ivMap) {
            Bundle bundle = new Bundle();
            bundle.putString("arrival_date", mStartTime);
            bundle.putString("departure_date", mEndTime);
            bundle.putString(IntentBean.TIME, timeZone);
            bundle.putString("id", hotel_menus_items_id);
            ARouterUtils.navigation("/map/ali/hotel", bundle);
        } else if (id == R.id.tvHotelCity) {
            Bundle bundle = new Bundle();
            // The new city does not come back through onActivityResult, which only handles codes 0
            // and 1; it arrives as a CHANGE_HOTEL_CITY event in Event.
            bundle.putSerializable("data", (Serializable) kuandai_city_list);
            bundle.putSerializable("type", selectHotelCity);
            IntentUtils.showIntentForResult(context, CityListActivity.class, bundle, 500);
        } else if (id == R.id.llDate) {
            // Kuandai date bar. It opens the same calendar with request code 0, but passes no time
            // zone.
            Bundle bundle = new Bundle();
            bundle.putString("STARTTIME", mStartTime);
            bundle.putString("ENDTTIME", mEndTime);
            IntentUtils.showIntentForResult(this, HotelCalendarActivity.class, bundle, 0);
        } else if (id == R.id.tvCondition) {
            // Same popup as tvSort, but it also serves the kuandai condition button.
            int[] location = new int[2];
            llSort.getLocationOnScreen(location);
            if (sortConditionList != null && sortConditionList.size() > 0) {
                if (popupWindow == null) {
                    popupWindow = new SortPopupWindow(context, this);
                    popupWindow.setData(sortConditionList);
                }
                popupWindow.showAsDropDown(viewHeader, location[1]);
            }
        }
    }

    @Override
    public void showLoading() {
        // Shows the base class's loading page.
        showLoadSir();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void toastShort(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void fetchData() {
    }

    @Override
    public void initToolsbar() {
    }

    /**
     * Request 0 returns calendar dates and request 1 returns a search word. A null intent is
     * ignored, so the current list stays.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && data != null) {
            mStartTime = data.getStringExtra("STARTTIME");
            mEndTime = data.getStringExtra("ENDTTIME");
            // Mirrored into the static fields so the calendar and map screens open on the same
            // range.
            HotelCalendarConstant.STARTTIME = mStartTime;
            HotelCalendarConstant.ENDTTIME = mEndTime;
            if (isKuandai) {
                tvCheckInDate.setText(DateUtils.getCalendar(timeZone).formatMMddDate(DateUtils.getCalendar(timeZone).formatYYMMDDFormatDate(mStartTime), "MM-dd"));
                tvCheckOutDate.setText(DateUtils.getCalendar(timeZone).formatMMddDate(DateUtils.getCalendar(timeZone).formatYYMMDDFormatDate(mEndTime), "MM-dd"));
                long days = DateUtils.getCalendar(timeZone).getTimeDistance(DateUtils.getCalendar(timeZone).formatYYMMDDFormatDate(mStartTime), DateUtils.getCalendar(timeZone).formatYYMMDDFormatDate(mEndTime));
                tvDays.setText("共" + days + "晚");
            } else {
                EventBus.getDefault().post(new MessageEvent(EventCode.HOTEL_CALENDAR));
                mDate.initDates(mStartTime, mEndTime, timeZone);
                getHotelList(searchName);
            }
            EventBus.getDefault().post(new MessageEvent(EventCode.HOTEL_CALENDAR));
            mDate.initDates(mStartTime, mEndTime, timeZone);
            getHotelList(searchName);
        } else if (requestCode == 1 && data != null) {
            // A non-empty word updates the search UI and reloads. An empty one only overwrites
            // searchName and keeps the current list.
            searchName = data.getStringExtra("search");
            if (!TextUtils.isEmpty(searchName)) {
                mClear.setVisibility(View.VISIBLE);
                mSearchIcon.setVisibility(View.GONE);
                mSearchEdit.setText(searchName);
                getHotelList(searchName);
            }
        }
    }

    /**
     * Starts a fresh page-1 request with the current dates, sort, menu id and region. It hides the
     * empty view first so a stale empty state does not show during the load.
     */
    void getHotelList(String search_word) {
        page = 1;
        searchName = search_word;
        if (getArguments() != null) {
            hotel_menus_items_id = getArguments().getString("id");
        }
        rootView.findViewById(R.id.layoutEmpty).setVisibility(View.GONE);
        mPresenter.hotelHomeData(search_word, mStartTime, mEndTime, sort_id, hotel_menus_items_id, region_son_code, page);
    }


    /**
     * Runs on the main thread for dates set by other screens, which write them into
     * HotelCalendarConstant before posting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Both refresh codes copy the static dates into the fields, update whichever date widget
        // the mode uses, and reload page 1.
        if (event.getCode() == EventCode.HOTEL_CALENDAR_REFRESH || event.getCode() == EventCode.HOTEL_CALENDAR_REFRESH_MAP) {
            mStartTime = HotelCalendarConstant.STARTTIME;
            mEndTime = HotelCalendarConstant.ENDTTIME;
            if (isKuandai) {
                tvCheckInDate.setText(DateUtils.getCalendar(timeZone).formatMMddDate(DateUtils.getCalendar(timeZone).formatYYMMDDFormatDate(mStartTime), "MM-dd"));
                tvCheckOutDate.setText(DateUtils.getCalendar(timeZone).formatMMddDate(DateUtils.getCalendar(timeZone).formatYYMMDDFormatDate(mEndTime), "MM-dd"));
                long days = DateUtils.getCalendar(timeZone).getTimeDistance(DateUtils.getCalendar(timeZone).formatYYMMDDFormatDate(mStartTime), DateUtils.getCalendar(timeZone).formatYYMMDDFormatDate(mEndTime));
                tvDays.setText("共" + days + "晚");
            } else {
                mDate.initDates(mStartTime, mEndTime, timeZone);
            }
            getHotelList(searchName);
        } else if (event.getCode() == EventCode.CHANGE_HOTEL_CITY) {//切换城市
            selectHotelCity = (HotelIndexBean.SortCondition) event.getObject();
            tvHotelCity.setText(selectHotelCity.getName());
            region_son_code = selectHotelCity.getId();
            mDate.initDates(mStartTime, mEndTime, timeZone);
            getHotelList(searchName);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Stores the chosen sort id, restyles the visible sort button and reloads page 1. Names
     * containing "默认" get the plain stroke style; any other choice gets the green highlight.
     */
    @Override
    public void onSortItemClick(HotelIndexBean.SortCondition sort) {
        if (sort == null) {
            return;
        }
        sort_id = sort.getId();

        if (isKuandai) {
            if (sort != null)
                tvCondition.setText(sort.getName());
            if (sort.getName().contains("默认")) {
                tvCondition.setBackgroundResource(R.drawable.button_stroke);
                tvCondition.setTextColor(getResources().getColor(R.color.Color_58595b));
            } else {
                tvCondition.setBackgroundResource(R.drawable.stroke_green);
                tvCondition.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
            }
        } else {
            if (sort != null)
                tvSort.setText(sort.getName());
            if (sort.getName().contains("默认")) {
                tvSort.setBackgroundResource(R.drawable.button_stroke);
                tvSort.setTextColor(getResources().getColor(R.color.Color_58595b));
            } else {
                tvSort.setBackgroundResource(R.drawable.stroke_green);
                tvSort.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
            }
        }
        getHotelList(searchName);
    }

    /**
     * These view-contract callbacks have empty bodies here.
     */
    @Override
    public void visible(boolean idDefaultSort, View viewById) {

    }

    @Override
    public void gone(boolean idDefaultSort, View findViewById) {

    }

    @Override
    public void inVisible(View findViewById) {

    }

    /**
     * Long toasts from the presenter are not shown; toastShort does show messages.
     */
    @Override
    public void toastLong(String message) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Logs a "hotel_list_exit" analytics event each time the view is destroyed.
        UMClickAgentUtils.onEvent(context, "hotel_list_exit", UMClickAgentUtils.BY_NAME, UMClickAgentUtils.CITY_NAME);
    }
}
