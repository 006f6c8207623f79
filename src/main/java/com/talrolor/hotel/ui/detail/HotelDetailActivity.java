/*
 * Shows one hotel's detail screen. initData reads the hotel id, an optional room id and sometimes
 * the stay dates from the launching intent. The presenter's detail response arrives in
 * getHotelDetailData, which fills the carousel, logo, action buttons, price and collection icon.
 * Stay dates live both in mStartTime/mEndTime and in the static
 * HotelCalendarConstant.STARTTIME/ENDTTIME fields, and the rooms, comments and about tabs are
 * built only once a start date exists. EventBus messages link the screen to its fragments and to
 * payment results. setDataStatus switches the loading, error and empty overlay, and an offset
 * listener fades the toolbar as the app bar collapses.
 */
package com.talrolor.hotel.ui.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.calendarhotel.uitls.DateUtils;
import com.talrolor.calendarhotel.uitls.HotelCalendarConstant;
import com.talrolor.hotel.R;
import com.talrolor.hotel.adapter.HotelDetailPagerAdapter;
import com.talrolor.hotel.bean.ButtonBean;
import com.talrolor.hotel.bean.HotelDetailBean;
import com.talrolor.hotel.bean.HotelHomeEntity;
import com.talrolor.hotel.bean.HotelInfoBean;
import com.talrolor.hotel.bean.LoopMedias;
import com.talrolor.hotel.ui.detail.about.AboutFragment;
import com.talrolor.hotel.ui.detail.comments.CommentsFragment;
import com.talrolor.hotel.ui.detail.rooms.RoomsFragment;
import com.talrolor.hotel.ui.images.ShowBigImagesActivity;
import com.talrolor.hotel.ui.order.detail.OrderDetailActivity;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.glide.GlideApp;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.constant.Constant;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.loader.BannerGlideImageLoader;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.StatusBarUtil;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.talrolor.library.utils.WXAPIUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.web.WebViewActivity;
import com.talrolor.library.web.bean.HotelBean;
import com.talrolor.library.weight.FlowLayout.FlowLayout;
import com.talrolor.library.weight.FlowLayout.FlowLayoutAdapter;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.servcie.ScreenCaptureReceiver;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flyco.tablayout.SlidingTabLayout;
import com.lzy.imagepicker.view.ViewPagerFixed;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.talrolor.paytype.utils.PayUtils;

public class HotelDetailActivity extends BaseFrameActivity<HotelDetailPresenter, HotelDetailModel> implements HotelDetailContract.View {
    /**
     * Index of the rooms tab. It matches the order in getFragments, where roomsFragment is added
     * first, and the refresh listener compares the current tab against it.
     */
    final int POSITION_ROOM = 0;
    /**
     * viewLoad is the overlay that holds the empty view, the error view and the progress views;
     * setDataStatus is the only method here that changes their visibility.
     */
    private View viewLoad, layoutEmpty, layoutError;
    private ProgressBar progressBar;
    private TextView progressTv;
    ImageView ivPlayer;
    private Toolbar mToolbar;
    private AppBarLayout appBarLayout;
    private Banner mBackgroundImage;
    private TextView textView_title;
    private TextView tvSelectRoom;
    private TextView tv_hotelName;
    private TextView tv_hotelAddress;
    private TextView tvOriginPrice;
    private TextView tvPrice;
    TextView tvUp;
    private TextView reduce_price;
    private RelativeLayout rlBottom;
    private SlidingTabLayout tabLayout;
    ImageView hotel_iv_collect;
    private ImageView mBack, mShare;
    private ViewPagerFixed mViewPager;
    /**
     * base_info of the latest full detail response. It is set in getHotelDetailData and read by
     * updatePrice and the logo layout listener, so those need a full response to have arrived
     * first.
     */
    HotelInfoBean hotelInfoBean;
    private HotelDetailBean hotelDetailBean;
    /**
     * hotel_id keys every detail and collect request; room_id is optional and is forwarded to
     * RoomsFragment only when non-empty.
     */
    String hotel_id, room_id;
    /**
     * Filled from the first full response only, so the display analytics event by name fires once
     * per activity; onDestroy reports the exit event with it.
     */
    String hotel_name;
    /**
     * Copied from the shared HotelCalendarConstant fields in initData, replaced by server-time or
     * calendar results, and sent with every detail request.
     */
    String mStartTime, mEndTime;
    //0未收藏1已收藏
    int collectType = -1;
    /**
     * True while the app bar is less than half collapsed; picks between the light and dark
     * unselected collect icons when the icon is reset outside the offset listener.
     */
    boolean isTopBar = true;
    private SmartRefreshLayout refreshLayout;
    /**
     * Carousel entries in the same order as the banner image list built in getHotelDetailData, so
     * a banner position indexes straight into this list for the play icon and the big-image
     * viewer.
     */
    List<LoopMedias> loop_medias = new ArrayList<>();
    /**
     * Default zone for DateUtils. It is overwritten by H5 intent data, or by the response's zone
     * when no start date is known yet, and then used to derive today and tomorrow.
     */
    String timeZone = "Asia/Shanghai";

