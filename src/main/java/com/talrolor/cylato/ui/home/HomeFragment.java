/*
 * Drives the app's home screen as the view side of a presenter/model pair. initView and
 * initHotelView bind views. initData chooses the current area and asks the presenter for home
 * data. getHomeDatas then builds a new HomeAdapter, attaches the shared header (banner, big tab
 * grid, scrollable small-menu strip) and switches the lower list between a hotel list and a
 * two-column waterfall, depending on whether the area matches the kuandai project id. Taps are
 * routed by type code to router paths. When a tap needs a login and the user is logged out, it is
 * stored in fields such as homeMenuBeanClick, route, bundle and hotelHomeEntitySelect, and Event
 * replays it when EventBus reports a login result.
 */
package com.talrolor.cylato.ui.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talrolor.cylato.R;
import com.talrolor.cylato.adapter.HomeAdapter;
import com.talrolor.cylato.adapter.HomeMenusAdapter;
import com.talrolor.cylato.model.HomeBean;
import com.talrolor.cylato.model.MessageBean;
import com.talrolor.cylato.model.PoliceDialogEntity;
import com.talrolor.cylato.ui.main.MainActivity;
import com.talrolor.cylato.ui.notepad.NotePadWebActivity;
import com.talrolor.cylato.ui.search.main.SearchMainActivity;
import com.talrolor.cylato.ui.search.result.main.SearchIndexActivity;
import com.talrolor.cylato.weight.OnRecyclerItemClickListener;
import com.talrolor.cylato.weight.RecycleViewOnDragListener;
import com.talrolor.calendarhotel.ui.HotelCalendarActivity;
import com.talrolor.calendarhotel.uitls.HotelCalendarConstant;
import com.talrolor.hotel.adapter.HotelHomeAdapter;
import com.talrolor.hotel.bean.HotelHomeEntity;
import com.talrolor.hotel.bean.HotelIndexBean;
import com.talrolor.hotel.ui.city.CityListActivity;
import com.talrolor.hotel.ui.detail.HotelDetailActivity;
import com.talrolor.hotel.ui.home.HotelHomeActivity;
import com.talrolor.hotel.ui.index.StayActivity;
import com.talrolor.hotel.weight.SortPopupWindow;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.model.AreaBean;
import com.talrolor.library.model.VenueEntity;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.DataUtil;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.PermissionsUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.utils.SharedPreferencesUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.utils.permission.XPermissionUtils;
import com.talrolor.library.utils.time.DateUtils;
import com.talrolor.library.weight.DialogQueueUtils;
import com.talrolor.library.weight.StickyScrollView;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.library.weight.dialog.NoticeDialog;
import com.talrolor.library.weight.dialog.PermissionDialog;
import com.talrolor.library.weight.dialog.PolicyDialog;
import com.talrolor.library.weight.dialog.WaringDialog;
import com.talrolor.login.ui.login.LoginMainActivity;
import com.talrolor.mine.ui.message.MessageActivity;
import com.talrolor.takeaway.ui.home.BookingActivity;
import com.talrolor.ui.adapter.HomeTabAdapter;
import com.talrolor.ui.model.HomeCarouselBean;
import com.talrolor.ui.model.HomeCategoryBean;
import com.talrolor.ui.model.HomeItemBean;
import com.talrolor.ui.model.HomeMenus;
import com.talrolor.ui.weight.CustomBanner;
import com.talrolor.venue.adapter.StaggeredGridAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import face.check.verify.success.LoginVerifySuccessActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFrameFragment<HomePresenter, HomeModel> implements HomeContract.View, SortPopupWindow.onItemClick {

    private SmartRefreshLayout smartLayout;
    private Bundle bundle;
    private StaggeredGridAdapter staggeredGridAdapter;
    private LinearLayout llPlay;
    private RecyclerView recyclerVenue;
    private HomeMenusAdapter menusAdapter;
    /**
     * Current area. Set by initData, by the city popup and by HOME_CITY_CHANGE; showCity looks it
     * up in the area list to preselect the popup row.
     */
    private AreaBean areaBeanLast;
    /**
     * Index of the selected area in AppConfig's area list. It comes from List.indexOf, so it
     * relies on AreaBean equality and becomes -1 when the area is not in the list.
     */
    int positionSelect;
    /**
     * Built on the first showCity call with the area list of that moment, then reused for every
     * later call.
     */
    private CityPopupWindows cityPopupWindows;
    private TextView tvCity;
    private RelativeLayout llTitle;
    TextView tvCount;
    private RelativeLayout rlMessage;
    private TextView searchTextView;
    private CustomBanner bannerViewPager;
    RecyclerView homeMenusRecycler;
    private SeekBar seekBarTop;
    private SeekBar seekBarMenus;
    private RecyclerView mHomeTab;
    HomeTabAdapter homeTabAdapter;
    CustomDialog customDialog;
    TextView tv_empty;
    View layoutError;
    LinearLayout llRecyclerView;
    LinearLayout llMenus;
    ImageView ivExpand;
    private RecyclerView recyclerView;
    View line;
    StickyScrollView scrollView;
    LinearLayout llHotel;
    TextView tvHotelCity;
    TextView tvHotelCityOutSide;
    TextView tvCheckInDate;
    TextView tvCheckInDateOutSide;
    TextView tvCheckOutDate;
    TextView tvCheckOutDateOutSide;
    String mStartTime;
    String mEndTime;
    HotelHomeAdapter hotelHomeAdapter;
    private RecyclerView recyclerHotel;
    /**
     * Last hotel page shown. getHotelData resets it to 1, load-more asks for pageHotel + 1, and it
     * only advances once that page comes back non-empty.
     */
    int pageHotel = 1;
    TextView tvDays;
    TextView tvDaysOutSide;
    TextView tvCondition;
    TextView tvConditionOutSide;
    View viewHotelHeader;
    View viewOutsideFixed;

    /**
     * True when the last area's id equals the home data's kuandai project id. It decides whether
     * load-more pages hotels or the waterfall, and whether login and calendar events reload
     * hotels.
     */
    boolean isKuandai;
    List<HotelIndexBean.SortCondition> kuandai_city_list;
    HotelIndexBean.SortCondition selectHotelCity;
    TextView tvRefresh;
    View layoutEmpty;
    /**
     * Set when the sort button is tapped. onScrollStop clears it when a scroll touch began before
     * that tap.
     */
    boolean isSelectType = false;
    /**
     * True only for pull-to-refresh. initHomeHeader then keeps the chosen hotel city, sort and
     * dates instead of resetting them to the first entries and today/tomorrow.
     */
    boolean isRefresh = false;
    PermissionDialog permissionDialog;
    AlertDialog alertDialog;
    private NoticeDialog dialogNotice;
    HomeBean homeBean;
    /**
     * Banner item whose click is pending. Non-null means a login-gated jump is waiting, and Event
     * replays it through clickCarousel; it is nulled once the jump has run.
     */
    HomeCarouselBean homeMenuBeanClick;
    /**
     * Waterfall page already loaded. initHomeHeader sets it to 1, and playFreelyList increments it
     * only on a non-empty page.
     */
    int page;
    /**
     * Hotel tapped while logged out. intoHotel opens it after LOGIN_SUCCEED or VERIFY_SUCCESS and
     * then clears it; LOGIN_CANCEL and an area change also clear it.
     */
    HotelHomeEntity hotelHomeEntitySelect;
    PolicyDialog privacyDialog;
    MessageBean messageBean;
    /**
     * Route of the last banner click, kept with the bundle field so Event can replay the jump
     * after login.
     */
    private String route;
    /**
     * Analytics label built in clickBanner, for example "首页-轮播-" plus a target name. UMPush sends
     * nothing when no target name was appended.
     */
    StringBuffer by_jump;
    private Activity activity;
    /**
     * Carousel list last given to the banner. onConfigurationChanged resizes the banner only when
     * it holds more than one image.
     */
    List<HomeCarouselBean> homeCarouselBeans;
    private HomeAdapter mHomeAdapter;

    @Override
    public void initToolsbar() {

    }

    @Override
    public void initView() {

    }

    /**
     * Header inflated once and reused across reloads. getHomeDatas detaches it from the old
     * adapter before attaching it to the new one, because an Android view can have only one
     * parent.
     */
    View headerView;

    @Override
    public void initView(View rootView) {
        // Registration is paired with the unregister in onDestroy. Event receives login, city,
        // hotel and message codes only while both are in effect.
        EventBus.getDefault().register(this);
        smartLayout = this.rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.swipe_target);
        recyclerVenue = rootView.findViewById(R.id.recyclerVenue);
        searchTextView = rootView.findViewById(R.id.searchTextView);
        llPlay = rootView.findViewById(R.id.llPlay);
        rlMessage = rootView.findViewById(R.id.rlMessage);
        tvCount = rootView.findViewById(R.id.tvCount);
        initLoadingStatusViewIfNeed(recyclerView);
        // The layout manager is set only while attached, because activity is filled in onAttach.
        if (isAdded()) {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        }
        llTitle = rootView.findViewById(R.id.llTitle);
        tvCity = rootView.findViewById(R.id.tvCity);
        tvCity.setEnabled(false);
        // Any finger-up on the main list leaves menu edit mode. Returning false lets normal
        // scrolling and clicks go on.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        stopMenuAnimation();
                        break;
                }
                return false;
            }
        });
        // Adds 8dp of bottom spacing under each home category row, using the divider's
        // "bottom_decoration" key.
        HashMap<String, Integer> strings2 = new HashMap<>();
        strings2.put("bottom_decoration", UnitUtils.dip2px(activity,8));
        recyclerView.addItemDecoration(new RecycleViewDivider(strings2));

        initHotelView();
    }

    /**
     * The hotel filter bar exists twice: inline (viewHotelHeader) and a pinned copy
     * (viewOutsideFixed) shown once the list scrolls past llHotel. Both copies use the same ids,
     * so onClick takes the same branch for either, and every city, date, night and sort text must
     * be written to both.
     */
    void initHotelView() {
        viewOutsideFixed = rootView.findViewById(R.id.viewOutsideFixed);
        tvHotelCityOutSide = viewOutsideFixed.findViewById(R.id.tvHotelCity);
        tvCheckInDateOutSide = viewOutsideFixed.findViewById(R.id.tvCheckInDate);
        tvCheckOutDateOutSide = viewOutsideFixed.findViewById(R.id.tvCheckOutDate);
        tvDaysOutSide = viewOutsideFixed.findViewById(R.id.tvDays);
        tvConditionOutSide = viewOutsideFixed.findViewById(R.id.tvCondition);

        viewHotelHeader = rootView.findViewById(R.id.viewHotelHeader);
        line = rootView.findViewById(R.id.line);
        scrollView = rootView.findViewById(R.id.scrollView);
        llHotel = rootView.findViewById(R.id.llHotel);
        recyclerHotel = rootView.findViewById(R.id.recyclerHotel);
        tvHotelCity = rootView.findViewById(R.id.tvHotelCity);
        tvCheckInDate = rootView.findViewById(R.id.tvCheckInDate);
        tvCheckOutDate = rootView.findViewById(R.id.tvCheckOutDate);
        tv_empty = rootView.findViewById(R.id.tv_empty);

        tvRefresh = rootView.findViewById(R.id.tvRefresh);
        layoutEmpty = rootView.findViewById(R.id.layoutEmpty);
        layoutError = rootView.findViewById(R.id.layoutError);
        tvDays = rootView.findViewById(R.id.tvDays);
        tvCondition = rootView.findViewById(R.id.tvCondition);
        recyclerHotel.setLayoutManager(new LinearLayoutManager(context));
        hotelHomeAdapter = new HotelHomeAdapter(getActivity(), R.layout.hotel_home_adapter);
        recyclerHotel.setAdapter(hotelHomeAdapter);

        // Measuring with UNSPECIFIED specs gives each view its natural height before layout. The
        // hotel list's minimum height is the screen height minus header and title, e.g. 1920 - 120
        // - 150 = 1650 px.
        int heightScreen = context.getResources().getDisplayMetrics().heightPixels;
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        viewHotelHeader.measure(width, height);
        llTitle.measure(width, height);
        RelativeLayout llContent = rootView.findViewById(R.id.llContent);
        llContent.measure(width, height);
        recyclerHotel.setMinimumHeight(heightScreen - viewHotelHeader.getMeasuredHeight() - llTitle.getMeasuredHeight());

        tv_empty.setText("暂无酒店数据");
        tvRefresh.setText("重试");

        // Each filter view registers the fragment itself, so onClick dispatches by view id.
        tvCondition.setOnClickListener(this);
        tvConditionOutSide.setOnClickListener(this);
        tvHotelCity.setOnClickListener(this);
        tvHotelCityOutSide.setOnClickListener(this);

        tvRefresh.setOnClickListener(this);
        rootView.findViewById(R.id.llDate).setOnClickListener(this);
        viewOutsideFixed.findViewById(R.id.llDate).setOnClickListener(this);

        // A tapped hotel is remembered first. A logged-in user goes straight to details; otherwise
        // the login screen opens unless it is already in the activity stack, and the remembered
        // hotel waits for a login event.
        hotelHomeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                hotelHomeEntitySelect = (HotelHomeEntity) hotelHomeAdapter.getData().get(position);
                if (AppConfig.INSTANCE.isLogin()) {
                    intoHotel();
                } else {
                    if (!AppManager.getAppManager().isAddActivity("com.talrolor.login.ui.login.LoginMainActivity")) {
                        ARouter.getInstance().build("/login/LoginMainActivity/").navigation(context);
                    }
                }
            }
        });
    }

    /**
     * The chosen dates go through the static HotelCalendarConstant fields, not the bundle.
     * Clearing the selection afterwards stops a later login event from opening the same hotel
     * again.
     */
    void intoHotel() {
        HotelCalendarConstant.STARTTIME = mStartTime;
        HotelCalendarConstant.ENDTTIME = mEndTime;

        Bundle bundle = new Bundle();
        bundle.putSerializable("data", hotelHomeEntitySelect);
        IntentUtils.showIntent(context, HotelDetailActivity.class, bundle);
        hotelHomeEntitySelect = null;
    }

    /**
     * After rotation or a size change, both menu adapters rebind. The banner is resized to a
     * 375:225 ratio of the new width, e.g. 225 * 1080 / 375 = 648 px; multiplying first keeps
     * integer precision.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (homeTabAdapter != null) {
            if (homeTabAdapter != null && homeTabAdapter.getData() != null) {
                homeTabAdapter.notifyDataSetChanged();
            }
        }
        if (menusAdapter != null) {
            if (menusAdapter != null && menusAdapter.getData() != null) {
                menusAdapter.notifyDataSetChanged();
            }
        }
        if (homeCarouselBeans != null && homeCarouselBeans.size() > 1) {

            RelativeLayout.LayoutParams llParams = (RelativeLayout.LayoutParams) bannerViewPager.getLayoutParams();
            llParams.width = getResources().getDisplayMetrics().widthPixels;
            llParams.height = 225 * llParams.width / 375;
            bannerViewPager.setLayoutParams(llParams);
        }
    }

    /**
     * Pins the filter bar: once the scroll offset reaches llHotel's top, the fixed copy and
     * divider line appear and the inline header turns INVISIBLE, keeping its space so the content
     * below does not shift.
     */
    void setScrollViewListener() {
        scrollView.setScrollViewListener(new StickyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(NestedScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (y >= llHotel.getTop()) {
                    viewOutsideFixed.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    viewHotelHeader.setVisibility(View.INVISIBLE);
                } else {
                    viewOutsideFixed.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    viewHotelHeader.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrollStop(boolean stop) {
                // isSelectType is cleared only when the scroll stopped and the last touch-down
                // came before the last filter tap. A scroll started by the sort tap's smooth
                // scroll leaves it set.
                if (stop) {
                    if (downScrollTime < clickTypeTime) {
                        isSelectType = false;
                    }
                }
            }
        });

        scrollView.setOnScrollViewTouchDown(new StickyScrollView.OnScrollViewTouchDown() {
            @Override
            public void onTouchDown(boolean is) {
                // Touch-down time, compared with clickTypeTime in onScrollStop.
                downScrollTime = System.currentTimeMillis();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }


    /**
     * The area falls back in order: the saved last area; else the first area in the list, which is
     * saved; else a fixed label with the city picker disabled. isRefresh is false, so hotel
     * filters reset when the data arrives.
     */
    @Override
    public void initData() {
        forceUpdate = false;
        areaBeanLast = AppConfig.INSTANCE.getLastArea();
        tvCity.setEnabled(true);
        List<AreaBean> areaList = AppConfig.INSTANCE.getAreaList();
        if (areaBeanLast != null) {
            tvCity.setText(areaBeanLast.getArea_name());
        } else if (areaList != null && !areaList.isEmpty()) {
            areaBeanLast = areaList.get(0);
            AppConfig.INSTANCE.updateArea(areaBeanLast);
            tvCity.setText(areaBeanLast.getArea_name());
        } else {
            tvCity.setText("阿那亚北戴河");
            tvCity.setEnabled(false);
        }
        isRefresh = false;
        mPresenter.getHomeData();
    }

    @Override
    public void setListener() {
        rootView.findViewById(R.id.ivZxing).setOnClickListener(this);
        // Pull distance of 0.8 of the header height triggers the refresh.
        smartLayout.setHeaderTriggerRate(0.8f);
        smartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Marks the reload as a refresh so initHomeHeader keeps the current hotel filters.
                // Load-more is re-enabled and the hotel status layouts are hidden until the new
                // data arrives.
                isRefresh = true;
                mPresenter.getHomeData();
                smartLayout.setEnableLoadmore(true);
                layoutEmpty.setVisibility(View.GONE);
                layoutError.setVisibility(View.GONE);
                tvRefresh.setVisibility(View.GONE);
            }
        });
        smartLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Hotel mode asks for pageHotel + 1 with the current dates, sort and city, passing
                // null ids when none is chosen. The waterfall asks for page + 1 only after home
                // data and its adapter exist.
                if (isKuandai) {
                    mPresenter.hotelHomeData(mStartTime, mEndTime,
                            sort_condition_select != null ? sort_condition_select.getId() : null
                            , selectHotelCity != null ? selectHotelCity.getId() : null, pageHotel + 1);
                } else {
                    if (homeBean != null && staggeredGridAdapter != null) {
                        mPresenter.playFreelyList(page + 1);
                    }
                }
            }
        });
        rootView.findViewById(R.id.rlSearch).setOnClickListener(this);
        tvCity.setOnClickListener(this);
        rlMessage.setOnClickListener(this);
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached for layout managers and navigation; this cast requires the host to be a
        // FragmentActivity.
        this.activity = (FragmentActivity) context;
    }

    void showCity() {
        // The location-permission event is posted at most once: only while the stored flag is
        // false and permission is missing. The flag is then set to true no matter what.
        Boolean Permission_Location_Empower = (Boolean) SharedPreferencesUtils.getParam(context, "Permission_Location_Empower", false);
        if (!Permission_Location_Empower && !PermissionsUtils.haveLocationPermissions(context)) {
            EventBus.getDefault().post(new MessageEvent(EventCode.PERMISSION_LOCATION));
        }
        SharedPreferencesUtils.setParam(context, "Permission_Location_Empower", true);
        List<AreaBean> areaList = AppConfig.INSTANCE.getAreaList();
        // With no area list the popup never opens, though the flag above has already been set.
        if (areaList == null) {
            return;
        }
        if (areaBeanLast != null) {
            positionSelect = areaList.indexOf(areaBeanLast);
        }
        if (cityPopupWindows == null) {
            cityPopupWindows = new CityPopupWindows(context, areaList, positionSelect);
            cityPopupWindows.setItemClickListener(new CityPopupWindows.ItemClickListener() {
                @Override
                public void onItemClickListener(AreaBean areaBean, int position) {
                    searchTextView.setText("");
                    AppConfig.INSTANCE.updateArea(areaBean);
                    positionSelect = position;
                    areaBeanLast = areaBean;
                    tvCity.setText(areaBean.getArea_name());
                    isRefresh = false;
                    mPresenter.getHomeData();

                    hotelHomeEntitySelect = null;
                    sort_condition_select = null;

                    UMClickAgentUtils.onEvent(context, "home_project_click"
                            , UMClickAgentUtils.BY_PROJECT, areaBean.getArea_name());
                }
            });
        }
        // Below API 24 the popup drops down from the title bar. Otherwise it is placed at absolute
        // screen coordinates just under the title; gravity 0 is Gravity.NO_GRAVITY.
        if (Build.VERSION.SDK_INT < 24) {
            cityPopupWindows.showAsDropDown(llTitle);
        } else {
            int[] location = new int[2];
            llTitle.getLocationOnScreen(location);
            cityPopupWindows.showAtLocation(llTitle, 0, 0, location[1] + llTitle.getHeight());
        }
    }

    /**
     * 獲取首頁數據成功
     *
     * @param homeBean
     */
    @Override
    public void getHomeDatas(HomeBean homeBean) {
        // The raw JSON is cached under "data_index" before any checks. netError reloads it through
        // this same method.
        SPUtils.setObjectToSp(getContext(), new Gson().toJson(homeBean), "data_index");
        this.homeBean = homeBean;
        showLoadSuccess();
        if (smartLayout.isRefreshing()) {
            smartLayout.finishRefresh();
        }
        if (homeBean == null) {
            showEmpty();
            return;
        }
        if (homeBean.getCategorys() == null) {
            return;
        }
        // Removing headers from the old adapter frees headerView, which initHomeHeader adds to the
        // new adapter.
        if (mHomeAdapter != null) {
            if (mHomeAdapter.getHeaderLayoutCount() > 0) {
                mHomeAdapter.removeAllHeaderView();
            }
        }
        mHomeAdapter = new HomeAdapter(getActivity(), homeBean.getCategorys());
        recyclerView.setAdapter(mHomeAdapter);

        initHomeHeader(homeBean);
        // The notice shows per area. On the first load "open_show_" is absent, so it shows unless
        // "notice_show_" is "1" with the same timestamp. On later loads "open_show_" is true and
        // it shows only when the stored timestamp differs, e.g. stored "100" and new "101" shows,
        // "100" again does not.
        if (homeBean.getTip_info() != null) {
            boolean open_show = false;
            String notice_show = (String) SPUtils.getObjectFromShare(getActivity(), "notice_show_" + AppNetConfig.AREA_ID);
            if (SPUtils.getObjectFromShare(getActivity(), "open_show_" + AppNetConfig.AREA_ID) != null) {
                open_show = (boolean) SPUtils.getObjectFromShare(getActivity(), "open_show_" + AppNetConfig.AREA_ID);
            }
            String timestamp = (String) SPUtils.getObjectFromShare(getActivity(), "timestamp_" + AppNetConfig.AREA_ID);
            if (open_show) {
                if (timestamp != null && !timestamp.equals(homeBean.getTip_info().getTimestamp())) {
                    showNotice(homeBean.getTip_info());
                }
            } else {
                if (!TextUtils.isEmpty(notice_show)) {
                    if (!notice_show.equals("1")) {
                        showNotice(homeBean.getTip_info());
                    } else {
                        if (timestamp == null) {
                            showNotice(homeBean.getTip_info());
                        } else if (!timestamp.equals(homeBean.getTip_info().getTimestamp())) {
                            showNotice(homeBean.getTip_info());
                        }
                    }
                } else {
                    showNotice(homeBean.getTip_info());
                }
            }
            // The new timestamp is stored after the decision, so the next load compares against
            // this one.
            SPUtils.setObjectToSp(getActivity(), homeBean.getTip_info().getTimestamp() + "", "timestamp_" + AppNetConfig.AREA_ID);
        }
        // Written after every successful load, so later loads always take the timestamp-only path.
        SPUtils.setObjectToSp(getActivity(), true, "open_show_" + AppNetConfig.AREA_ID);
        AppConfig.INSTANCE.setParking_invite_h5_url(this.homeBean.getParking_invite_h5_url());
    }

    private void showNotice(HomeBean.TipInfo tipInfo) {
        // Any earlier notice is closed first, so at most one notice is tracked.
        if (dialogNotice != null) {
            dialogNotice.dismiss();
        }
        // Nothing is shown while MainActivity's tips dialog flag is set.
        if (MainActivity.showTipsDialog) {
            return;
        }
        dialogNotice = new NoticeDialog.Builder(getActivity())
                .setWeb(tipInfo.getUrl())
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogNotice.dismiss();
                    }
                })
                .create();
        // The dialog goes through DialogQueueUtils instead of being shown directly, so the queue
        // decides the order against other dialogs.
        DialogQueueUtils.getInstance().addDialog(dialogNotice);
        DialogQueueUtils.getInstance().show();
    }

    @Override
    public void netError() {
        if (smartLayout.isRefreshing()) {
            smartLayout.finishRefresh();
        }
        // Without a cached copy nothing more happens: the refresh spinner stops and the screen
        // keeps its state. A cached empty string shows the failed layout; otherwise the cache is
        // parsed and rendered through getHomeDatas.
        if (SPUtils.getObjectFromShare(getContext(), "data_index") != null) {
            String market_paid = String.valueOf(SPUtils.getObjectFromShare(getContext(), "data_index"));
            if (TextUtils.isEmpty(market_paid)) {
                showLoadFailed();
            } else {
                getHomeDatas(new Gson().fromJson(market_paid, HomeBean.class));
            }
        }
    }

    @Override
    public void getIndexData(List<HomeCategoryBean> indexData) {
        // Merges a partial reload into homeBean. Categories are matched with indexOf, so
        // HomeCategoryBean equality decides the match. Type 1 categories swap item lists whose
        // types match; other types replace the whole category. It requires homeBean and
        // mHomeAdapter from an earlier getHomeDatas.
        for (HomeCategoryBean homeCategoryBean : indexData) {
            int index = homeBean.getCategorys().indexOf(homeCategoryBean);
            if (index >= 0) {
                if (homeCategoryBean.getType() == 1) {
                    for (HomeItemBean homeItemBean1 : homeBean.getCategorys().get(index).getItems()) {
                        for (HomeItemBean homeItemBean : homeCategoryBean.getItems()) {
                            if (homeItemBean1.getType() == homeItemBean.getType()) {
                                if (homeItemBean.getItem().size() > 0) {
                                    homeItemBean1.setItem(homeItemBean.getItem());
                                } else {
                                    homeBean.getCategorys().remove(homeItemBean1);
                                }
                            }
                        }
                    }
                } else {
                    homeBean.getCategorys().set(index, homeCategoryBean);
                }
            }
        }
        mHomeAdapter.notifyDataSetChanged();
    }

    @Override
    public void getIndexFail() {
        if (smartLayout.isRefreshing()) {
            smartLayout.finishRefresh();
        }
        ToastUtils.showToast("请求失败");
    }

    @Override
    public void playFreelyList(List<VenueEntity> venueEntityList) {
        // Stops the load-more spinner. An empty page only shows a toast and leaves page unchanged,
        // so the next pull asks for the same page again.
        if (smartLayout.isLoading()) {
            smartLayout.finishLoadmore();
        }
        if (venueEntityList.size() == 0) {
            ToastUtils.showShort("没有更多数据～");
        } else {
            page = page + 1;
            staggeredGridAdapter.addData(venueEntityList);
        }
    }

    @Override
    public void playFreelyListFail(String errorMsg) {
        if (smartLayout.isLoading()) {
            smartLayout.finishLoadmore();
        }
    }

    @Override
    public void get_home_police_dialog(PoliceDialogEntity bean) {
        // While the tips dialog flag is set, any open policy dialog is closed and the check is
        // skipped.
        if (MainActivity.showTipsDialog) {
            if (privacyDialog != null && privacyDialog.isShowing()) {
                privacyDialog.dismiss();
            }
            return;
        }
        if (bean.getStatus()) {
            // The policy dialog is shown only when an agree flag was stored earlier and either it
            // is false or the stored timestamp differs from the server's. The flag is set to false
            // before showing, so leaving without agreeing brings the dialog back on the next
            // onResume.
            if (SPUtils.getObjectFromShare(getActivity(), "police_dialog_agree") != null) {
                String timestamp = (String) SPUtils.getObjectFromShare(getActivity(), "timestamp_police_dialog");
                boolean police_dialog_agree = (boolean) SPUtils.getObjectFromShare(getActivity(), "police_dialog_agree");
                if (!police_dialog_agree || timestamp != null && !timestamp.equals(bean.getTimestamp() + "")) {
                    SPUtils.setObjectToSp(getActivity(), false, "police_dialog_agree");
                    if (privacyDialog != null && privacyDialog.isShowing()) {
                        return;
                    }
                    privacyDialog = new PolicyDialog.Builder(getActivity())
                            .setWeb(bean.getH5_url())
                            .setPositiveButton(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.setObjectToSp(getActivity(), true, "police_dialog_agree");
                                    privacyDialog.dismiss();
                                }
                            })
                            .setOnDismissListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.setObjectToSp(getActivity(), false, "police_dialog_agree");
                                    String dialog_content = bean.getDialog_content();
                                    if (TextUtils.isEmpty(dialog_content)) {
                                        dialog_content = "您需要同意《隐私权政策》才能\n继续使用我们的服务哦。";
                                    }
                                    showCustomDialog(dialog_content);
                                }
                            })
                            .create();
                    privacyDialog.show();
                }
            }
            // Stored on every check while status is true, so the next resume compares against this
            // timestamp.
            SPUtils.setObjectToSp(getActivity(), bean.getTimestamp() + "", "timestamp_police_dialog");
        }
        // The very first check stores "agreed". Example: first resume finds no flag, skips the
        // dialog, saves the timestamp and sets true; a later resume with a new timestamp shows the
        // dialog.
        if (SPUtils.getObjectFromShare(getActivity(), "police_dialog_agree") == null) {
            SPUtils.setObjectToSp(getActivity(), true, "police_dialog_agree");
        }
    }

    @Override
    public void hotelHomeData(List<HotelHomeEntity> list) {
        // First hotel page. An empty or null list clears the adapter, shows the empty layout and
        // disables load-more.
        if (list != null && list.size() > 0) {
            hotelHomeAdapter.setNewData(list);
            smartLayout.setEnableLoadmore(true);
        } else {
            hotelHomeAdapter.setNewData(null);
            layoutEmpty.setVisibility(View.VISIBLE);
            smartLayout.setEnableLoadmore(false);
        }
    }

    @Override
    public void hotelHomeDataLoadMore(List<HotelHomeEntity> list) {
        // A non-empty page advances pageHotel and appends. An empty or null page disables
        // load-more so paging stops.
        smartLayout.finishLoadmore();
        if (list != null && list.size() > 0) {
            pageHotel = pageHotel + 1;
            hotelHomeAdapter.addData(list);
        } else {
            smartLayout.setEnableLoadmore(false);
            ToastUtils.showToast("没有更多数据～");
        }
    }

    @Override
    public void hotelHomeDataError(String error) {
        // Shows the error layout with the retry button, which calls getHotelData.
        layoutError.setVisibility(View.VISIBLE);
        tvRefresh.setVisibility(View.VISIBLE);
    }

    @Override
    public void get_message_count(MessageBean bean) {
        messageBean = bean;
        // The badge shows the count only when it is positive. messageBean is kept so
        // MESSAGE_UPDATE can decrement it.
        if (messageBean.getMessageCount() > 0) {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(messageBean.getMessageCount() + "");
        } else {
            tvCount.setVisibility(View.GONE);
        }
    }

    /**
     * Rotation for the expand arrow, loaded in initHeaderView; onClick toggles fillAfter to keep
     * or drop the rotated state.
     */
    Animation rotateAnimation;
    long downScrollTime;//点击可滚动布局
    long clickTypeTime;//点击按钮

    /**
     * Warning shown after the policy dialog is dismissed. The negative button closes the notice,
     * the policy dialog and itself, then exits the app. The positive button only closes this
     * dialog, and the agree flag stays false.
     */
    void showCustomDialog(String content) {
        customDialog = new CustomDialog.Builder(context)
                .setMessage(content)
                .setNegativeButton("继续退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialogNotice != null && dialogNotice.isShowing()) {
                            dialogNotice.dismiss();
                        }
                        if (privacyDialog != null && privacyDialog.isShowing()) {
                            privacyDialog.dismiss();
                        }
                        customDialog.dismiss();
                        AppManager.getAppManager().AppExit(getContext());
                    }
                })
                .setNegativeButtonColor("#999999")
                .setPositiveButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                    }
                })
                .create();
        customDialog.show();
    }

    /**
     * Runs once, when headerView is first inflated. It wires the banner, the 5-column tab grid,
     * the horizontal small-menu strip with its progress bar, and the two-column waterfall.
     */
    void initHeaderView(View view) {
        llMenus = view.findViewById(R.id.llMenus);
        seekBarTop = view.findViewById(R.id.seekBarTop);
        bannerViewPager = view.findViewById(R.id.homeBanner);
        mHomeTab = view.findViewById(R.id.homeTab);
        homeMenusRecycler = view.findViewById(R.id.homeMenus);
        seekBarMenus = view.findViewById(R.id.seekBarMenus);
        ivExpand = view.findViewById(R.id.ivExpand);
        initExpand();
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);//引入自定义动画
        AccelerateInterpolator interpolator = new AccelerateInterpolator();//加速插入器
        rotateAnimation.setInterpolator(interpolator);//设置插入器
        llRecyclerView = view.findViewById(R.id.llRecyclerView);

        // Same 375:225 banner ratio as in onConfigurationChanged, e.g. 720 px wide gives 432 px
        // high.
        RelativeLayout.LayoutParams llParams = (RelativeLayout.LayoutParams) bannerViewPager.getLayoutParams();
        llParams.width = getResources().getDisplayMetrics().widthPixels;
        llParams.height = 225 * llParams.width / 375;
        bannerViewPager.setLayoutParams(llParams);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 5, GridLayoutManager.VERTICAL, false);
        LinearLayout.LayoutParams ly = (LinearLayout.LayoutParams) mHomeTab.getLayoutParams();
        ly.leftMargin = UnitUtils.dip2px(context, 10);
        ly.rightMargin = UnitUtils.dip2px(context, 10);
        mHomeTab.setLayoutParams(ly);
        mHomeTab.setLayoutManager(gridLayoutManager);
        // Zero padding and thumb offset let the progress thumb run the full track width, so
        // progress lines up with the menu strip's scroll offset.
        seekBarMenus.setPadding(0, 0, 0, 0);
        seekBarMenus.setThumbOffset(0);
        homeTabAdapter = new HomeTabAdapter(R.layout.home_tab_layout);
        homeTabAdapter.setHasStableIds(true);
        mHomeTab.setAdapter(homeTabAdapter);

        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerVenue.setLayoutManager(mLayoutManager);

        // Waterfall image width: screen width minus 27dp of gutters, halved for two columns, minus
        // 10dp. At density 3 on 1080 px: (1080 - 81) / 2 - 30 = 469 px.
        int imgWidth = (getResources().getDisplayMetrics().widthPixels - UnitUtils.dip2px(context, 27)) / 2 - UnitUtils.dip2px(context, 10);
        staggeredGridAdapter = new StaggeredGridAdapter(R.layout.item_main_image, new ArrayList<>(), imgWidth);
        recyclerVenue.setAdapter(staggeredGridAdapter);

        HashMap<String, Integer> strings = new HashMap<>();
        strings.put("bottom_decoration", UnitUtils.dip2px(activity,12));
        recyclerVenue.addItemDecoration(new RecycleViewDivider(strings));
        recyclerVenue.hasFixedSize();
        // Keeps up to 20 off-screen item views, and no item animator runs when data changes.
        recyclerVenue.setItemViewCacheSize(20);
        recyclerVenue.setItemAnimator(null);


        // Starts as two horizontal rows; initHomeHeader replaces this manager by item count on
        // every load.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(activity, 2, GridLayoutManager.HORIZONTAL, false);
        homeMenusRecycler.setLayoutManager(gridLayoutManager1);
        HashMap<String, Integer> strings1 = new HashMap<>();
        strings1.put("top_decoration", UnitUtils.dip2px(context, 8));
        homeMenusRecycler.addItemDecoration(new RecycleViewDivider(strings1));
        menusAdapter = new HomeMenusAdapter(activity, R.layout.item_home_menu);
        homeMenusRecycler.setAdapter(menusAdapter);

        homeTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any tab tap first ends menu edit mode. The switch then routes by the server's
                // type code, and two analytics events always follow it, including for unknown
                // types.
                stopMenuAnimation();
                HomeMenus homeMenus = (HomeMenus) homeTabAdapter.getData().get(position);
                String title = homeMenus.getTitle();
                StringBuffer um_name = new StringBuffer("首页-按钮-");
                um_name.append(title);
                switch (homeMenus.getType()) {
                    case 1:
                        // Writes the shared bundle field, which clickCarousel and
                        // openVideoActivity also use.
                        bundle = new Bundle();
                        bundle.putString("type", homeMenus.getItem_id());
                        ARouterUtils.navigation("/ticket/main/list", true, bundle);
                        break;
                    // Type 2 opens booking with the item id as shop id and type 1; logged-out
                    // users are sent to login.
                    case 2:
                        if (AppConfig.INSTANCE.isLogin()) {
                            Bundle bundle = new Bundle();
                            String shopId = homeTabAdapter.getData().get(position).getItem_id();
                            bundle.putString("id", shopId);
                            bundle.putInt("type", 1);
                            bundle.putString("um_name", new StringBuffer("首页-按钮-").append(homeMenus.getTitle()).toString());
                            UMClickAgentUtils.onEvent(context, "takeaway_list_display", UMClickAgentUtils.BY_SOURCE, um_name.toString());
                            IntentUtils.showIntent(activity, BookingActivity.class, bundle);
                        } else {
                            ARouterUtils.navigation(view, "/login/LoginMainActivity/");
                        }
                        break;
                    case 3:
                        // Type 3 passes the item id to the stay route without a login check.
                        Bundle bundleStay = new Bundle();
                        bundleStay.putString("data", homeTabAdapter.getData().get(position).getItem_id());
                        ARouterUtils.navigationCallback("/hotel/stay", bundleStay, activity);
                        break;
                    // Type 4 starts the support screen only when logged in.
                    case 4:
                        if (AppConfig.INSTANCE.isLogin()) {
                            UMClickAgentUtils.onEvent(context, "service_home_display", UMClickAgentUtils.BY_SOURCE, um_name.toString());
                            com.talrolor.udesk.utils.IntentUtils.startUDesk(getContext());
                        } else {
                            ARouterUtils.navigation(view, "/login/LoginMainActivity/");
                        }
                        break;
                    // Type 5 opens the map; the item id is added only when non-empty.
                    case 5:
                        if (AppConfig.INSTANCE.isLogin()) {
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("um_name", um_name.toString());
                            // 传入地图底图 id，不传则显示第一张地图
                            if (!TextUtils.isEmpty(homeTabAdapter.getData().get(position).getItem_id())) {
                                bundle2.putString("id", homeTabAdapter.getData().get(position).getItem_id());
                            }
                            ARouterUtils.navigationCallback("/map/ali/page_map_imagemap", bundle2, activity);
                        } else {
                            ARouterUtils.navigation(view, "/login/LoginMainActivity/");
                        }
                        break;
                    // Type 6 only shows a toast, with the item id as its text when present.
                    case 6:
                        if (!TextUtils.isEmpty(homeTabAdapter.getData().get(position).getItem_id())) {
                            ToastUtils.showToast(homeTabAdapter.getData().get(position).getItem_id());
                        } else {
                            ToastUtils.showToast("敬请期待");
                        }
                        break;
                    // Type 7 sends the menu id, not the item id, to the bus route.
                    case 7:
                        if (AppConfig.INSTANCE.isLogin()) {
                            Bundle bus = new Bundle();
                            bus.putString("um_name", um_name.toString());
                            bus.putString("id", homeMenus.getId());
                            ARouterUtils.navigationCallback("/bus/traffic", bus, activity);
                        } else {
                            ARouterUtils.navigation(view, "/login/LoginMainActivity/");
                        }
                        break;
                    case 8:
                        ARouterUtils.navigationCallback("/hotel/list", activity);
                        break;
                    // Type 9 opens the login screen only if it is not already in the activity
                    // stack.
                    case 9:
                        if (AppConfig.INSTANCE.isLogin()) {
                            Bundle bus1 = new Bundle();
                            bus1.putString("data", homeMenus.getItem_id());
                            ARouterUtils.navigationCallback("/homes/main", bus1, activity);
                        } else {
                            if (!AppManager.getAppManager().isAddActivity(LoginMainActivity.class)) {
                                ARouterUtils.navigation(view, "/login/LoginMainActivity/");
                            }
                        }
                        break;
                    case 10:
                        ARouterUtils.navigationCallback("/identity/housing/index", activity);
                        break;
                    default:
                        ToastUtils.showToast("敬请期待");
                        break;
                }
                UMClickAgentUtils.onEvent(context, "home_quick_click", "big_button" + UMClickAgentUtils.CITY_CODE, um_name.toString());
                UMClickAgentUtils.onEvent(context, "home_quick_click", "all_button" + UMClickAgentUtils.CITY_CODE, um_name.toString());
            }
        });
        menusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Small-menu taps in the collapsed strip go through intoModel, the same path as
                // the expanded pages.
                HomeMenus homeMenus = (HomeMenus) menusAdapter.getData().get(position);
                intoModel(view, homeMenus);
            }
        });
        // 菜单横向滚动时同步进度条
        homeMenusRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The progress bar mirrors horizontal scrolling: max = range - extent, progress =
                // offset. Example: range 2000 and extent 1000 give max 1000, so offset 400 puts
                // the thumb at 40%. A callback with dx 0, as sent after layout changes, resets it
                // to 0.
                int extent = homeMenusRecycler.computeHorizontalScrollExtent();//计算滚动条滑块的宽
                int range = homeMenusRecycler.computeHorizontalScrollRange();//计算滚动条滚动总范围
                int offset = homeMenusRecycler.computeHorizontalScrollOffset();//计算滚动条滚动的位置
                GradientDrawable thumb = (GradientDrawable) seekBarMenus.getThumb();
                seekBarMenus.setMax(range - extent);
                if (dx == 0) {
                    seekBarMenus.setProgress(0);
                } else if (dx > 0) {
                    seekBarMenus.setProgress(offset);
                } else if (dx < 0) {
                    seekBarMenus.setProgress(offset);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        staggeredGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Logs the tapped venue's name, then opens its detail by id without a login check.
                UMClickAgentUtils.onEvent(context, "home_play_click",
                        UMClickAgentUtils.BY_NAME, new StringBuffer("首页-瀑布流-点击-").append(staggeredGridAdapter.getData().get(position).getName()).toString());
                Bundle playBundle = new Bundle();
                playBundle.putString("id", staggeredGridAdapter.getData().get(position).getId());
                playBundle.putString("um_name", "首页-瀑布流");
                ARouterUtils.navigationCallback("/playfreely/detail", playBundle, activity);
            }
        });
        // The expand button is handled in onClick; initExpand has already set its tag there.
        view.findViewById(R.id.llExpand).setOnClickListener(this);
    }

    /**
     * 初始化首页头部内容数据
     */
    private void initHomeHeader(HomeBean homeBean) {
        // Inflated with a null parent because the adapter attaches it as a header.
        if (headerView == null) {
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.home_header, null);
            initHeaderView(headerView);
        }
        AppConfig.INSTANCE.setH5_url(homeBean.getMinsu_h5_url());
        AppConfig.INSTANCE.setMinsu_order_h5_url(homeBean.getMinsu_order_h5_url());
        AppConfig.INSTANCE.setJapan_project_id(homeBean.getJapan_project_id());
        //添加头部界面
        mHomeAdapter.addHeaderView(headerView);

        //菜单数据显示
        List<HomeMenus> home_menus = homeBean.getHome_menus();
        // An empty or null tab list hides the whole tab block.
        if (home_menus != null && home_menus.size() != 0) {
            headerView.findViewById(R.id.llTab).setVisibility(View.VISIBLE);
            homeTabAdapter.setNewData(home_menus);
        } else {
            headerView.findViewById(R.id.llTab).setVisibility(View.GONE);
        }
        // Every load collapses the menu area, so expanded pages and edit mode do not carry over
        // between areas or refreshes.
        initExpand();
        seekBarMenus.setVisibility(View.VISIBLE);
        homeMenusRecycler.setVisibility(View.VISIBLE);
        llRecyclerView.setVisibility(View.GONE);
        // Up to 5 small menus fit on one row; more take two rows. With 10 or fewer, the strip
        // needs no progress bar.
        if (homeBean.getHome_menus_items(context) != null && homeBean.getHome_menus_items(context).size() != 0) {
            llMenus.setVisibility(View.VISIBLE);
            menusAdapter.setNewData(homeBean.getHome_menus_items(context));
            if (homeBean.getHome_menus_items(context).size() <= 5) {
                GridLayoutManager menusLayoutManager = new GridLayoutManager(activity, 1, GridLayoutManager.HORIZONTAL, false);
                homeMenusRecycler.setLayoutManager(menusLayoutManager);
            } else {
                GridLayoutManager menusLayoutManager = new GridLayoutManager(activity, 2, GridLayoutManager.HORIZONTAL, false);
                homeMenusRecycler.setLayoutManager(menusLayoutManager);
            }
            if (homeBean.getHome_menus_items(context).size() <= 10) {
                seekBarMenus.setVisibility(View.GONE);
            } else {
                LinearLayout.LayoutParams menusParams = (LinearLayout.LayoutParams) homeMenusRecycler.getLayoutParams();
            }
        } else {
            llMenus.setVisibility(View.GONE);
        }

        //初始化广告轮播
        List<HomeCarouselBean> home_carousel = homeBean.getHome_carousels();
        // A null carousel becomes an empty list, so the banner and the size checks below still
        // work.
        if (home_carousel == null) {
            home_carousel = new ArrayList<>();
        }
        homeCarouselBeans = home_carousel;
        bannerViewPager.setImages(home_carousel)
                .setBannerStyle(0)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        if (path != null) {
                            if (!"".equals(path.toString())) {
                                ImageUtils.loadImgByGlide(HomeFragment.this, path.toString(), imageView);
                            }
                        }
                    }
                })
                .setDelayTime(4000)
                .start();
        // The progress bar maps pages 0 to n-1, so its max is size - 1. With a single image it is
        // made invisible but keeps its space.
        if (home_carousel.size() > 1) {
            seekBarTop.setVisibility(View.VISIBLE);
            seekBarTop.setMax(home_carousel.size() - 1);
        } else {
            seekBarTop.setVisibility(View.INVISIBLE);
        }
        bannerViewPager.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                clickBanner(i);
            }
        });
        bannerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                seekBarTop.setProgress(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        if (!TextUtils.isEmpty(homeBean.getSearch_placeholder())) {
            searchTextView.setText(homeBean.getSearch_placeholder());
        } else {
            searchTextView.setText("");
        }

        // Hotel mode needs a saved last area whose id equals a non-empty kuandai project id;
        // otherwise the waterfall is shown.
        AreaBean lastArea = AppConfig.INSTANCE.getLastArea();

        AppConfig.INSTANCE.setKuandai_project_id(homeBean.getKuandai_project_id());
        // Each load scrolls back to the top.
        scrollView.scrollTo(0, 0);

        if (lastArea != null && !TextUtils.isEmpty(homeBean.getKuandai_project_id()) &&
                lastArea.getArea_id().equals(homeBean.getKuandai_project_id())) {
            isKuandai = true;
            llPlay.setVisibility(View.GONE);
            llHotel.setVisibility(View.VISIBLE);

            if (homeBean.getHotel_city_condition() != null) {
                List<HotelIndexBean.SortCondition> kuandai_city_list = homeBean.getHotel_city_condition().getKuandai_city_list();
                if (kuandai_city_list != null && kuandai_city_list.size() > 0) {
                    this.kuandai_city_list = kuandai_city_list;
                    // On refresh the old city is looked up by id in the new list and replaced by
                    // the fresh object, or by the first city if it is gone. A non-refresh load
                    // always takes the first city. An empty list hides both city labels.
                    if (isRefresh && selectHotelCity != null) {
                        HotelIndexBean.SortCondition tempCity = null;
                        for (HotelIndexBean.SortCondition sortCondition : kuandai_city_list) {
                            if (sortCondition.getId().equals(selectHotelCity.getId())) {
                                tempCity = sortCondition;
                            }
                        }
                        if (tempCity == null) {
                            selectHotelCity = kuandai_city_list.get(0);
                        } else {
                            selectHotelCity = tempCity;
                        }
                    } else {
                        selectHotelCity = kuandai_city_list.get(0);
                    }
                    tvHotelCity.setText(selectHotelCity.getName());
                    tvHotelCityOutSide.setText(selectHotelCity.getName());
                    tvHotelCity.setVisibility(View.VISIBLE);
                    tvHotelCityOutSide.setVisibility(View.VISIBLE);
                } else {
                    selectHotelCity = null;
                    tvHotelCity.setVisibility(View.GONE);
                    tvHotelCityOutSide.setVisibility(View.GONE);
                }
                List<HotelIndexBean.SortCondition> sort_condition = homeBean.getHotel_city_condition().getSort_condition();
                if (sort_condition != null && sort_condition.size() > 0) {
                    this.sort_condition = sort_condition;
                    // The sort choice uses the same rule as the city: keep it by id on refresh,
                    // else take the first entry. A name containing "默认" gets the neutral
                    // background and grey text on both bars.
                    if (isRefresh && sort_condition_select != null) {
                        HotelIndexBean.SortCondition tempCity = null;
                        for (HotelIndexBean.SortCondition sortCondition : sort_condition) {
                            if (sortCondition.getId().equals(sort_condition_select.getId())) {
                                tempCity = sortCondition;
                            }
                        }
                        if (tempCity == null) {
                            sort_condition_select = sort_condition.get(0);
                        } else {
                            sort_condition_select = tempCity;
                        }
                    } else {
                        sort_condition_select = sort_condition.get(0);
                    }
                    if (sort_condition_select.getName().contains("默认")) {
                        tvCondition.setBackgroundResource(R.drawable.hotel_shape_corners);
                        tvCondition.setTextColor(getResources().getColor(R.color.Color_58595b));
                        tvConditionOutSide.setBackgroundResource(R.drawable.hotel_shape_corners);
                        tvConditionOutSide.setTextColor(getResources().getColor(R.color.Color_58595b));
                    }
                    sort_condition_select.setSelect(true);
                    tvCondition.setText(sort_condition_select.getName());
                    tvCondition.setVisibility(View.VISIBLE);

                    tvConditionOutSide.setText(sort_condition_select.getName());
                    tvConditionOutSide.setVisibility(View.VISIBLE);
                    tvConditionOutSide.setVisibility(View.VISIBLE);
                    tvConditionOutSide.setVisibility(View.VISIBLE);
                } else {
                    sort_condition_select = null;
                    tvConditionOutSide.setVisibility(View.GONE);
                    tvConditionOutSide.setVisibility(View.GONE);
                }
            }

            // Dates reset to today and tomorrow only on non-refresh loads, so a pull-to-refresh
            // keeps dates chosen in the calendar.
            if (!isRefresh) {
                mStartTime = DataUtil.currentYYYYMM();
                mEndTime = DataUtil.tomorrowHHmmTime();
                tvCheckInDate.setText(DataUtil.currentMMDD());
                tvCheckOutDate.setText(DataUtil.tomorrowHMMDD());
                tvCheckInDateOutSide.setText(DataUtil.currentMMDD());
                tvCheckOutDateOutSide.setText(DataUtil.tomorrowHMMDD());
            }

            // The pin-on-scroll listener exists only in hotel mode; the waterfall branch below
            // removes it.
            setScrollViewListener();

            // Loads hotel page 1 with the selections made above.
            getHotelData();
        } else {
            isKuandai = false;
            viewOutsideFixed.setVisibility(View.GONE);
            llPlay.setVisibility(View.VISIBLE);
            llHotel.setVisibility(View.GONE);
            // The waterfall starts at page 1 from the list in the home data, and load-more is
            // enabled only when that list is non-empty.
            if (homeBean.getAmuse_lists() != null && homeBean.getAmuse_lists().size() > 0) {
                llPlay.setVisibility(View.VISIBLE);
                staggeredGridAdapter.setNewData(homeBean.getAmuse_lists());
                page = 1;
                smartLayout.setEnableLoadmore(true);
            } else {
                llPlay.setVisibility(View.GONE);
                page = 1;
                smartLayout.setEnableLoadmore(false);
            }

            scrollView.setScrollViewListener(null);
            scrollView.setOnScrollViewTouchDown(null);
        }
    }

    /**
     * Resets the expand state and arrow. The tag must hold a Boolean before llExpand can be
     * tapped, because onClick casts it without a null check.
     */
    void initExpand() {
        isExpand = false;
        ivExpand.setTag(false);
        ivExpand.setImageResource(R.mipmap.icon_down);
    }

    /**
     * 轮播图点击跳转
     */
    void clickBanner(int position) {
        // Returns early when the home data has no carousel; position indexes into the same list
        // the banner shows.
        if (homeBean.getHome_carousels() == null || homeBean.getHome_carousels().size() == 0)
            return;

        Bundle bundle = new Bundle();

        homeMenuBeanClick = homeBean.getHome_carousels().get(position);
        // Each case appends a target name. Cases that append nothing (10, 21, default, and type 2
        // with no item id) leave the label ending in "-", and UMPush then skips them.
        by_jump = new StringBuffer("首页-").append("轮播-");
        switch (homeMenuBeanClick.getType()) {
            // Type 1: an empty item id opens the activity list, otherwise the detail of that item.
            // Neither needs a login.
            case 1:
                if (TextUtils.isEmpty(homeMenuBeanClick.getItem_id())) {
                    by_jump.append("新活动列表");
                    clickCarousel("/ticket/main/list", bundle, false);
                } else {
                    by_jump.append("新活动详情");
                    bundle.putString("data", homeMenuBeanClick.getItem_id());
                    bundle.putString("um_name", "首页-轮播-新活动");
                    clickCarousel("/ticket/main/detail_new", bundle, false);
                }
                break;
            case 2:
                // Type 2 with no item id opens booking with type 2; otherwise the restaurant page.
                // Both need a login.
                if (TextUtils.isEmpty(homeMenuBeanClick.getItem_id())) {
                    Bundle bundleStay = new Bundle();
                    bundleStay.putInt("type", 2);
                    clickCarousel("/takeaway/main/booking", bundleStay, true);
                } else {
                    by_jump.append("外卖餐厅");
                    bundle.putString("RESTAURANTS_ID", homeMenuBeanClick.getItem_id());
                    bundle.putString("um_name", "首页-轮播-外卖详情");
                    clickCarousel("/takeaway/restaurant", bundle, true);
                }
                break;
            case 3:
                by_jump.append("畅玩详情");
                bundle.putString("id", homeMenuBeanClick.getItem_id());
                bundle.putString("um_name", "首页-轮播-畅玩详情");
                clickCarousel("/playfreely/detail", bundle, true);
                break;
            case 4:
                // An item id that is empty or "0" means no single hotel, so the hotel list opens
                // with the carousel's hotel menu id. Otherwise a HotelHomeEntity is built from the
                // carousel's image, hotel id and optional room id.
                if (TextUtils.isEmpty(homeMenuBeanClick.getItem_id()) || homeMenuBeanClick.getItem_id().equals("0")) {
                    by_jump.append("酒店列表");
                    bundle.putString("id", homeMenuBeanClick.getHotel_menus_items_id());
                    clickCarousel("/hotel/list", bundle, true);
                } else {
                    by_jump.append("酒店详情");
                    HotelHomeEntity hotelHomeEntity = new HotelHomeEntity();
                    hotelHomeEntity.setImg(homeMenuBeanClick.getImage());
                    hotelHomeEntity.setHotel_id(homeMenuBeanClick.getItem_id());
                    if (!TextUtils.isEmpty(homeMenuBeanClick.getRoom_id())) {
                        hotelHomeEntity.setRoom_id(homeMenuBeanClick.getRoom_id());
                    }
                    bundle.putSerializable("data", hotelHomeEntity);
                    bundle.putString("um_name", "首页-轮播-酒店");
                    clickCarousel("/hotel/detail", bundle, true);
                }
                break;
            case 5:
                by_jump.append("民宿主页");
                bundle.putString("um_name", "首页-轮播-民宿主页");
                bundle.putString("data", homeMenuBeanClick.getItem_id());
                clickCarousel("/homes/main", bundle, true);
                break;
            case 6:
                by_jump.append("张三信箱主页");
                bundle.putString("data", homeMenuBeanClick.getItem_id());
                UMClickAgentUtils.onEvent(context, "mail_home_display", UMClickAgentUtils.BY_SOURCE, "首页-轮播-张三信箱主页");
                clickCarousel("/mail/main", bundle, true);
                break;
            case 7:
                by_jump.append("导览地图主页");
                bundle.putString("um_name", "首页-轮播-导览地图主页");
                if (!TextUtils.isEmpty(homeMenuBeanClick.getItem_id())) {
                    bundle.putString("id", homeMenuBeanClick.getItem_id());
                }
                clickCarousel("/map/ali/page_map_imagemap", bundle, true);
                break;
            case 8:
                by_jump.append("攻略笔记详情");

                Bundle noteBundle = new Bundle();
                noteBundle.putString("id", homeMenuBeanClick.getItem_id());
                noteBundle.putString("title", homeMenuBeanClick.getTitle());
                clickCarousel("/note/main", noteBundle, false);
                break;
            case 9:
                by_jump.append("外部链接");
                // Item ids containing "vehicleLnvitation" go to the inviter route. Any other value
                // is opened as a URL in the library web view, together with title, share flag,
                // image and the serialized carousel.
                if (homeMenuBeanClick.getItem_id().contains("vehicleLnvitation")) {
                    Bundle webViewBundle = new Bundle();
                    webViewBundle.putString("data", homeMenuBeanClick.getItem_id());
                    clickCarousel("/inviter_car/web", webViewBundle, true);
                } else {
                    Bundle noteBundle1 = new Bundle();
                    noteBundle1.putString("url", homeMenuBeanClick.getItem_id());
                    noteBundle1.putBoolean("flag", true);
                    noteBundle1.putString("title", homeMenuBeanClick.getTitle());
                    noteBundle1.putBoolean("share", homeMenuBeanClick.isEnable_share());
                    noteBundle1.putString("image", homeMenuBeanClick.getImage());
                    noteBundle1.putBoolean("title_flag", false);
                    noteBundle1.putString("content", new Gson().toJson(homeMenuBeanClick, HomeMenus.class));
                    clickCarousel("/library/WebViewActivity", noteBundle1, false);
                }
                break;
            case 10:
                // A null route makes clickCarousel show the title as a toast instead of
                // navigating.
                bundle.putString("title", homeMenuBeanClick.getTitle());
                clickCarousel(null, bundle, false);
                break;
            case 11:
                by_jump.append("畅玩分类场馆列表");
                bundle.putString("id", homeMenuBeanClick.getItem_id());
                bundle.putString("title", homeMenuBeanClick.getTitle());
                bundle.putString("category_type_desc", homeMenuBeanClick.getCategory_type_desc());
                bundle.putString("um_name", "首页-轮播-畅玩分类场馆列表");
                clickCarousel("/kotlin/classify", bundle, true);
                break;
            case 12:
                by_jump.append("新商城详情");
                // An empty item id opens the store home; otherwise the store detail, keyed by
                // IntentBean.STOREID.
                if (TextUtils.isEmpty(homeMenuBeanClick.getItem_id())) {
                    clickCarousel("/store/main", bundle, true);
                } else {
                    bundle.putString(IntentBean.STOREID, homeMenuBeanClick.getItem_id());
                    bundle.putString("um_name", "首页-轮播-新商城详情");
                    clickCarousel("/store/detail", bundle, true);
                }
                break;
            case 13:
                by_jump.append("新活动列表");
                bundle.putString("type", homeMenuBeanClick.getItem_id());
                clickCarousel("/ticket/main/list", bundle, false);
                break;
            case 15:
                by_jump.append("班车主页");
                bundle.putString("um_name", "首页-轮播-班车主页");
                clickCarousel("/bus/traffic/bus", bundle, true);
                break;
            case 16:
                by_jump.append("园区巴士主页");
                bundle.putString("um_name", "首页-轮播-园区巴士主页");
                clickCarousel("/bus/park/main", bundle, true);
                break;
            case 17:
                by_jump.append("攻略笔记列表");
                bundle.putString("id", homeMenuBeanClick.getId());
                bundle.putInt("type", 2);
                bundle.putString("title", homeMenuBeanClick.getTitle());
                bundle.putString("um_name", "首页-轮播-攻略笔记列表");
                clickCarousel("/note/list", bundle, true);
                break;
            case 21:
                // Navigates directly, bypassing clickCarousel's login check, analytics and
                // clearing of homeMenuBeanClick.
                Bundle housingBundle = new Bundle();
                housingBundle.putString("data", homeMenuBeanClick.getItem_id());
                ARouterUtils.navigationCallback("/identity/housing/main", housingBundle, activity);
                break;
            default:
                break;
        }
    }

    /**
     * 首页小菜单点击跳转
     */
    void intoModel(View view, HomeMenus homeMenusBeanSelect) {
        // Both analytics events fire before routing, so every tap is counted, even unknown types
        // the default case ignores.
        stopMenuAnimation();
        Bundle bundle2 = new Bundle();
        String title = homeMenusBeanSelect.getTitle();
        UMClickAgentUtils.onEvent(context, "home_quick_click", "all_button" + UMClickAgentUtils.CITY_CODE, new StringBuffer("首页-按钮-").append(title).toString());
        UMClickAgentUtils.onEvent(context, "home_quick_click", "small_button" + UMClickAgentUtils.CITY_CODE, new StringBuffer("首页-按钮-").append(title).toString());
        switch (homeMenusBeanSelect.getType()) {
            case 1:
                // Type 1 with no item id opens the hotel list by menu id without a login. With an
                // item id it opens that hotel's detail, but only for logged-in users.
                if (TextUtils.isEmpty(homeMenusBeanSelect.getItem_id())) {
                    bundle2.putString("id", homeMenusBeanSelect.getId());
                    ARouterUtils.navigationCallback("/hotel/list", bundle2, activity);
                } else {
                    HotelHomeEntity hotelHomeEntity = new HotelHomeEntity();
                    hotelHomeEntity.setHotel_id(homeMenusBeanSelect.getItem_id());
                    bundle2.putSerializable("data", hotelHomeEntity);
                    if (AppConfig.INSTANCE.isLogin()) {
                        ARouterUtils.navigationCallback("/hotel/detail", bundle2, activity);
                    } else {
                        ARouterUtils.navigation(view, "/login/LoginMainActivity/");
                    }
                }
                break;
            case 2:
                ARouterUtils.navigationCallback("/store/main", activity);
                break;
            case 3:
                bundle2.putInt("type", 2);
                UMClickAgentUtils.onEvent(context, "takeaway_list_display", UMClickAgentUtils.BY_SOURCE, "畅玩-按钮-外卖");
                ARouterUtils.navigationCallback("/takeaway/main/booking", bundle2, activity);
                break;
            case 4:
                ARouterUtils.navigationCallback("/bus/traffic/bus", activity);
                break;
            case 5:
                Bundle bundleSelect = new Bundle();
                bundleSelect.putString("type", homeMenusBeanSelect.getItem_id());
                ARouterUtils.navigation("/ticket/main/list", true, bundleSelect);
                break;
            case 6:
                // Type 6 sends the H5 URL saved in AppConfig by initHomeHeader, not a value from
                // the menu item.
                bundle2.putString("data", AppConfig.INSTANCE.getH5_url());
                bundle2.putString("um_name", "畅玩-按钮-民宿");
                ARouterUtils.navigationCallback("/homes/main", bundle2, activity);
                break;
            case 7:
                bundle2.putString("id", homeMenusBeanSelect.getId());
                bundle2.putString("title", homeMenusBeanSelect.getTitle());
                bundle2.putString("um_name", "畅玩-按钮-" + homeMenusBeanSelect.getTitle());
                ARouterUtils.navigationCallback("/kotlin/classify", bundle2, activity);
                break;


            case 8:
                // Item ids containing "vehicleLnvitation" go to the inviter route. Other item ids
                // open the JS web route through the green-channel helper.
                if (homeMenusBeanSelect.getItem_id().contains("vehicleLnvitation")) {
                    Bundle webViewBundle = new Bundle();
                    webViewBundle.putString("data", homeMenusBeanSelect.getItem_id());
                    ARouterUtils.navigationCallback("/inviter_car/web", webViewBundle, context);
                } else {
                    Bundle webViewBundle = new Bundle();
                    webViewBundle.putString("data", homeMenusBeanSelect.getItem_id());
                    ARouterUtils.navigationGreenCallback("/library/web/jsweb", webViewBundle, context);
                }
                break;
            case 9:
                Bundle webViewBundle = new Bundle();
                // Type 9 opens the notepad web screen directly with the item id.
                webViewBundle.putString("id", homeMenusBeanSelect.getItem_id());
                IntentUtils.showIntent(context, NotePadWebActivity.class, webViewBundle);
                break;
            case 10:
                if (AppConfig.INSTANCE.isLogin()) {
                    com.talrolor.udesk.utils.IntentUtils.startUDesk(getContext());
                } else {
                    ARouterUtils.navigation(view, "/login/LoginMainActivity/");
                }
                break;
            case 11:
                if (AppConfig.INSTANCE.isLogin()) {
                    Bundle bus1 = new Bundle();
                    bus1.putString("data", homeMenusBeanSelect.getItem_id());
                    ARouterUtils.navigationCallback("/identity/housing/main", bus1, activity);
                } else {
                    ARouterUtils.navigation(view, "/login/LoginMainActivity/");
                }
                break;
            case 12:
                if (AppConfig.INSTANCE.isLogin()) {
                    ARouterUtils.navigation(view, "/bus/park/main");
                } else {
                    ARouterUtils.navigation(view, "/login/LoginMainActivity/");
                }
                break;
            case 13:
                bundle2.putString("id", homeMenusBeanSelect.getId());
                bundle2.putInt("type", 1);
                bundle2.putString("title", homeMenusBeanSelect.getTitle());
                bundle2.putString("um_name", "畅玩-按钮-攻略笔记列表");
                if (AppConfig.INSTANCE.isLogin()) {
                    ARouterUtils.navigationCallback("/note/list", bundle2, activity);
                } else {
                    ARouterUtils.navigation(view, "/login/LoginMainActivity/");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 执行跳转，需要登录时未登录则先打开登录页
     *
     * @param route
     * @param bundle
     */
    void clickCarousel(String route, Bundle bundle, boolean isNeedLogin) {
        // Stores route and bundle in fields before the checks, so Event can replay the call after
        // login. The route is also copied into the bundle as "path".
        if (bundle == null) {
            bundle = new Bundle();
        }
        this.route = route;
        this.bundle = bundle;
        bundle.putString("path", route);
        // Nothing happens without a pending banner item; Event only replays when this field is
        // set.
        if (homeMenuBeanClick == null) return;
        if (isAdded()) {
            // Login-gated jumps: a logged-in user goes to the video, the route or a title toast,
            // then the click is logged and cleared. Otherwise the login screen opens unless
            // already stacked, and the click stays pending for Event.
            if (isNeedLogin) {
                if (AppConfig.INSTANCE.isLogin()) {
                    if (homeMenuBeanClick.isVideo()) {
                        openVideoActivity();
                    } else {
                        if (TextUtils.isEmpty(route)) {
                            if (!TextUtils.isEmpty(homeMenuBeanClick.getTitle())) {
                                ToastUtils.showToast(homeMenuBeanClick.getTitle());
                            }
                        } else {
                            if (bundle == null) {
                                ARouterUtils.navigationCallback(route, context);
                            } else {
                                ARouterUtils.navigationCallback(route, bundle, context);
                            }
                        }
                    }
                    UMPush();
                    homeMenuBeanClick = null;
                } else {
                    if (!AppManager.getAppManager().isAddActivity("com.talrolor.login.ui.login.LoginMainActivity")) {
                        ARouter.getInstance().build("/login/LoginMainActivity/").navigation(context);
                    }
                }
            } else {
                if (homeMenuBeanClick.isVideo()) {
                    openVideoActivity();
                } else {
                    if (TextUtils.isEmpty(route)) {
                        if (!TextUtils.isEmpty(homeMenuBeanClick.getTitle())) {
                            ToastUtils.showToast(homeMenuBeanClick.getTitle());
                        }
                    } else {
                        if (bundle == null) {
                            ARouter.getInstance().build(route).greenChannel().navigation();
                        } else {
                            ARouter.getInstance().build(route).with(bundle).greenChannel().navigation();
                        }
                    }
                }
                UMPush();

                homeMenuBeanClick = null;
            }
        }
    }

    /**
     * Reads the shared bundle field, so it must run after clickCarousel has set it. Only type 0
     * items add their title; the video starts muted.
     */
    void openVideoActivity() {
        if (homeMenuBeanClick.getType() == 0) {
            bundle.putString("title", homeMenuBeanClick.getTitle());
        }
        bundle.putString("videoUrl", homeMenuBeanClick.getVideo_url());
        bundle.putString("imageUrl", homeMenuBeanClick.getImage());
        bundle.putBoolean("mute", true);
        ARouter.getInstance().build("/video/main").greenChannel().with(bundle).navigation();
    }

    void UMPush() {
        // Must run before homeMenuBeanClick is nulled, since it reads that item's title. Labels
        // ending in "-" are skipped, because no target was named.
        if (by_jump.toString().endsWith("-")) return;
        HashMap<String, String> map = new HashMap<>();
        map.put(UMClickAgentUtils.BY_JUMP, by_jump.toString());
        StringBuffer stringBuffer = new StringBuffer("首页-轮播-每张轮播图的-点击次数-");
        stringBuffer.append(homeMenuBeanClick.getTitle());
        map.put(UMClickAgentUtils.BY_TITLE, stringBuffer.toString());
        UMClickAgentUtils.onEvent(context, "home_banner_click", map);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stops a refresh spinner left running when the fragment was stopped mid-request.
        if (smartLayout != null && smartLayout.isRefreshing()) {
            smartLayout.finishRefresh();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initView; the notice dialog is closed so it does not outlive the
        // fragment.
        EventBus.getDefault().unregister(this);
        if (dialogNotice != null) {
            dialogNotice.dismiss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Login and logout both replay a pending banner jump as login-gated. In hotel mode the
        // list reloads, and after LOGIN_SUCCEED the pending hotel opens unless the
        // login-verify-success screen is stacked; that screen's VERIFY_SUCCESS opens it instead.
        if (messageEvent.getCode() == EventCode.LOGIN_SUCCEED || messageEvent.getCode() == EventCode.LOGINOUT) {
            if (homeMenuBeanClick != null) {
                clickCarousel(route, bundle, true);
            }

            if (isKuandai) {
                getHotelData();
                if (!AppManager.getAppManager().isAddActivity(LoginVerifySuccessActivity.class)
                        && messageEvent.getCode() == EventCode.LOGIN_SUCCEED && hotelHomeEntitySelect != null) {
                    intoHotel();
                    hotelHomeEntitySelect = null;
                }
            }
        } else if (messageEvent.getCode() == EventCode.LOGIN_CANCEL) {
            // A cancelled login reloads hotels and drops the pending hotel, so a later login does
            // not open it.
            if (isKuandai) {
                getHotelData();
            }
            hotelHomeEntitySelect = null;
        } else if (messageEvent.getCode() == EventCode.VERIFY_SUCCESS) {
            if (isKuandai && hotelHomeEntitySelect != null) {
                intoHotel();
            }
        } else if (messageEvent.getCode() == EventCode.HOME_CITY_CHANGE) {
            // Another screen changed the area, so it is read back from AppConfig and home data
            // reloads as a non-refresh.
            areaBeanLast = AppConfig.INSTANCE.getLastArea();
            tvCity.setText(areaBeanLast.getArea_name());
            isRefresh = false;
            mPresenter.getHomeData();
        }
        /**
         * 菜单排序处理
         */
        else if (messageEvent.getCode() == EventCode.HOME_MENU_CHANGE) {
            // Collects the items of every expanded page in page order, skipping negative types. It
            // saves their ids per area and keeps the list for the collapse path in onClick.
            list = new ArrayList<>();

            List<String> strings = new ArrayList<>();
            for (int i = 0; i < adapterList.size(); i++) {
                for (int j = 0; j < adapterList.get(i).getDatas().size(); j++) {
                    if (adapterList.get(i).getDatas().get(j).getType() >= 0) {
                        list.add(adapterList.get(i).getDatas().get(j));
                        strings.add(adapterList.get(i).getDatas().get(j).getId());
                    }
                }
            }
            /**
             * 保存 array 到本地
             */
            SPUtils.setObjectToSp(context, strings, "home_shortcut_" + AppNetConfig.AREA_ID);
        } else if (messageEvent.getCode() == EventCode.CHANGE_HOTEL_CITY) {
            // Ignored while the hotel home or stay screen is stacked. Otherwise the event's
            // SortCondition becomes the hotel city on both bars and hotels reload.
            if (AppManager.getAppManager().isAddActivity(HotelHomeActivity.class) || AppManager.getAppManager().isAddActivity(StayActivity.class)) {
                return;
            }
            selectHotelCity = (HotelIndexBean.SortCondition) messageEvent.getObject();
            tvHotelCity.setText(selectHotelCity.getName());
            tvHotelCityOutSide.setText(selectHotelCity.getName());
            getHotelData();
        } else if (messageEvent.getCode() == EventCode.HOTEL_CALENDAR_REFRESH || messageEvent.getCode() == EventCode.HOTEL_CALENDAR_REFRESH_MAP) {
            // Same stack guard. The new dates are read from the static HotelCalendarConstant
            // fields, shown as MM-dd on both bars with the night count, then hotels reload.
            if (AppManager.getAppManager().isAddActivity(HotelHomeActivity.class) || AppManager.getAppManager().isAddActivity(StayActivity.class)) {
                return;
            }
            mStartTime = HotelCalendarConstant.STARTTIME;
            mEndTime = HotelCalendarConstant.ENDTTIME;
            tvCheckInDate.setText(DateUtils.formatMMddDate(DateUtils.formatYYMMDDFormatDate(mStartTime), "MM-dd"));
            tvCheckOutDate.setText(DateUtils.formatMMddDate(DateUtils.formatYYMMDDFormatDate(mEndTime), "MM-dd"));
            tvCheckInDateOutSide.setText(DateUtils.formatMMddDate(DateUtils.formatYYMMDDFormatDate(mStartTime), "MM-dd"));
            tvCheckOutDateOutSide.setText(DateUtils.formatMMddDate(DateUtils.formatYYMMDDFormatDate(mEndTime), "MM-dd"));

            long timeDistance = DataUtil.getTimeDistance(DateUtils.formatYYMMDDFormatDate(mStartTime), DateUtils.formatYYMMDDFormatDate(mEndTime));
            tvDays.setText("共" + timeDistance + "晚");
            tvDaysOutSide.setText("共" + timeDistance + "晚");
            getHotelData();
        } else if (messageEvent.getCode() == EventCode.MESSAGE_UPDATE) {
            /**
             * 消息红点
             */
            int mesCount = messageBean.getMessageCount() - 1;
            messageBean.setMessageCount(mesCount);
            if (messageBean.getMessageCount() > 0) {
                tvCount.setVisibility(View.VISIBLE);
                tvCount.setText(messageBean.getMessageCount() + "");
            } else {
                tvCount.setVisibility(View.GONE);
            }
        } else if (messageEvent.getCode() == EventCode.MESSAGE_ALL_UPDATE) {
            /**
             * 消息红点
             */
            tvCount.setVisibility(View.GONE);
        }
    }

    /**
     * Ceiling division on magnitudes, with the sign applied afterwards. Example: 23 and 5 give (23
     * + 4) / 5 = 5. For a negative quotient the magnitude still rounds up, so -7 and 2 give -4.
     */
    public int divideAndCeil(int dividend, int divisor) {
        if (divisor == 0) {
            throw new IllegalArgumentException("Divisor cannot be zero.");
        }

        boolean isDividendNegative = dividend < 0;
        boolean isDivisorNegative = divisor < 0;
        boolean isResultNegative = isDividendNegative != isDivisorNegative;

        // Using long to avoid overflow
        long longDividend = Math.abs(dividend);
        // Widening to long keeps dividend + divisor - 1 from overflowing when both are near
        // Integer.MAX_VALUE.
        long longDivisor = Math.abs(divisor);

        // Calculation
        long result = (longDividend + longDivisor - 1) / longDivisor;

        // Applying the sign of the result
        if (isResultNegative) {
            result = -result;
        }

        // Narrowing cast check
        if (result > Integer.MAX_VALUE || result < Integer.MIN_VALUE) {
            throw new ArithmeticException("Calculated result is out of range.");
        }

        return (int) result;
    }


    /**
     * Whether the small menus show as expanded pages instead of the one-line strip;
     * stopMenuAnimation acts only while this and isEditMode are true.
     */
    boolean isExpand = false;//初始化

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rlSearch) {
            stopMenuAnimation();
            Bundle bundle = new Bundle();
            // The current search hint text is handed to the search screen, trimmed.
            bundle.putSerializable("data", searchTextView.getText().toString().trim());
            IntentUtils.showIntent(activity, SearchIndexActivity.class, bundle);
            UMClickAgentUtils.onEvent(context, "home_search_click", UMClickAgentUtils.BY_PROJECT, UMClickAgentUtils.getCITY_STRING());
        } else if (v.getId() == R.id.ivZxing) {
            /**
             * 申请相机权限
             */
            stopMenuAnimation();
            UMClickAgentUtils.onEvent(context, "home_scan_click", UMClickAgentUtils.BY_PROJECT, UMClickAgentUtils.getCITY_STRING());
            startPermissionsTask();
        } else if (v.getId() == R.id.tvCity) {
            stopMenuAnimation();
            showCity();
        } else if (v.getId() == R.id.rlMessage) {
            stopMenuAnimation();
            IntentUtils.showIntent(context, MessageActivity.class);
        } else if (v.getId() == R.id.llExpand) {
            // Expanding keeps the arrow rotated through fillAfter. Collapsing runs the same
            // animation without fillAfter, so the arrow returns to its resting pose.
            ivExpand.setTag(!(boolean) ivExpand.getTag());//设置当前图片的状态以及标识
            rotateAnimation.setFillAfter((Boolean) ivExpand.getTag());//动画执行完后是否停留在结束的位置上 true：停留
            ivExpand.startAnimation(rotateAnimation);//启动动画

            if ((Boolean) ivExpand.getTag()) {
                isExpand = true;

                seekBarMenus.setVisibility(View.GONE);
                homeMenusRecycler.setVisibility(View.GONE);
                llRecyclerView.setVisibility(View.VISIBLE);
                // Old pages, adapters and RecyclerViews are discarded on each expand, so the two
                // parallel lists below keep matching indexes.
                llRecyclerView.removeAllViews();

                adapterList.clear();
                recyclerViewList.clear();

                int totalItemCount = menusAdapter.getData().size();
                // 每行 5 个，每页 2 行
                int totalRow = divideAndCeil(totalItemCount, 5);
                int maxtotalRow = divideAndCeil(totalRow, 2);

                List<HomeMenus> list = menusAdapter.getData();
                int pageStart = 0;
                // One drag listener is shared by every page's RecyclerView.
                RecycleViewOnDragListener recycleViewOnDragListener = new RecycleViewOnDragListener();
                for (int i = 0; i < maxtotalRow; i++) {

                    // 创建 RecyclerView
                    RecyclerView recyclerView = new RecyclerView(context);

                    // 创建 HomeMenusAdapter 并设置
                    HomeMenusAdapter menusAdapter = new HomeMenusAdapter(activity, R.layout.item_home_menu);

                    // 设置 GridLayoutManager
                    GridLayoutManager gridLayoutManager = null;

                    // With five or fewer items, every page gets the whole list on one row. In that
                    // case pageStart is never advanced.
                    if (totalItemCount <= 5) {
                        gridLayoutManager = new GridLayoutManager(activity, 1, GridLayoutManager.HORIZONTAL, false);
                        menusAdapter.setNewData(list);
                    } else {
                        // Full pages take a 10-item slice from pageStart. The last page is padded with
                        // empty HomeMenus up to 10 so its grid keeps the same shape. Example: 23
                        // items leave 3 real cells and 7 blank ones on page three.
                        if (pageStart + 10 < list.size()) {
                            // Strict less-than sends an exact final slice to the padding branch:
                            // 20 items make page two take items 10 to 20 with no blanks added.
                            menusAdapter.setNewData(list.subList(pageStart, pageStart + 10));
                        } else {
                            List<HomeMenus> tempBeans = new ArrayList<>();
                            tempBeans.addAll(list.subList(pageStart, list.size()));
                            int filled = list.size() - pageStart;

                            for (int r = filled; r < 10; r++) {
                                HomeMenus homeMenus = new HomeMenus();
                                tempBeans.add(homeMenus);
                            }
                            menusAdapter.setNewData(tempBeans);
                        }
                        gridLayoutManager = new GridLayoutManager(activity, 2, GridLayoutManager.HORIZONTAL, false);
                        pageStart = pageStart + 10;
                    }

                    // 设置 GridLayoutManager 并添加到 RecyclerView
                    recyclerView.setLayoutManager(gridLayoutManager);
                    HashMap<String, Integer> strings1 = new HashMap<>();
                    strings1.put("top_decoration", UnitUtils.dip2px(context, 8));
                    recyclerView.addItemDecoration(new RecycleViewDivider(strings1));

                    recyclerView.setAdapter(menusAdapter);

                    // 设置 OnItemTouchListener
                    recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
                        @Override
                        public void onItemClick(RecyclerView.ViewHolder vh) {
                            // While editing, a tap ends edit mode instead of navigating; that way
                            // each page's adapter data, not the strip's, supplies the tapped item.
                            if (!isEditMode)
                                intoModel(vh.itemView, menusAdapter.getItem(vh.getLayoutPosition()));
                            else stopMenuAnimation();
                        }

                        @Override
                        public void onItemLongClick(final RecyclerView vg, final RecyclerView.ViewHolder vh) {
                            // Items of type -1 cannot be dragged. A long press on any other item
                            // starts the drag and turns on edit mode on every page.
                            if (menusAdapter.getData().get(vh.getLayoutPosition()).getType() == -1) return;
                            isEditMode = true;
                            RecycleViewOnDragListener.startDrag(vg, vh);
                            for (int i = 0; i < adapterList.size(); i++) {
                                adapterList.get(i).startEditMode(recyclerViewList.get(i), true);
                            }
                        }
                    });

                    recyclerView.setOnDragListener(recycleViewOnDragListener);
                    // 添加 RecyclerView 到 container
                    llRecyclerView.addView(recyclerView);
                    adapterList.add(menusAdapter);
                    recyclerViewList.add(recyclerView);
                }
            } else {
                isExpand = false;
                isEditMode = false;
                homeMenusRecycler.setVisibility(View.VISIBLE);
                llRecyclerView.setVisibility(View.GONE);

                // On collapse, the order saved on HOME_MENU_CHANGE is copied back into the strip. The
                // copy happens only when the saved list has the same size as the current data, so
                // a stale order from another dataset is ignored.
                if (list != null && list.size() == menusAdapter.getDatas().size()) {
                    menusAdapter.setNewData(list);
                }
                // With more than 10 items the strip scrolls, so its progress bar comes back.
                if (menusAdapter.getDatas().size() > 10) {
                    seekBarMenus.setVisibility(View.VISIBLE);
                }
            }
        } else if (v.getId() == R.id.tvHotelCity) {
            // Filter taps record their time, so onScrollStop can tell whether a scroll began
            // before or after the tap.
            clickTypeTime = System.currentTimeMillis();

            Bundle bundle = new Bundle();
            bundle.putSerializable("data", (Serializable) kuandai_city_list);
            bundle.putSerializable("type", selectHotelCity);
            // Sends the current city list and selection to the city picker under request code 500.
            IntentUtils.showIntentForResult(context, CityListActivity.class, bundle, 500);
        } else if (v.getId() == R.id.tvCondition) {
            clickTypeTime = System.currentTimeMillis();
            isSelectType = true;
            //如果滚动条未悬浮
            if (scrollView.getY() < llHotel.getTop()) {
                scrollView.smoothScrollTo(0, llHotel.getTop());
            }
            // The popup is created once and refilled on each tap. If the pinned bar is showing, it
            // anchors there; otherwise it anchors to the inline header after a 10 ms delay posted
            // on a Handler.
            if (sort_condition != null && sort_condition.size() > 0) {
                if (sortPopupWindow == null) {
                    sortPopupWindow = new SortPopupWindow(context, this);
                }
                sortPopupWindow.setData(sort_condition);
                if (viewOutsideFixed.getVisibility() == View.VISIBLE) {
                    sortPopupWindow.showAsDropDown(viewOutsideFixed, viewOutsideFixed.getHeight() * 2);
                } else {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            sortPopupWindow.showAsDropDown(viewHotelHeader, viewHotelHeader.getHeight() * 2);
                        }
                    }, 10);
                }
            }
        } else if (v.getId() == R.id.llDate) {
            clickTypeTime = System.currentTimeMillis();

            Bundle bundle = new Bundle();
            bundle.putString("STARTTIME", mStartTime);
            bundle.putString("ENDTTIME", mEndTime);
            // Request code 0 is the one onActivityResult handles for the date picker.
            IntentUtils.showIntentForResult(context, HotelCalendarActivity.class, bundle, 0);
        } else if (v.getId() == R.id.tvRefresh) {
            getHotelData();
        }
    }

    /**
     * Sort options from the home data; sort_condition_select is the chosen one, or null when there
     * are none.
     */
    List<HotelIndexBean.SortCondition> sort_condition;
    HotelIndexBean.SortCondition sort_condition_select;
    SortPopupWindow sortPopupWindow;
    /**
     * True while expanded menu pages are in drag/edit mode; set by a long press and cleared by
     * stopMenuAnimation or collapse.
     */
    boolean isEditMode = false;
    List<HomeMenusAdapter> adapterList = new ArrayList<>();//所有的适配器
    List<RecyclerView> recyclerViewList = new ArrayList<>();//所有的RecyclerView
    /**
     * Menu order collected on HOME_MENU_CHANGE. Collapse copies it into the strip only when the
     * sizes match.
     */
    List<HomeMenus> list = new ArrayList<>();

    /**
     * The view-contract hooks below have empty bodies, so presenter calls to them change nothing
     * on this screen.
     */
    @Override
    public void visible(boolean visible, View view) {

    }

    @Override
    public void gone(boolean flag, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The policy check runs on every resume, so an unaccepted policy comes back each time the
        // screen returns.
        mPresenter.get_home_police_dialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // Results go to XPermissionUtils first, which calls the listener passed in
            // startPermissionsTask. Exceptions from either call are printed instead of thrown.
            XPermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 申请相机权限
     */
    private void startPermissionsTask() {
        try {
            // When the camera permission is already held the scanner opens directly. Otherwise the
            // explanation dialog is shown while the permission request runs.
            if (ActivityCompat.checkSelfPermission(activity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                intoZxing();
            } else {
                // Camera and storage are requested together, though only the camera grant is
                // checked above.
                permissionDialog = new PermissionDialog(context, 6);
                permissionDialog.show();
                XPermissionUtils.requestPermissions(HomeFragment.this, 0,
                        new String[]{"android.permission.CAMERA",
                                "android.permission.READ_EXTERNAL_STORAGE"},
                        new XPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                if (permissionDialog != null && permissionDialog.isShowing()) {
                                    permissionDialog.dismiss();
                                }
                                intoZxing();
                            }

                            @Override
                            public void onPermissionDenied(final String[] deniedPermissions,
                                                           boolean alwaysDenied) {
                                // After a permanent denial the explanation dialog closes, and a
                                // settings warning opens unless one is already showing.
                                if (alwaysDenied) {
                                    if (permissionDialog != null && permissionDialog.isShowing()) {
                                        permissionDialog.dismiss();
                                    }
                                    if (alertDialog == null || (alertDialog != null && !alertDialog.isShowing())) {
                                        alertDialog = WaringDialog.showWaringSettingDialog(context, "请前往设置，打开相机和存储功能相关权限！");
                                    }
                                }
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void intoZxing() {
        // The scanner is not opened while the search main screen is in the stack.
        if (!AppManager.getAppManager().isAddActivity(SearchMainActivity.class)) {
            ARouterUtils.navigationCallback("/zxing/CaptureActivity", activity);
        }
    }

    void stopMenuAnimation() {
        // Only acts in expanded edit mode. Each page still in edit mode is switched off with its
        // matching RecyclerView from the parallel list.
        if (isExpand && isEditMode) {
            for (int i = 0; i < adapterList.size(); i++) {
                if (adapterList.get(i).isEditMode()) {
                    adapterList.get(i).startEditMode(recyclerViewList.get(i), false);
                }
            }
            isEditMode = false;
        }
    }

    void getHotelData() {
        // Always loads page 1 and hides the empty, error and retry views first; load-more then
        // continues from here.
        layoutEmpty.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        tvRefresh.setVisibility(View.GONE);
        pageHotel = 1;

        String hotel_city_id = null;
        if (selectHotelCity != null) {
            hotel_city_id = selectHotelCity.getId();
        }
        String sortId = null;
        if(sort_condition_select != null){
            sortId = sort_condition_select.getId();
        }
        mPresenter.hotelHomeData(mStartTime, mEndTime, sortId
                , hotel_city_id, pageHotel);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the date picker's code 0 is handled. A null intent, as from a cancelled pick,
        // leaves the dates unchanged.
        if (requestCode == 0) {
            if (data != null) {
                mStartTime = data.getStringExtra("STARTTIME");
                mEndTime = data.getStringExtra("ENDTTIME");
                String mStartTime1 = DateUtils.formatMMddDate(DateUtils.formatYYMMDDFormatDate(mStartTime), "MM-dd");
                tvCheckInDate.setText(mStartTime1);
                String mEndTime1 = DateUtils.formatMMddDate(DateUtils.formatYYMMDDFormatDate(mEndTime), "MM-dd");
                tvCheckOutDate.setText(mEndTime1);
                // Nights come from the gap between the two dates, e.g. check-in on the 3rd and
                // check-out on the 5th shows "共2晚".
                long timeDistance = DataUtil.getTimeDistance(DateUtils.formatYYMMDDFormatDate(mStartTime), DateUtils.formatYYMMDDFormatDate(mEndTime));
                tvDays.setText("共" + timeDistance + "晚");
                tvCheckInDateOutSide.setText(mStartTime1);
                tvCheckOutDateOutSide.setText(mEndTime1);
                tvDaysOutSide.setText("共" + timeDistance + "晚");
                getHotelData();
            }
        }
    }

    @Override
    public void onSortItemClick(HotelIndexBean.SortCondition position) {
        // A null choice is ignored. Otherwise both bars show its name: names containing "默认" get
        // the neutral style, any other gets the green outline, and hotels reload from page 1.
        if (position == null) return;
        sort_condition_select = position;
        if (sort_condition_select != null) {
            tvCondition.setText(position.getName());
            tvConditionOutSide.setText(position.getName());
        }
        if (sort_condition_select.getName().contains("默认")) {
            tvCondition.setBackgroundResource(R.drawable.hotel_shape_corners);
            tvCondition.setTextColor(getResources().getColor(R.color.Color_58595b));
            tvConditionOutSide.setBackgroundResource(R.drawable.hotel_shape_corners);
            tvConditionOutSide.setTextColor(getResources().getColor(R.color.Color_58595b));
        } else {
            tvCondition.setBackgroundResource(R.drawable.stroke_green);
            tvCondition.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
            tvConditionOutSide.setBackgroundResource(R.drawable.stroke_green);
            tvConditionOutSide.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
        }

        getHotelData();
    }
}