    @Override
    protected boolean defaultToolBar() {
        return false;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvSelectRoom) {
            // Select room jumps to tab 0, the rooms page.
            int tabPosition = 0;
            if (tabLayout != null) {
                tabLayout.setCurrentTab(tabPosition);
            }

        } else if (view.getId() == R.id.layoutError) {
            // -1 falls into the last branch of setDataStatus and shows the spinner, then the same
            // detail request is retried with the current dates.
            setDataStatus(-1);
            mPresenter.getHotelDetailData(hotel_id, mStartTime, mEndTime);

        } else if (view.getId() == R.id.hotel_iv_right) {
            // Sharing runs only when a non-empty share image URL exists. The image is first
            // decoded by Glide so the mini-program share receives both the URL and the loaded
            // bitmap, and the path is PLAYHOTELURL with hotel_id appended.
            if (hotelDetailBean != null && hotelDetailBean.getBase_info().getShare_img() != null && !hotelDetailBean.getBase_info().getShare_img().equals("")) {
                Glide.with(HotelDetailActivity.this)
                        .asBitmap()
                        .load(hotelDetailBean.getBase_info().getShare_img())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                WXAPIUtils.ShareMini(HotelDetailActivity.this, hotelDetailBean.getBase_info().getShare_img(), WXAPIUtils.PLAYHOTELURL + hotel_id, hotelDetailBean.getBase_info().getName(), "", resource);
                            }
                        });

            }
        } else if (view.getId() == R.id.tvService) {
            WebViewActivity.lunch(HotelDetailActivity.this, hotelDetailBean.getBase_info().getService_url(), "客服", true);
        } else if (view.getId() == R.id.hotel_iv_collect) {
            if (hotelDetailBean == null) return;
            if (hotelDetailBean.getBase_info() != null) {
                // Re-reads the flag from the response before toggling, so it matches the value
                // written back in collect_hotel_success.
                collectType = hotelDetailBean.getBase_info().getIs_collection();
            }
            // Requests the opposite state: 0 gives 1, 1 gives 0, and any other value such as -1
            // also gives 0.
            int colType = collectType == 0 ? 1 : 0;
            mPresenter.collect_hotel(hotel_id, colType);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.hotel_activity_detail;
    }

    @Override
    public void initView() {
        // Registration here pairs with unregister in onDestroy; both Event overloads are delivered
        // on the main thread.
        EventBus.getDefault().register(this);
        progressBar = findViewById(R.id.progressBar);
        mBack = findViewById(R.id.back);
        mShare = findViewById(R.id.hotel_iv_right);
        hotel_iv_collect = findViewById(R.id.hotel_iv_collect);
        viewLoad = findViewById(R.id.viewLoad);
        progressTv = findViewById(R.id.progressTv);
        layoutEmpty = findViewById(R.id.layoutEmpty);
        refreshLayout = findViewById(R.id.refreshLayout);
        layoutError = findViewById(R.id.layoutError);
        mToolbar = findViewById(R.id.hotel_toolbar);
        appBarLayout = findViewById(R.id.hotel_appBar);
        textView_title = findViewById(R.id.hotel_title_text);
        mBackgroundImage = findViewById(R.id.backgroundImage);
        tabLayout = findViewById(R.id.hotel_tab_layout);
        mViewPager = findViewById(R.id.viewPager);
        reduce_price = findViewById(R.id.reduce_price);
        tvPrice = findViewById(R.id.tvPrice);
        tvOriginPrice = findViewById(R.id.tvOriginPrice);
        tv_hotelAddress = findViewById(R.id.tv_hotelAddress);
        tv_hotelName = findViewById(R.id.tv_hotelName);
        rlBottom = findViewById(R.id.rlBottom);
        tvSelectRoom = findViewById(R.id.tvSelectRoom);
        tvUp = findViewById(R.id.tvUp);
        ivPlayer = findViewById(R.id.ivPlayer);
        // Sets the banner height to the screen width so the header is square; for example, a 1080
        // px wide screen gives a 1080 px high banner.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreenWidth = dm.widthPixels;
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mBackgroundImage.getLayoutParams();
        linearParams.height = mScreenWidth;
        mBackgroundImage.setLayoutParams(linearParams);
    }

    @Override
    public void initData() {
        // The source label from the caller is sent with the display analytics event.
        String um_name = getIntent().getExtras().getString("um_name");
        UMClickAgentUtils.onEvent(this, "hotel_detail_display", UMClickAgentUtils.BY_SOURCE, um_name);
        // The data extra may be one of three types, and each sets the ids differently. A
        // HotelHomeEntity also shows its image at once as a placeholder banner. A LoopMedias gives
        // a room id only when its type is 1. A HotelBean from a web page also carries dates and a
        // zone, which are written into the shared calendar fields.
        if (getIntent().getSerializableExtra("data") != null) {
            if (getIntent().getSerializableExtra("data") instanceof HotelHomeEntity) {
                HotelHomeEntity hotelHomeEntity = (HotelHomeEntity) getIntent().getExtras().getSerializable("data");
                initDataView(hotelHomeEntity.getImg());
                hotel_id = hotelHomeEntity.getHotel_id();
                if (!TextUtils.isEmpty(hotelHomeEntity.getRoom_id())) {
                    room_id = hotelHomeEntity.getRoom_id();
                }
            } else if (getIntent().getSerializableExtra("data") instanceof LoopMedias) {
                LoopMedias hotelHomeEntity = (LoopMedias) getIntent().getSerializableExtra("data");
                hotel_id = hotelHomeEntity.getHotel_id();
                if (hotelHomeEntity.getType() == 1) {
                    room_id = hotelHomeEntity.getRoom_id();
                }
            } else if (getIntent().getSerializableExtra("data") instanceof HotelBean) {
                HotelBean hotelBean = (HotelBean) getIntent().getSerializableExtra("data");
                hotel_id = hotelBean.getHotel_id();
                room_id = hotelBean.getRoom_id();
                //接收h5跳转数据
                HotelCalendarConstant.STARTTIME = hotelBean.getCheckInDate();
                HotelCalendarConstant.ENDTTIME = hotelBean.getCheckOutDate();
                timeZone = hotelBean.getTimeZone();
            }
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            hotel_id = getIntent().getStringExtra("id");
        }
        // Dates are read after any H5 overwrite above. They may still be empty, in which case
        // getHotelDetailData asks for server time before building the tabs.
        mStartTime = HotelCalendarConstant.STARTTIME;
        mEndTime = HotelCalendarConstant.ENDTTIME;
        // When offline, the error overlay is shown without a request, and tapping layoutError
        // retries.
        if (!NetworkUtils.isConnected()) {
            setDataStatus(2);

        } else {
            mPresenter.getHotelDetailData(hotel_id, mStartTime, mEndTime);
        }
    }

    /**
     * Shows a single placeholder image before the detail arrives, disables pull-to-refresh and
     * clears the collapsing scroll flags so the header cannot collapse; getHotelDetailData
     * restores both.
     */
    void initDataView(String img) {
        if (!TextUtils.isEmpty(img)) {
            List mBannerList = new ArrayList<>();
            mBannerList.add(img);
            mBackgroundImage.setImages(mBannerList)
                    .setBannerStyle(1)
                    .setDelayTime(4000)
                    .setImageLoader(new BannerGlideImageLoader())
                    .start();
        }
        //数据未加载完时不允许刷新
        refreshLayout.setEnableRefresh(false);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) findViewById(R.id.collapsing).getLayoutParams();
        params.setScrollFlags(0);
    }

    /**
     * Creates the pager adapter only on the first call. It is reached from getHotelDetailData when
     * a start date exists, or from the server-time callbacks, so later responses leave the
     * existing tabs untouched.
     */
    void initTab() {
        if (hotelDetailPagerAdapter == null) {
            hotelDetailPagerAdapter = new HotelDetailPagerAdapter(getSupportFragmentManager(), this, getFragments());
            mViewPager.setAdapter(hotelDetailPagerAdapter);
            mViewPager.setOffscreenPageLimit(0);
            // Titles come from R.array.hotel_tab, and their order must match getFragments: rooms,
            // comments, about.
            tabLayout.setViewPager(mViewPager, getResources().getStringArray(R.array.hotel_tab));

        }

    }

    HotelDetailPagerAdapter hotelDetailPagerAdapter;
    private List<Fragment> fragments;
    private BaseFrameFragment roomsFragment, aboutFragment;
    CommentsFragment commentsFragment;

    /**
     * Builds the three pages with a bundle holding the hotel id and the full detail bean. The list
     * order fixes the tab positions 0 rooms, 1 comments and 2 about, which onPageSelected and the
     * refresh listener depend on.
     */
    private List<Fragment> getFragments() {
        fragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putString("id", hotel_id);
        bundle.putSerializable("data", hotelDetailBean);
        aboutFragment = new AboutFragment();
        aboutFragment.setArguments(bundle);
        commentsFragment = new CommentsFragment();
        commentsFragment.setArguments(bundle);
        roomsFragment = new RoomsFragment();
        // room_id is put only when present, so RoomsFragment can tell whether a specific room was
        // requested.
        if (!TextUtils.isEmpty(room_id)) {
            bundle.putString("room_id", room_id);
        }
        roomsFragment.setArguments(bundle);
        fragments.add(roomsFragment);
        fragments.add(commentsFragment);
        fragments.add(aboutFragment);
        return fragments;
    }

    @Override
    public void initToolsbar() {
        mBack.setOnClickListener(view -> finish());
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully expanded and grows negative while collapsing, so
                // its absolute value is the distance scrolled.
                int offset = Math.abs(verticalOffset);
                //offset < appBarLayout.getTotalScrollRange() / 2 表示到收缩一半还不到
                if (offset < appBarLayout.getTotalScrollRange() / 2) {//展开
                    // The toolbar fades out over the first half. For example, with a total range
                    // of 600 the half is 300: offset 0 gives alpha 1 and offset 150 gives
                    // (300-150)/300 = 0.5.
                    mToolbar.setAlpha((appBarLayout.getTotalScrollRange() / 2 - offset * 1.0f) / (appBarLayout.getTotalScrollRange() / 2));
                    textView_title.setText("");
                    mBack.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_white));
                    if (collectType == 0) {
                        hotel_iv_collect.setImageResource(R.mipmap.hotel_icon_collect);
                    }
                    mShare.setImageResource(R.mipmap.hotel_icon_share);
                    isTopBar = true;
                } else if (offset > appBarLayout.getTotalScrollRange() / 2) {//收缩
                    float alpha = (float) (offset - appBarLayout.getTotalScrollRange() / 2) * 1.0f / (appBarLayout.getTotalScrollRange() / 2);
                    mBack.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_gray));
                    mToolbar.setAlpha(alpha);
                    if (hotelDetailBean != null && hotelDetailBean.getBase_info() != null) {
                        textView_title.setText(hotelDetailBean.getBase_info().getName());
                    }
                    if (collectType == 0) {
                        hotel_iv_collect.setImageResource(R.mipmap.hotel_icon_collect_unselect);
                    }
                    mShare.setImageResource(R.mipmap.hotel_icon_share_unselect);
                    isTopBar = false;
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Status bar styling and the toolbar top margin are reapplied on every focus change. The
        // toolbar background is mutated before its alpha is cleared so the shared drawable state
        // is not changed for other users.
        StatusBarUtil.setStatusBar(this, false);
        StatusBarUtil.setTitleMarginTop(this, mToolbar);
        mToolbar.getBackground().mutate().setAlpha(0);
    }


    /**
     * Expands or collapses the app bar by moving the behavior offset directly: 0 shows it fully,
     * minus the bar height hides it. It is called with false on HOTEL_SCROLL events.
     */
    public void scrollToTop(boolean isTop) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            //通过偏移量展开或收起AppBarLayout
            if (isTop) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            } else {
                appBarLayoutBehavior.setTopAndBottomOffset(-appBarLayout.getHeight());

            }
        }
    }

    @Override
    public void setListener() {
        hotel_iv_collect.setOnClickListener(this);
        mShare.setOnClickListener(this);
        layoutError.setOnClickListener(this);
        tvSelectRoom.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The bottom price bar is hidden on the rooms tab and shown on the comments and
                // about tabs.
                if (position == 0) {
                    rlBottom.setVisibility(View.GONE);
                } else {
                    rlBottom.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Autoplay is stopped while reloading. getHotelDetailData restarts it when the
                // carousel is non-empty and ends the refresh animation.
                mBackgroundImage.stopAutoPlay();
                mPresenter.getHotelDetailData(hotel_id, mStartTime, mEndTime);
                // Only the rooms tab gets an extra REFRESH_ROOMS event; the other tabs rely on the
                // detail response alone.
                if (tabLayout.getCurrentTab() == POSITION_ROOM) {
                    EventBus.getDefault().post(new MessageEvent(EventCode.REFRESH_ROOMS));
                } else if (tabLayout.getCurrentTab() == 1) {

                } else if (tabLayout.getCurrentTab() == 2) {

                }
            }
        });
        mBackgroundImage.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Opens the viewer with the whole media list and the tapped position; autoplay
                // stops whether or not the viewer opens.
                if (loop_medias != null && loop_medias.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(IntentBean.POSITION, position);
                    bundle.putSerializable(IntentBean.PICS, (Serializable) loop_medias);
                    IntentUtils.showIntent(HotelDetailActivity.this, ShowBigImagesActivity.class, bundle);
                }
                mBackgroundImage.stopAutoPlay();
            }
        });
        mBackgroundImage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // While only the intent placeholder is shown, loop_medias is empty and the play
                // icon is left unchanged.
                if (loop_medias == null || loop_medias.size() == 0) return;
                // The play icon is shown only when the selected carousel entry is a video.
                if (loop_medias.get(position).isVideo()) {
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
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void visible(boolean isfalse, View view) {

    }

    @Override
    public void gone(boolean isfalse, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Autoplay is stopped whenever the screen leaves the foreground.
        if (mBackgroundImage != null) mBackgroundImage.stopAutoPlay();
    }

    @Override
    public void getHotelDetailData(HotelDetailBean hotelDetailBean) {
        // A null response is ignored, so the loading overlay stays as it was.
        if (hotelDetailBean == null) return;
        this.hotelDetailBean = hotelDetailBean;
        // Hides the overlay and re-enables the pull-to-refresh that initDataView disabled.
        setDataStatus(1);
        refreshLayout.setEnableRefresh(true);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        //由事件触发的刷新只更新评论
        if (event != null) {
            if (event.getCode() == EventCode.COMMENT_DELETE_SUCCESS || event.getCode() == 800) {
                if (commentsFragment != null) {
                    commentsFragment.refreshData(hotelDetailBean.getHotel_comment());
                }
            }
            // Clearing the stored event makes the next response a full update. The early return
            // skips the header, price, collect and tab setup for this one.
            event = null;
            return;
        }
        hotelInfoBean = hotelDetailBean.getBase_info();
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) findViewById(R.id.collapsing).getLayoutParams();
        // Restores the collapse behaviour cleared in initDataView: the header scrolls away and
        // stops at its collapsed height.
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        //设置轮播
        loop_medias = hotelInfoBean.getCarousel_imgs();
        // The image list is built in loop_medias order, which keeps banner positions and media
        // indexes aligned.
        if (loop_medias != null && loop_medias.size() > 0) {
            List mBannerList = new ArrayList<>();
            for (LoopMedias medias : loop_medias) {
                mBannerList.add(medias.getImage_url());
            }
            mBackgroundImage.setImages(mBannerList)
                    .setBannerStyle(1)
                    .setDelayTime(4000)
                    .setImageLoader(new BannerGlideImageLoader())
                    .start();
            mBackgroundImage.startAutoPlay();
        }


        ImageView imageView = findViewById(R.id.iv_logo);
        // The logo is loaded after layout so its measured height is known. The listener removes
        // itself first, so the load runs once per response.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ImageUtils.loadImgOverrideHeight(HotelDetailActivity.this, hotelInfoBean.getLogo(), R.mipmap.hotel_detail_logo_nor, imageView, imageView.getMeasuredHeight());
            }
        });
        tv_hotelName.setText(hotelInfoBean.getName());
        // The name is recorded on the first full response, so pull-to-refresh does not resend the
        // display event.
        if (TextUtils.isEmpty(hotel_name)) {
            hotel_name = hotelInfoBean.getName();
            UMClickAgentUtils.onEvent(this, "hotel_detail_display", UMClickAgentUtils.BY_NAME, hotel_name);
        }
        FlowLayout flowlayout = findViewById(R.id.flowlayout);
        // Buttons are added only for non-empty fields, and their type 1 to 4 selects the click
        // action. For example, an address and a hotel phone with no other fields give two buttons,
        // at positions 0 and 1, with types 1 and 2.
        List<ButtonBean> bannerBeans = new ArrayList<>();
        if (!TextUtils.isEmpty(hotelInfoBean.getHotel_postion_desc())) {
            bannerBeans.add(new ButtonBean(R.mipmap.hotel_detail_address, "查看位置", 1));
            // The address line is shown only when a position description exists, together with the
            // view-location button.
            tv_hotelAddress.setText(hotelInfoBean.getHotel_postion_desc());
            tv_hotelAddress.setVisibility(View.VISIBLE);
        } else {
            tv_hotelAddress.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(hotelInfoBean.getHotel_phone())) {
            bannerBeans.add(new ButtonBean(R.mipmap.hotel_detail_call, "酒店客服", 2));
        }
        if (!TextUtils.isEmpty(hotelInfoBean.getService_url())) {
            bannerBeans.add(new ButtonBean(R.mipmap.hotel_icon_service, "线上客服", 3));
        }
        if (!TextUtils.isEmpty(hotelInfoBean.getKuandai_service_phone())) {
            bannerBeans.add(new ButtonBean(R.mipmap.hotel_detail_phone, "款待之选客服", 4));
        }

        flowlayout.setAdapter(new FlowAdapter(bannerBeans));
        flowlayout.setOnItemClickListener(new FlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(FlowLayout parent, FlowLayoutAdapter adapter, int itemPosition, int position) {
                // position indexes the same bannerBeans list that was given to the adapter.
                ButtonBean bannerBean = bannerBeans.get(position);
                switch (bannerBean.getType()) {
                    case 1:
                        if (hotelDetailBean == null) return;
                        Bundle bundle = new Bundle();
                        // Opens the map route with coordinates, name, address text and an
                        // analytics label.
                        bundle.putString("lat", hotelDetailBean.getBase_info().getLatitude());
                        bundle.putString("lon", hotelDetailBean.getBase_info().getLongitude());
                        bundle.putString("name", hotelDetailBean.getBase_info().getName());
                        bundle.putString("location", hotelDetailBean.getBase_info().getHotel_postion_desc());
                        bundle.putString("um_name", "酒店-详情页-查看位置-点击");
                        ARouterUtils.navigation("/map/ali", bundle);
                        break;

                    case 2:
                        if (hotelDetailBean == null) return;
                        String hotelPhone = hotelDetailBean.getBase_info().getHotel_phone();
                        IntentUtils.callPhone(HotelDetailActivity.this, hotelPhone);
                        break;
                    case 3:
                        WebViewActivity.lunch(HotelDetailActivity.this, hotelDetailBean.getBase_info().getService_url(), "客服", true);
                        break;
                    case 4:
                        if (hotelDetailBean == null) return;
                        String kuandaiPhone = hotelDetailBean.getBase_info().getKuandai_service_phone();
                        IntentUtils.callPhone(HotelDetailActivity.this, kuandaiPhone);
                        break;

                }
            }
        });

        if (TextUtils.isEmpty(hotelInfoBean.getReduce_price())) {
            reduce_price.setVisibility(View.GONE);
        } else {
            reduce_price.setVisibility(View.VISIBLE);
            // Replaces the full-width yen sign with the ¥ form used by the other price texts.
            String reduce_text = hotelInfoBean.getReduce_price().replace("￥", "¥");

            reduce_price.setText(reduce_text);
        }
        // The original price is hidden here; updatePrice shows it again only when a valid price
        // and an original price both exist.
        tvOriginPrice.setVisibility(View.GONE);

        // The collect icon follows the server flag: selected for 1, otherwise the light or dark
        // outline depending on isTopBar.
        collectType = hotelDetailBean.getBase_info().getIs_collection();
        if (collectType == 1) {
            hotel_iv_collect.setImageResource(R.mipmap.hotel_icon_collect_select);
        } else {
            if (isTopBar) {
                hotel_iv_collect.setImageResource(R.mipmap.hotel_icon_collect);
            } else {
                hotel_iv_collect.setImageResource(R.mipmap.hotel_icon_collect_unselect);
            }
        }
        // For an off-shelf hotel, the select-room button shows a notice and is disabled, so it no
        // longer switches to the rooms tab.
        if (hotelDetailBean.getBase_info().getIs_onshelf() == 0) {
            tvSelectRoom.setText("酒店已下架");
            tvSelectRoom.setSelected(true);
            tvSelectRoom.setEnabled(false);

        }
        updatePrice();
        // With no shared start date, the response's zone is kept and server time is requested, and
        // the tabs are built in getServerTime or getServerTimeFail. Otherwise the tabs are built
        // now, so RoomsFragment is never created without dates.
        if (TextUtils.isEmpty(HotelCalendarConstant.STARTTIME)) {
            timeZone = hotelDetailBean.getBase_info().getTimeZone();
            mPresenter.getServerTime();
        } else {
            initTab();
        }


    }

    /**
     * Checks run in order: no stock, then a missing or "0" price, then a real price. With
     * is_stocks 0 the full-room text wins even if the price is "300". A price of "300" with an
     * original of "450" shows a struck-through ¥450 and ¥300.
     */
    void updatePrice() {
        if (hotelInfoBean.getIs_stocks() == 0) {
            tvPrice.setText("所选日期满房");
            findViewById(R.id.tvUp).setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(hotelInfoBean.getPrice()) || (!TextUtils.isEmpty(hotelInfoBean.getPrice()) && hotelInfoBean.getPrice().equals("0"))) {
            tvPrice.setText("暂无价格");
            tvUp.setVisibility(View.GONE);
        } else {
            tvUp.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(hotelInfoBean.getOrigin_price())) {
                tvOriginPrice.setVisibility(View.VISIBLE);
                tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间有一条横向直线
                tvOriginPrice.setText("¥" + hotelInfoBean.getOrigin_price());
            }
            tvPrice.setText("¥" + hotelInfoBean.getPrice());
        }
    }

    @Override
    public void collect_hotel_success() {
        // Flips the local state because onClick requested the opposite of collectType. For
        // example, 0 requests 1 and success sets 1; -1 requests 0 and success falls into the else
        // branch and sets 0.
        if (collectType == 0) {
            collectType = 1;
            hotel_iv_collect.setImageResource(R.mipmap.hotel_icon_collect_select);
        } else {
            collectType = 0;
            if (isTopBar) {
                hotel_iv_collect.setImageResource(R.mipmap.hotel_icon_collect);
            } else {
                hotel_iv_collect.setImageResource(R.mipmap.hotel_icon_collect_unselect);
            }
        }
        // Writes the new flag back into the bean so the next tap in onClick reads it, then tells
        // other listeners the collection changed.
        hotelDetailBean.getBase_info().setIs_collection(collectType);
        EventBus.getDefault().post(new MessageEvent(EventCode.COLLECT_CHANGE));
    }

    @Override
    public void collect_hotel_fail() {
    }

    @Override
    public void toastLong(String s) {

    }

    @Override
    public void toastShort(String s) {
        // Any short-toast message from the presenter is treated as a failed load and shows the
        // error overlay instead of a toast.
        setDataStatus(2);

    }

    /**
     * Values other than 1, 2 and 3, such as the -1 used on retry, show the spinner. Type 1 hides
     * only the container and leaves the child views as they were.
     */
    void setDataStatus(int type) {
        //1加载成功，2失败，3无数据
        if (type == 1) {
            viewLoad.setVisibility(View.GONE);
        } else if (type == 3) {
            viewLoad.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            progressTv.setVisibility(View.GONE);
        } else if (type == 2) {
            viewLoad.setVisibility(View.VISIBLE);
            layoutError.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            progressTv.setVisibility(View.GONE);
        } else {
            viewLoad.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getServerTime(long serviceTime) {
        // The server value is in seconds and is multiplied by 1000 for milliseconds; for example,
        // 1,700,000,000 gives 1,700,000,000,000. The start is that day in the hotel zone and the
        // end is the next day. Both are written to the shared fields before the tabs are built, so
        // the pages see them.
        DateUtils dateUtils = DateUtils.getCalendar(timeZone);
        mStartTime = dateUtils.currentYYYYMMDD(serviceTime * 1000);//当前日期
        mEndTime = DateUtils.getCalendar(timeZone).tomorrowHHmmTime(serviceTime * 1000);//明天日期
        HotelCalendarConstant.STARTTIME = mStartTime;
        HotelCalendarConstant.ENDTTIME = mEndTime;
        initTab();
    }

    @Override
    public void getServerTimeFail() {
        // Falls back to the device clock unless Constant.SERVICE_TIME is non-empty; that string is
        // parsed in the hotel zone and used instead.
        long timeMillis = System.currentTimeMillis();
        if (!TextUtils.isEmpty(Constant.SERVICE_TIME)) {
            timeMillis = DateUtils.getCalendar(timeZone).formatYYMMDDHHmmssFormatDate(Constant.SERVICE_TIME).getTime();
        }
        mStartTime = DateUtils.getCalendar(timeZone).currentYYYYMMDD(timeMillis);//当前日期
        mEndTime = DateUtils.getCalendar(timeZone).tomorrowHHmmTime(timeMillis);//明天日期
        HotelCalendarConstant.STARTTIME = mStartTime;
        HotelCalendarConstant.ENDTTIME = mEndTime;
        initTab();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBackgroundImage != null) {
            // Empties the banner before dropping the reference, so the onStop null check skips it
            // afterwards.
            mBackgroundImage.update(new ArrayList<>());
        }
        mBackgroundImage = null;
        EventBus.getDefault().unregister(this);
        Glide.get(this).clearMemory();
        GlideApp.get(this).clearMemory();
        //统计离开详情页事件
        UMClickAgentUtils.onEvent(this, "hotel_detail_exit", UMClickAgentUtils.BY_NAME, hotel_name);
    }

    /**
     * A pending event that marks the next detail response as comment-only; getHotelDetailData
     * clears it.
     */
    MessageEvent event;

    //接收eventBus消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Only codes 40 and 800 are stored before dispatch, so the next detail response then counts
        // as event-driven and refreshes only the comments.
        if (event.getCode() == EventCode.COMMENT_DELETE_SUCCESS || event.getCode() == 800) {
            this.event = event;
        }
        // HOTEL_SCROLL collapses the app bar, 800 refetches the detail, and COMMENT_DELETE_SUCCESS
        // is only stored, so whichever response comes next refreshes the comments.
        if (event.getCode() == EventCode.HOTEL_SCROLL) {
            scrollToTop(false);
        } else if (event.getCode() == 800) {
            mPresenter.getHotelDetailData(hotel_id, mStartTime, mEndTime);
        } else if (event.getCode() == EventCode.HOTEL_ROOM) {
            // A room event whose object prints as "0", such as Integer 0, means no bookable room
            // and overrides the price line. Any other value recomputes the price from
            // hotelInfoBean.
            if (event.getObject() != null && String.valueOf(event.getObject()).equals("0")) {
                tvPrice.setText("暂无可预订房型");
                tvUp.setVisibility(View.GONE);
            } else {
                updatePrice();
            }
        }

    }

    //接收eventBus消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData payEventData) {
        // Payment events for other product types are ignored.
        if (payEventData.getType() != PayUtils.PAY_TYPE_HOTEL) {
            return;
        }
        // Rooms are refreshed after every hotel payment event, and an "order" operation also opens
        // the order detail with the id converted to a string.
        EventBus.getDefault().post(new MessageEvent(EventCode.REFRESH_ROOMS));
        // The order branch compares by value; the close and blank branches use == and match only
        // the same String instance as the literal.
        if ("order".equals(payEventData.getOperation())) {
            Bundle bundle = new Bundle();
            bundle.putString(IntentBean.ORDER_ID, String.valueOf(payEventData.getOrder_id()));
            IntentUtils.showIntent(this, OrderDetailActivity.class, bundle);
        } else if (payEventData.getOperation() == "close") {

        } else if (payEventData.getOperation() == "blank") {

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 returns new stay dates, which are written to the fields and the shared
        // constants before the calendar and rooms refresh events are posted. Null data leaves the
        // dates unchanged, and no detail request is made here.
        if (requestCode == 0) {
            if (data != null) {
                mStartTime = data.getStringExtra("STARTTIME");
                mEndTime = data.getStringExtra("ENDTTIME");
                HotelCalendarConstant.STARTTIME = mStartTime;
                HotelCalendarConstant.ENDTTIME = mEndTime;
                EventBus.getDefault().post(new MessageEvent(EventCode.HOTEL_CALENDAR_REFRESH));
                EventBus.getDefault().post(new MessageEvent(EventCode.REFRESH_ROOMS));

            }
        }


    }

    ScreenCaptureReceiver screenshotObserver = new ScreenCaptureReceiver();


}
