/*
 * Shows one venue's detail page. initView wires every section, initData reads the venue id from
 * the intent, and the presenter's playFreelyDetails result fills the banner, rating card, booking
 * grid, activities, shop goods, web description and info rows. That result also triggers separate
 * loads for feature images, comments, the image gallery and park-bus tickets, and each load comes
 * back through its own View callback. A nested scroll view drives two copies of a three-tab bar:
 * taps jump to a section, while finger scrolling picks the tab from section offsets. Location from
 * the shared LocationService feeds a walking-route lookup that rewrites the distance row. Payment
 * results and refresh signals return over EventBus, where clickType picks the order screen to
 * open.
 */
package com.talrolor.venue.activity.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.bus.bean.ParkBusBean;
import com.talrolor.bus.bean.ParkBusBuyTicketBean;
import com.talrolor.bus.ui.parkbus.adapter.ParkBusTicketAdapter;
import com.talrolor.bus.ui.parkbus.order.detail.ParkBusOrderDetailActivity;
import com.talrolor.bus.ui.parkbus.privacy.PrivacyActivity;
import com.talrolor.comment.ui.list.adapter.CommentAdapter;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.app.LibApplication;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.loader.BannerGlideImageLoader;
import com.talrolor.library.model.DataHolder;
import com.talrolor.library.services.LocationService;
import com.talrolor.library.ui.Base64ImageActivity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.PermissionsUtils;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.utils.SoftKeyboardStateHelper;
import com.talrolor.library.utils.StatusBarUtil;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.WXAPIUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.utils.permission.XPermissionUtils;
import com.talrolor.library.web.utils.WebVideoChromeClient;
import com.talrolor.library.weight.MyRatingBar;
import com.talrolor.library.weight.dialog.PermissionDialog;
import com.talrolor.library.weight.dialog.WaringDialog;
import com.talrolor.library.weight.recycler.RecyclerLayoutManager;
import com.talrolor.library.weight.recycler.SpaceItemDecoration;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.utils.PayUtils;
import com.talrolor.venue.activity.card.timecard.TimeCardListActivity;
import com.talrolor.venue.activity.characteristic.CharacteristicImagesActivity;
import com.talrolor.venue.activity.characteristic.pics.BigBitmapsActivity;
import com.talrolor.venue.activity.order.rev.PlayFreelyOrderDetailActivity;
import com.talrolor.venue.activity.paybill.ConsumeActivity;
import com.talrolor.venue.adapter.ActivitiesOfDetailAdapter;
import com.talrolor.venue.adapter.BookableRecyclerAdapter;
import com.talrolor.venue.adapter.CharacteristicItemAdapter;
import com.talrolor.venue.adapter.DetailMallAdapter;
import com.talrolor.venue.adapter.OtherRecyclerAdapter;
import com.talrolor.talrolor_playfreely.entity.ActivityOfDetailEntity;
import com.talrolor.talrolor_playfreely.entity.CharacteristicImagesBean;
import com.talrolor.venue.entity.DetailTagCommentBean;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyDetailEntity;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyOfMallEntity;
import com.talrolor.venue.weight.MyScrollView;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.PlanNode;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.map.inter.WalkRouteListener;
import com.map.utils.RoutePlanUtils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.talrolor.pingpp.util.PingppConstant;

/**
 * MVP view for VenueDetailPresenter, click listener for the header, tab, comment and card views,
 * and map-click callback for OtherRecyclerAdapter; the fields below are views found once during
 * initView plus state shared by the asynchronous presenter and location callbacks.
 */
public class VenueDetailActivity extends BaseFrameActivity<VenueDetailPresenter, VenueDetailModel> implements VenueDetailContract.View, View.OnClickListener, OtherRecyclerAdapter.MapClickListener {

    /**
     * Codes kept in clickType when a purchase flow is started from this page; Event(PayEventData)
     * switches on them once payment reports back.
     */
    private static final int CLICK_TAKEAWAY = 1;//外卖
    private static final int CLICK_RESTAURANTS = 2;//堂食
    private static final int CLICK_CONSUME = 3;//立即支付
    private static final int CLICK_ARTS = 4;//艺术品
    private static final int CLICK_CARDS = 5;//卡项
    private static final int CLICK_BUS = 6;//班车

    public String TAG = "VenueDetailActivity";
    private TextView mPlayFreelyName;//标题
    private MyRatingBar mRatingBar;//星级
    private TextView mStarNum;//分数
    private LinearLayout mRatinglayout;
    private TextView mPlayFreelyType;//标签
    TextView tvTag;//标签
    private ImageView mBack, mShare;//返回，分享
    private ImageView mPhone;//电话
    private CheckBox collectButton;//收藏
    private RecyclerView mOtherRecycler;
    private OtherRecyclerAdapter mOtherRecyclerAdapter;
    private Toolbar mToolbar;
    private TextView mPlayFreelyTitleText;//toolbar中间的title
    private RadioButton featureRadioButton;//场馆特色
    private RadioButton commentRadioButton;//用户评论
    private RadioButton introRadioButton;//场馆介绍

    private TextView featureRadioButton_in_scroll;//场馆特色
    private TextView commentRadioButton_in_scroll;//用户评论
    private TextView introRadioButton_in_scroll;//场馆介绍

    private MyScrollView mScrollView;//测量条目高度的scrollview
    private LinearLayout toolbarLayout;//顶部toolbar的高度
    private LinearLayout top_layout;
    private LinearLayout ll_title_top;
    private LinearLayout ll_title_in_scrollview;
    private LinearLayout scrollComment;//评论
    private LinearLayout scrollFeature;//特征图片

    private RelativeLayout commentEmpty;//评论为空
    private TextView mMreComments;//更多评论
    private TextView mAllComments;//更多
    private TextView mCommentNum;//多少条评论

    private CommentAdapter commentAdapter;//评论适配器
    private RecyclerView mCommentRecycler;
    private TextView mMoreFeatureImages;//场馆特色更多
    private RecyclerView mFeatureRecycler;//场馆特色
    private CharacteristicItemAdapter characteristicItemAdapter;//场馆特色图片适配器

    private WebView webViewInfo;//场馆介绍

    private TextView mBannerPageNum;//banner图片位置

    private RecyclerView mBookableRecycler;
    private BookableRecyclerAdapter mBookableRecyclerAdapter;//可预订的适配器
    private String mPhoneNumber;
    private String venueID;
    private Banner mBackgroundImage;
    private ImageView ivPlayer;
    private PlayFreelyDetailEntity playFreelyDetailEntity;
    List<String> imgList;
    private String projectName;
    /**
     * -1 means no purchase was started here, so a payment event matches no case and is ignored.
     */
    private int clickType = -1;
    private DetailMallAdapter mDetailMallAdapter;
    private RecyclerView mMallRecycler;
    private int lastTagIndex = 0;
    /**
     * Becomes true once a tab has been selected by scrolling; refreshContent2NavigationFlag clears
     * it only when the target tab changes, so a stream of scroll events inside one section checks
     * the radio button only once.
     */
    private boolean content2NavigateFlagInnerLock = false;
    LinearLayoutManager layoutManager;
    /**
     * Action code sent with mPresenter.collect: 1 when the venue is not yet collected, 2 when it
     * is; recomputed from user_is_collected on every click.
     */
    private int defaultCollecteType = 1;
    /**
     * Local copy of the server's collected flag, 0 for not collected; collect() flips it after
     * each successful request so the next click sends the opposite action.
     */
    private int user_is_collected = 0;
    /**
     * Adapter position of the bus ticket card that was last snapped into view; the keyboard and
     * scroll handlers in initBusRecycler use it to find the card whose quantity field must be
     * defaulted and unfocused.
     */
    int lastPosition = 0;
    /**
     * 点击的时候不需要判断位置，其他情况需要查看位置判断是否变化
     */

    private boolean isClick = false;
    /**
     * Tab index most recently passed to refreshContent2NavigationFlag (0 feature, 1 comment, 2
     * intro); a change of index releases the lock.
     */
    private int lastTabIndex = 0;
    /**
     * Set by the banner's page listener and read by the banner click handler, so a click always
     * acts on the page last reported as selected.
     */
    int bannerPosition;//banner点击位置索引
    PermissionDialog permissionDialog;
    List<PlayFreelyDetailEntity.Multi> multi_imgs;
    private int positionImg;//banner点击位置索引
    /**
     * Tallest height the bus recycler has laid out so far; it only grows, and it is applied as the
     * recycler's minimum height.
     */
    int maxHeight;
    FrameLayout fl_video;
    /**
     * Full-screen video client for the description web view; onKeyDown asks it to leave full
     * screen when fl_video holds a child.
     */
    WebVideoChromeClient webVideoChromeClient;
    CardView cardView;
    ImageView image;
    TextView text;
    PlayFreelyDetailEntity.ProjectInfoBean.BookingMinSuBean minSuBean;
    /**
     * -1 until a feature thumbnail is tapped; getCharacteristicImages opens the big-image viewer
     * at once when this is 0 or more, which is how a tap made before the gallery loaded still
     * opens it.
     */
    private int imagePosition = -1;
    /**
     * Gallery groups from the last getCharacteristicImages result, passed whole to
     * CharacteristicImagesActivity by the "more" link.
     */
    List<CharacteristicImagesBean> characteristicImagesBeanList;
    /**
     * Maps each gallery group's image count to its tag name; intoBigBitmapActivity walks the
     * entries and sums the counts to find the group that holds a flat index.
     */
    Map<Integer,String> imageDataMap = new HashMap<>() ;
    /**
     * Every gallery image flattened in group order; getCharacteristicImages appends to it, and an
     * empty list is the signal that the gallery must still be requested.
     */
    List<CharacteristicImagesBean.ImageBean> allImageData = new ArrayList<>();
    /**
     * Banner image count, shown as the right half of the "page | total" counter.
     */
    int totalSize = 0;
    /**
     * Stays null; it is the view argument passed to ARouterUtils.navigation in the login and
     * art-card branches.
     */
    View view = null;
    TextView tvClose;
    /**
     * Created anew by each getParkBusData success with the returned ticket list; onBuyClick reads
     * agreement data from it by position.
     */
    ParkBusTicketAdapter ticketAdapter;
    RecyclerView busRecycler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_freely_detail;
    }

    /**
     * Finds and configures every view before any data arrives. Data-dependent sections are filled
     * later by the presenter callbacks, which rely on these fields being non-null.
     */
    @Override
    public void initView() {
        //内容模块相关
        initScroll();
        // Must run before the nested-scrolling setup at the end of this method, which dereferences
        // mMallRecycler.
        initMallRecycler();
        tvClose = findViewById(R.id.tvClose);
        webViewInfo = findViewById(R.id.itemDesc);
        fl_video = findViewById(R.id.fl_video);

        LinearLayout collectLayout = findViewById(R.id.collectLayout);
        // mutate() gives this view its own copy of the background drawable, so the alpha of 40 out
        // of 255 does not leak to other users of the same resource.
        collectLayout.getBackground().mutate().setAlpha(40);
        scrollComment = findViewById(R.id.commentLayout);

        mBack = findViewById(R.id.back);
        mShare = findViewById(R.id.share);
        collectButton = findViewById(R.id.collectButton);
        mPhone = findViewById(R.id.phone);
        mBannerPageNum = findViewById(R.id.bannerPageNum);
        mBackgroundImage = findViewById(R.id.backgroundImage);
        ivPlayer = findViewById(R.id.ivPlayer);
        mPlayFreelyName = findViewById(R.id.play_freely_name);
        mRatingBar = findViewById(R.id.ratingBar);
        mStarNum = findViewById(R.id.starNum);
        mRatinglayout = findViewById(R.id.ratinglayout);
        mPlayFreelyType = findViewById(R.id.play_freely_type);
        tvTag = findViewById(R.id.tvTag);
        mPlayFreelyTitleText = findViewById(R.id.play_freely_title_text);
        mToolbar = findViewById(R.id.play_freely_toolbar);

        mOtherRecycler = findViewById(R.id.otherRecycler);
        mOtherRecycler.setLayoutManager(new LinearLayoutManager(this));
        mOtherRecyclerAdapter = new OtherRecyclerAdapter(R.layout.item_otherrecycler_adapter,this);
        // Captured once at creation; the adapter is not told if permission is granted later, but
        // mapClickListener checks the permission again on each tap.
        mOtherRecyclerAdapter.setHasLocationPermissions(PermissionsUtils.haveLocationPermissions(this));
        mOtherRecycler.setAdapter(mOtherRecyclerAdapter);

        cardView = findViewById(R.id.cardView);
        image = findViewById(R.id.image);
        text = findViewById(R.id.text);

        mBookableRecycler = findViewById(R.id.bookableRecycler);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mBookableRecycler.setLayoutManager(manager);
        // Two-column booking grid with 2dp spacing between tiles.
        mBookableRecycler.addItemDecoration(new SpaceItemDecoration(UnitUtils.dip2px(this,2), 2));
        mBookableRecyclerAdapter = new BookableRecyclerAdapter(R.layout.item_bookrecycler_adapter);
        mBookableRecycler.setAdapter(mBookableRecyclerAdapter);
        busRecycler = findViewById(R.id.busRecycler);
        initBusRecycler();
        // The banner's height is set to the screen width in pixels, making it square; for example,
        // a 1080-pixel-wide screen gives a 1080x1080 banner.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) mBackgroundImage.getLayoutParams();
        linearParams.height=dm.widthPixels;
        mBackgroundImage.setLayoutParams(linearParams);
        // Registers both @Subscribe methods; onDestroy unregisters them. Payment and refresh
        // events posted while the activity is alive reach it from here on.
        EventBus.getDefault().register(this);

        // Turns off nested scrolling on the inner lists so that they move with the outer
        // NestedScrollView instead of scrolling on their own.
        mOtherRecycler.setNestedScrollingEnabled(false);
        mBookableRecycler.setNestedScrollingEnabled(false);
        mMallRecycler.setNestedScrollingEnabled(false);
        mBannerPageNum.setNestedScrollingEnabled(false);
        // Attaches the loading-state view to the scroll view; playFreelyDetails calls
        // showLoadSuccess and toastShort calls showLoadFailed to switch it.
        initLoadingStatusViewIfNeed(findViewById(R.id.scrollView));
    }

    /**
     * Sets up the bus tickets as a horizontal, one-card-per-swipe pager. It also keeps each card's
     * quantity field valid when the user swipes away or closes the keyboard, and wires the
     * verification button.
     */
    private void initBusRecycler() {
        // After each layout pass the manager reports the children's height; for example, card
        // heights of 300 and then 240 leave the minimum at 300, so the pager never shrinks when a
        // shorter card snaps in.
        layoutManager = new RecyclerLayoutManager(this, new RecyclerLayoutManager.onViewChangeListener() {
            @Override
            public void onLayoutChildrenFinish(int height) {
                if (height > 0 && height > maxHeight) {
                    maxHeight = height;
                    busRecycler.setMinimumHeight(maxHeight);
                }
            }
        });
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        busRecycler.setLayoutManager(layoutManager);
        // Snaps exactly one card into place per fling, so findSnapView below always names the
        // single visible card.
        PagerSnapHelper linearSnapHelper = new PagerSnapHelper();
        linearSnapHelper.attachToRecyclerView(busRecycler);
        // Fires on every scroll state change, but acts only when scrolling has settled on a
        // different card than before.
        busRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Adapter position of the card the snap helper settled on, compared against
                // lastPosition to detect a page change.
                int currentPosition = recyclerView.getChildAdapterPosition(linearSnapHelper.findSnapView(recyclerView.getLayoutManager()));
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastPosition != currentPosition) {
                    //判断键盘是否打开
                    if (KeyboardUtils.isSoftInputVisible(VenueDetailActivity.this)) {//隐藏键盘
                        // The card that was just left is looked up by its old position; it can be
                        // null once recycled, in which case its field is left alone.
                        View childAt = layoutManager.findViewByPosition(lastPosition);
                        if (childAt != null) {
                            //没有数据 就赋值1
                            EditText editText = childAt.findViewById(com.talrolor.bus.R.id.editText);
                            if (TextUtils.isEmpty(editText.getText().toString()))
                                editText.setText("1");

                            editText.clearFocus();
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        }
                    }
                    // Updated whether or not the keyboard was open, so the next page change and
                    // the keyboard-closed handler target the current card.
                    lastPosition = currentPosition;
                }
            }
        });
        // Watches the scroll view's layout for keyboard open and close; only close is handled.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(findViewById(R.id.scrollView));
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

            }

            @Override
            public void onSoftKeyboardClosed() {
                //保持位置不可变
                busRecycler.scrollToPosition(lastPosition);
                // After the keyboard closes, the pager is pinned back to the current card, and an
                // empty quantity becomes "1" so an order never starts from a blank field.
                View childAt = layoutManager.findViewByPosition(lastPosition);
                if (childAt != null) {
                    //没有数据 就赋值1
                    EditText editText = childAt.findViewById(com.talrolor.bus.R.id.editText);
                    if (TextUtils.isEmpty(editText.getText().toString()))
                        editText.setText("1");
                    editText.clearFocus();
                }
            }
        });
        // The return button on the bus card opens one of two routes, depending on the stored
        // user's authentication flag.
        findViewById(com.talrolor.bus.R.id.tvReturn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //校验
                if (AppConfig.INSTANCE.getUserInfoEntity().isAuthentication()) {
                    ARouterUtils.navigation(view,"/identity/main/activity");
                }else {
                    ARouterUtils.navigation(view,"/idl/baidu/home");
                }
            }
        });
    }

    /**
     * Forwards the result to XPermissionUtils so that the listener passed in mapClickListener
     * fires. Any exception from either call is only printed, so a failing result leaves the page
     * running.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            XPermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Horizontal list of shop products; a tap opens the store detail with the product id under
     * STOREID and logs an analytics event carrying the product name.
     */
    private void initMallRecycler() {
        mMallRecycler = findViewById(R.id.mallRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mMallRecycler.setLayoutManager(layoutManager);
        mDetailMallAdapter = new DetailMallAdapter(R.layout.adapter_item_mall);
        mMallRecycler.setAdapter(mDetailMallAdapter);
        mDetailMallAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString(IntentBean.STOREID,mDetailMallAdapter.getData().get(position).getId());
                bundle.putString("um_name","畅玩-场馆-店家好物-轮播");
                ARouterUtils.navigation("/store/detail",bundle);
                UMClickAgentUtils.onEvent(VenueDetailActivity.this, "play_detail_store_click", UMClickAgentUtils.BY_NAME,  "畅玩-场馆-店家好物-轮播-"+mDetailMallAdapter.getData().get(position).getName());
            }
        });
    }

    /**
     * Order matters: initTab2Recycler finds mScrollView and the tab-bar layouts, and
     * initCommentLayout and initFeatureImageLayout find the section layouts; initListener runs
     * last because its scroll callbacks dereference all of them.
     */
    private void initScroll() {
        //title
        initTab2Recycler();
        //评论
        initCommentLayout();
        //场馆特色
        initFeatureImageLayout();
        //监听
        initListener();
    }

    /**
     * Attaches the scroll callbacks. The NestedScrollView listener is empty; all work happens in
     * MyScrollView's onScrollChanged, which receives the new vertical offset as obsH.
     */
    private void initListener() {

        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });


        // Each scroll either recomputes the active tab (finger scroll) or, after a tab tap, only
        // reveals the top tab bar once the in-scroll bar reaches the toolbar. It then restyles the
        // toolbar for the top of the page or for scrolled content.
        mScrollView.setScrollViewListener(new MyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(NestedScrollView scrollView, int obsW, int obsH, int oldw, int oldh) {
                if (!isClick) {
                    //滑动的时候
                    scrollRefreshNavigationTag(scrollView);
                } else {
                    //点击的时候
                    //滚动到导航位置时显示顶部导航
                    if (obsH + toolbarLayout.getHeight() >= ll_title_in_scrollview.getTop()) {
                        ll_title_top.setVisibility(View.VISIBLE);
                    }
                }
                // At the top (offset 0 or less) the toolbar is transparent, with white back icon
                // and empty title over the banner; any other offset makes it opaque, with a gray
                // back icon and the venue name.
                if (obsH <= 0) {
                    mToolbar.getBackground().mutate().setAlpha(0);
                    StatusBarUtil.setStatusBar(VenueDetailActivity.this, false);
                    mPlayFreelyTitleText.setText("");
                    mBack.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_white));
                    mShare.setImageDrawable(getResources().getDrawable(R.mipmap.ic_daily_share));
                } else {
                    mBack.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_gray));
                    StatusBarUtil.setStatusBar(VenueDetailActivity.this, true);
                    mToolbar.getBackground().mutate().setAlpha(255);
                    mPlayFreelyTitleText.setText(projectName);
                }
            }

            @Override
            public void onScrollStop(boolean scrollStop) {

            }
        });

    }

    //刷新导航栏按钮的状态
    private void scrollRefreshNavigationTag(NestedScrollView scrollView) {
        // Section positions are not meaningful before the detail result is stored, and the comment
        // check below needs the entity, so nothing updates until then.
        if (scrollView == null || playFreelyDetailEntity == null) {
            //数据未加载时不刷新
            return;
        }
        //判断是否已经滚到到底部
        if (scrollView.getChildAt(0).getMeasuredHeight() == scrollView.getScrollY() + scrollView.getHeight()) {
           refreshContent2NavigationFlag(2);
        } else {
            // For example, with a 150px toolbar and the in-scroll tab bar at top 900, the top tab
            // bar becomes visible once the offset reaches 750 and is hidden again below it.
            int scrollViewY = scrollView.getScrollY();
            //判断高度,显示隐藏顶部导航
            if (scrollViewY + toolbarLayout.getHeight() >= ll_title_in_scrollview.getTop()) {
                ll_title_top.setVisibility(View.VISIBLE);
            }else {
                ll_title_top.setVisibility(View.INVISIBLE);
            }
            // Each threshold is the section top minus the in-scroll bar and toolbar heights,
            // tested from the lowest section up, so the deepest section passed wins. For example,
            // a web view top of 3000, a bar of 100 and a toolbar of 150 select intro above 2750.
            // The comment test runs only when getIs_allow_comment() is false, the case in which
            // playFreelyDetails shows the comment section. Above the feature threshold the tab
            // stays unchanged.
            if (scrollViewY > webViewInfo.getTop() - ll_title_in_scrollview.getHeight() - toolbarLayout.getHeight()) {
                refreshContent2NavigationFlag(2);
            } else if (!playFreelyDetailEntity.getProject_info().getIs_allow_comment() && scrollViewY >= scrollComment.getTop() - ll_title_in_scrollview.getHeight() - toolbarLayout.getHeight()) {
                refreshContent2NavigationFlag(1);
            } else if (scrollViewY >= scrollFeature.getTop() - ll_title_in_scrollview.getHeight() - toolbarLayout.getHeight()) {
                refreshContent2NavigationFlag(0);
            }

        }
    }


    /**
     * Debounces tab selection. Repeated calls with 1 check the comment tab once and then return on
     * the lock; a call with 2 sees lastTabIndex 1, clears the lock and checks the intro tab.
     */
    private void refreshContent2NavigationFlag(int n) {
        if (lastTabIndex != n) {
            content2NavigateFlagInnerLock = false;
        }
        if (content2NavigateFlagInnerLock) {
            return;
        }
        content2NavigateFlagInnerLock = true;
        splippingToTab(n);
        lastTabIndex = n;
    }

    /**
     * Maps 0, 1 and 2 to the feature, comment and intro buttons of the top bar; any other value
     * changes nothing.
     */
    private void splippingToTab(int n) {
            if (n == 0) {
                setStyle(featureRadioButton);
            }else if (n == 1){
                setStyle(commentRadioButton);
            }else if (n==2){
                setStyle(introRadioButton);
            }
    }

    /**
     * Only checks the given top-bar radio button; the in-scroll TextView tabs keep whatever style
     * detail_tag_comment gave them.
     */
    private void setStyle(RadioButton radioButton) {
        radioButton.setChecked(true);
    }

    /**
     * The empty-comments placeholder, the "more" link and the "all" link all lead to goComments,
     * the placeholder directly and the links through onClick.
     */
    private void initCommentLayout() {
        commentEmpty = findViewById(R.id.commentEmpty);
        commentEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goComments();
            }
        });
        mMreComments = findViewById(R.id.moreComments);//更多评论
        mAllComments = findViewById(R.id.allComments);//更多
        mCommentNum = findViewById(R.id.commentsNum);
        mCommentRecycler = findViewById(R.id.commentsRecycler);
        mCommentRecycler.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new CommentAdapter(R.layout.comment_item_venue);
        commentAdapter.setShowChoice(false);
        mCommentRecycler.setAdapter(commentAdapter);
        mCommentRecycler.setNestedScrollingEnabled(false);
        mMreComments.setOnClickListener(this);
        mAllComments.setOnClickListener(this);
    }


    /**
     * Four-column thumbnail grid with 10dp spacing for the venue's feature images.
     */
    private void initFeatureImageLayout() {
        scrollFeature = findViewById(R.id.scrollFeature);
        mMoreFeatureImages = findViewById(R.id.moreFeatureImages);
        mFeatureRecycler = findViewById(R.id.featureRecycler);
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        mFeatureRecycler.addItemDecoration(new SpaceItemDecoration(UnitUtils.dip2px(this,10), 4));
        mFeatureRecycler.setLayoutManager(manager);
        characteristicItemAdapter = new CharacteristicItemAdapter(R.layout.item_characteristic_item);
        mFeatureRecycler.setAdapter(characteristicItemAdapter);
        // A tap records its position. If the gallery has not been fetched yet, it is requested and
        // getCharacteristicImages opens the viewer when the result arrives; otherwise the viewer
        // opens at once.
        characteristicItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter,  View view, int position) {
                imagePosition = position;
                if (allImageData == null || allImageData.size() == 0){
                    mPresenter.getCharacteristicImages(venueID);
                }else {
                    intoBigBitmapActivity();
                }
            }
        });
    }

    /**
     * Finds the tapped thumbnail inside the flattened gallery with indexOf, so it relies on the
     * image bean's equality. A thumbnail that is not in the gallery opens nothing.
     */
    void intoBigBitmapActivity() {
        if (characteristicItemAdapter.getData()== null || characteristicItemAdapter.getData().size() == 0) {
            return;
        }
        CharacteristicImagesBean.ImageBean imageBean = characteristicItemAdapter.getData().get(imagePosition);
        if (allImageData.indexOf(imageBean) >= 0) {
            int currentIndex = allImageData.indexOf(imageBean);
            String currentName = "";
            //判断想要看的照片是哪一组的
            int tempIndex = 0;
            // Accumulates group sizes to find the group covering currentIndex. For example, with
            // groups of 3 and 5 and an index of 4, the first range 0–2 misses, tempIndex becomes
            // 3, and the range 3–7 matches the second group.
            for (Map.Entry<Integer, String> entry : imageDataMap.entrySet()) {
                if (currentIndex >= tempIndex && currentIndex < tempIndex + entry.getKey()) {
                    currentName = entry.getValue();
                    break;
                }
                //计算从当前的名称组之前的总数
                tempIndex += entry.getKey();
            }
            // The viewer gets the whole flattened list and the absolute start index, so it can
            // page across group boundaries.
            Bundle bundle = new Bundle();
            bundle.putInt(IntentBean.POSITION,currentIndex);
            bundle.putSerializable(IntentBean.PICS,(Serializable) allImageData);
            IntentUtils.showIntent(this, BigBitmapsActivity.class, bundle);
        }
    }

    /**
     * Finds both tab bars (the fixed one under the toolbar and the one inside the scroll content)
     * along with the scroll view itself.
     */
    private void initTab2Recycler() {
        ll_title_top = findViewById(R.id.ll_title_top);
        toolbarLayout = findViewById(R.id.toolbarLayout);
        featureRadioButton = findViewById(R.id.featureRadioButton);
        commentRadioButton = findViewById(R.id.commentRadioButton);
        introRadioButton = findViewById(R.id.introRadioButton);

        top_layout = findViewById(R.id.top_layout);
        ll_title_in_scrollview = findViewById(R.id.ll_title_in_scrollview);
        featureRadioButton_in_scroll = findViewById(R.id.featureRadioButton_in_scrollview);
        commentRadioButton_in_scroll = findViewById(R.id.commentRadioButton_in_scrollview);
        introRadioButton_in_scroll = findViewById(R.id.introRadioButton_in_scrollview);
        mScrollView = findViewById(R.id.scrollView);
        // Any touch on the scroll view ends click mode, so finger scrolling updates the tabs
        // again. It returns false so the scroll view still handles the touch normally.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isClick = false;
                return false;
            }
        });
    }

    /**
     * Reads the venue id from the "id" extra and, when present, logs the "um_name" source.
     * getExtras() is used without a null check, so a non-null intent must carry extras.
     */
    @Override
    public void initData() {
        if (this.getIntent()!=null){
            venueID = this.getIntent().getStringExtra("id");
            String str = getIntent().getExtras().getString("um_name");
            if (!TextUtils.isEmpty(str)) {
                UMClickAgentUtils.onEvent(this, "play_detail_display", UMClickAgentUtils.BY_SOURCE, str);
            }
        }
        // Starts the chain of loads. Every section below the header is filled by playFreelyDetails
        // and the requests it issues.
        mPresenter.playFreelyDetails(venueID);
    }

    /**
     * Returns false; this page styles its own play_freely_toolbar from the scroll listener.
     */
    @Override
    protected boolean defaultToolBar() {
        return false;
    }

    /**
     * Back arrow simply finishes the activity; the back key is handled separately in onKeyDown.
     */
    @Override
    public void initToolsbar() {
        mBack.setOnClickListener(view -> finish());
    }

    /**
     * The scroll handlers only switch ll_title_top between VISIBLE and INVISIBLE, so this
     * transparent-toolbar reset applies only while it is in a GONE state set outside them.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (ll_title_top.getVisibility() == View.GONE) {
            mToolbar.getBackground().mutate().setAlpha(0);
            StatusBarUtil.setStatusBar(this, false);
        }
    }

    /**
     * Both copies of each tab route to onClick, which scrolls to the matching section.
     */
    @Override
    public void setListener() {
        mShare.setOnClickListener(this);
        featureRadioButton.setOnClickListener(this);
        commentRadioButton.setOnClickListener(this);
        introRadioButton.setOnClickListener(this);
        featureRadioButton_in_scroll.setOnClickListener(this);
        commentRadioButton_in_scroll.setOnClickListener(this);
        introRadioButton_in_scroll.setOnClickListener(this);
        mMoreFeatureImages.setOnClickListener(this);
        mPhone.setOnClickListener(this);
        mRatinglayout.setOnClickListener(this);
        //收藏
        collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The CheckBox has already toggled itself by this point; collectFail toggles it
                // back if the request fails, while collect() updates user_is_collected on success.
                if (user_is_collected == 0) {
                    defaultCollecteType = 1;
                } else {
                    defaultCollecteType = 2;
                }
                mPresenter.collect(venueID, defaultCollecteType);
            }
        });
        // Booking tiles dispatch on the server-given type. Types 3 and 4 navigate nowhere, but
        // every tap, including those, is logged in the analytics map below.
        mBookableRecyclerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter,  View view, int position) {
                Bundle bundle = new Bundle();
                PlayFreelyDetailEntity.ProjectInfoBean.BookingTypesBean bean = mBookableRecyclerAdapter.getData().get(position);
                String str = null;
                // Type 1 opens the takeaway restaurant, 2 the pay page, 5 a hotel, 6 the audio
                // list for this venue, and 7 a login-gated page whose address comes from type_url.
                int itemType = bean.getType();
                switch (itemType) {
                    case 1:
                        //外卖
                        str = UMClickAgentUtils.BY_BOOK_TAKEAWAY;/*友盟*/
                        // Recorded so that a later payment event opens the takeaway order detail.
                        clickType = CLICK_TAKEAWAY;
                        bundle.putString("RESTAURANTS_ID", String.valueOf(bean.getType_id()));
                        bundle.putString("um_name","畅玩-场馆-预订外卖");
                        ARouterUtils.navigation("/takeaway/restaurant",bundle);
                        break;
                    case 2:
                        str = UMClickAgentUtils.BY_PAY_NOW;
                        // Recorded so that a later payment event opens
                        // PlayFreelyOrderDetailActivity with the paid order id.
                        clickType = CLICK_CONSUME;
                        bundle.putString("id",venueID);
                        bundle.putString("title",projectName);
                        IntentUtils.showIntent(VenueDetailActivity.this,ConsumeActivity.class,bundle);
                        break;
                    case 3:
                        break;
                    case 4:
                        break;
                    case 5:
                        bundle.putString("id", bean.getType_id());
                        ARouterUtils.navigation("/hotel/detail",bundle);
                        break;
                    case 6:
                        // Uses the recreation record's id rather than the tile's type_id.
                        bundle.putString("id", playFreelyDetailEntity.getRecreation_info().id);
                        ARouterUtils.navigation("/audio/list", bundle);
                        break;
                    case 7:
                        //需登录后跳转
                        if (AppConfig.INSTANCE.isLogin()) {
                            // Logged-in users go straight to the page, with the tile's type_url
                            // under "data"; others are sent to login first.
                            Bundle homesBundle = new Bundle();
                            homesBundle.putString("data", bean.getType_url());
                            ARouterUtils.navigation("/homes/main", homesBundle);
                        } else {
                            ARouterUtils.navigation(view, "/login/LoginMainActivity/");
                        }
                        break;
                }

                // The analytics map always carries the tile title, plus a type-specific key for
                // types 1 and 2, where str was set.
                HashMap<String, String> map = new HashMap<>();
                map.put(UMClickAgentUtils.BY_TITLE, "畅玩-场馆-" + bean.getTitle());/*类型*/
                if (str != null) {
                    map.put(str, "畅玩-场馆-" + bean.getTitle() + "-" + projectName);
                }

                UMClickAgentUtils.onEvent(VenueDetailActivity.this, "play_detail_book_click", map);

            }
        });

    }

    @Override
    public void showLoading() {
        showLoadDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadDialog();
    }

    /**
     * Serves as the presenter's failure path: it switches the page to its failed state and hides
     * the dialog before showing the message.
     */
    @Override
    public void toastShort(String msg) {
        showLoadFailed();
        hideLoadDialog();
        ToastUtils.showShort(msg);
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void gone(boolean isLoad, View view) {

    }

    @Override
    public void visible(boolean isLoad, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    /**
     * Handles the main detail result. The follow-up requests (comments and tags, bus tickets and,
     * for a listed venue, the gallery) are fired before the entity is stored in the field, and the
     * header, banner, booking grid, web view and info rows are then filled from it.
     */
    @Override
    public void playFreelyDetails(PlayFreelyDetailEntity playFreelyDetailEntity) {
        showLoadSuccess();
        //获取标签
        mPresenter.detail_tag_comment(venueID);
        //班车
        mPresenter.getParkBusData(venueID);
        // Status 2 shows the delisted label and hides the shop. Any other status loads the
        // gallery, activities and shop goods, and shows the closed label while getVenue_status()
        // is true.
        if (playFreelyDetailEntity.getProject_info().getStatus() != 2){
            //获取画廊数据
            mPresenter.getCharacteristicImages(venueID);

            //获取场馆活动
            if (playFreelyDetailEntity.getProject_info().getActivity_list() != null && playFreelyDetailEntity.getProject_info().getActivity_list().size() > 0) {
                findViewById(R.id.activity_layout).setVisibility(View.VISIBLE);
                initActivityNew(playFreelyDetailEntity.getProject_info().getActivity_list());
            } else {
                findViewById(R.id.activity_layout).setVisibility(View.GONE);
            }
            //店家好物
            get_venue_mall_products(playFreelyDetailEntity.getProject_info().getProduct_list());
            if (playFreelyDetailEntity.getProject_info().getVenue_status()) {
                tvClose.setText("场馆关闭");
                tvClose.setVisibility(View.VISIBLE);
            }else {
                tvClose.setVisibility(View.GONE);
            }
        }else {
            tvClose.setText("场馆下架");
            tvClose.setVisibility(View.VISIBLE);
            findViewById(R.id.llMall).setVisibility(View.GONE);
        }

        // Business status 0 shows the open label in teal; any other value shows the resting label
        // in gray.
        if (playFreelyDetailEntity.getProject_info().getBusiness_status() == 0) {
            tvTag.setText("·营业中·");
            tvTag.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
        } else {
            tvTag.setText("·休息中·");
            tvTag.setTextColor(getResources().getColor(R.color.Color_999999));
        }
        // Stored only here. The tab logic, goComments, sharing and the location callback all read
        // this field and skip their work while it is null.
        this.playFreelyDetailEntity = playFreelyDetailEntity;

        // The checkbox starts from the server's collected flag, and later clicks flip the local
        // copy through collect().
        user_is_collected = playFreelyDetailEntity.getProject_info().getUser_is_collected();
        if (user_is_collected == 0) {
            collectButton.setChecked(false);
        } else {
            collectButton.setChecked(true);
        }

        mPhoneNumber = playFreelyDetailEntity.getProject_info().getVenue_phone();
        projectName = playFreelyDetailEntity.getRecreation_info().getTitle();

        //初始化卡片
        initCardLayout(playFreelyDetailEntity.getRecreation_info());
        //初始化banner
        initBanner(playFreelyDetailEntity.getRecreation_info());
        //初始化可预订数据
        initBook(playFreelyDetailEntity.getProject_info().getBooking_types());
        //webview
        initWebView(playFreelyDetailEntity.getProject_info().getDesc_url());
        //其他
        otherInfoBeanList = playFreelyDetailEntity.getProject_info().getOther_info();
        // initOther writes distance text into the same list objects before the adapter receives
        // them, so the first render already shows a status.
        initOther();
        mOtherRecyclerAdapter.setNewData(otherInfoBeanList);

        // True hides the comment section, both comment tabs and the star block; false shows the
        // section and the top-bar comment tab.
        if (playFreelyDetailEntity.getProject_info().getIs_allow_comment()) {
            commentRadioButton_in_scroll.setVisibility(View.GONE);
            commentRadioButton.setVisibility(View.GONE);
            scrollComment.setVisibility(View.GONE);
            findViewById(R.id.llStarts).setVisibility(View.GONE);
        }else {

            scrollComment.setVisibility(View.VISIBLE);
            commentRadioButton.setVisibility(View.VISIBLE);
        }
        // The card is shown only when a booking_minsu record exists; its click is handled in
        // onClick and needs login.
        if (playFreelyDetailEntity.getProject_info().getBooking_minsu() != null) {
            minSuBean = playFreelyDetailEntity.getProject_info().getBooking_minsu();
            cardView.setVisibility(View.VISIBLE);
            ImageUtils.loadImgByGlide(this, minSuBean.getIcon(), image);
            text.setText(minSuBean.getTitle());
            cardView.setOnClickListener(this);
        }
    }

    /**
     * Info rows shared by initOther, initOtherLocation and the location listener; rows with
     * subtitle_type 3 carry the distance text.
     */
    List<PlayFreelyDetailEntity.ProjectInfoBean.OtherInfoBean> otherInfoBeanList;
    /**
     * Total price from the last buy click; submitOrderSuccess parses it as a double for the
     * payment screen.
     */
    String pay_amount;

    /**
     * Builds a new horizontal adapter on every call; a tap logs the activity title and opens the
     * new activity detail route with the activity id under "data".
     */
    void initActivityNew(List<ActivityOfDetailEntity> activityEntityList) {
        if (activityEntityList != null && activityEntityList.size() > 0) {
            findViewById(R.id.activity_layout).setVisibility(View.VISIBLE);
            ActivitiesOfDetailAdapter activitiesOfDetailAdapter = new ActivitiesOfDetailAdapter(this, R.layout.item_activity_detail_new, activityEntityList);

            RecyclerView activities = (RecyclerView) findViewById(R.id.activities);
            activities.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            activities.setAdapter(activitiesOfDetailAdapter);
            activitiesOfDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter,  View view, int position) {
                    UMClickAgentUtils.onEvent(VenueDetailActivity.this, "play_detail_newactbanner_click", UMClickAgentUtils.BY_NAME, "畅玩-场馆-新活动参与-轮播-点击-" + activityEntityList.get(position).getTitle());
                    Bundle bundle = new Bundle();
                    bundle.putString("data", activityEntityList.get(position).getId());
                    ARouterUtils.navigation("/ticket/main/detail_new",true, bundle);
                }
            });
        } else {
            findViewById(R.id.activity_layout).setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty list leaves the booking grid with whatever visibility the layout gave it.
     */
    private void initBook(List<PlayFreelyDetailEntity.ProjectInfoBean.BookingTypesBean> booking_types) {
        if (booking_types != null && booking_types.size() != 0) {
            mBookableRecyclerAdapter.setNewData(booking_types);
            mBookableRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the tag-and-comment result. Non-empty images fill the feature grid and show its
     * section and tabs; otherwise they are hidden, and the first remaining in-scroll tab gets the
     * pressed style. That branch reads playFreelyDetailEntity, which must already be stored.
     */
    @Override
    public void detail_tag_comment(DetailTagCommentBean tag_commentBean) {
        if (tag_commentBean != null && tag_commentBean.getImages().size() != 0) {
            characteristicItemAdapter.setNewData(tag_commentBean.getImages());
            scrollFeature.setVisibility(View.VISIBLE);
            featureRadioButton.setVisibility(View.VISIBLE);
            featureRadioButton_in_scroll.setVisibility(View.VISIBLE);
        } else {
            scrollFeature.setVisibility(View.GONE);
            featureRadioButton.setVisibility(View.GONE);
            featureRadioButton_in_scroll.setVisibility(View.GONE);
            // With comments disabled by the flag the intro tab is first, otherwise the comment tab
            // is; that tab takes the highlighted background and white text.
            if (playFreelyDetailEntity.getProject_info().getIs_allow_comment()) {
                introRadioButton_in_scroll.setBackgroundResource(R.drawable.tablayout_item_pressed);
                introRadioButton_in_scroll.setTextColor(getResources().getColor(R.color.white));
            }else {
                commentRadioButton_in_scroll.setBackgroundResource(R.drawable.tablayout_item_pressed);
                commentRadioButton_in_scroll.setTextColor(getResources().getColor(R.color.white));
            }
        }

        // Any nonzero total shows the count and the "all" link. The list is replaced only when the
        // result actually contains comments, so an empty page keeps the previous rows.
        if (tag_commentBean != null && tag_commentBean.getList().getComment_total_num() != 0) {
            //有评论
            mCommentNum.setText("全部评价(" + tag_commentBean.getList().getComment_total_num() + ")");
            if (tag_commentBean.getList().getComments() != null && tag_commentBean.getList().getComments().size() != 0) {
                commentAdapter.setNewData(tag_commentBean.getList().getComments());
            }
            mAllComments.setVisibility(View.VISIBLE);
            commentEmpty.setVisibility(View.GONE);
        } else {
            //无评论
            mCommentNum.setText("全部评价(0)");
            commentEmpty.setVisibility(View.VISIBLE);
            mAllComments.setVisibility(View.GONE);
        }
    }

    /**
     * Reverts the toggle the CheckBox made on click; user_is_collected is left as it was, so the
     * next click retries the same action.
     */
    @Override
    public void collectFail() {
        if (collectButton.isChecked()) {
            collectButton.setChecked(false);
        } else {
            collectButton.setChecked(true);
        }
    }

    /**
     * Tells other screens the collection changed, then flips the local flag. For example, 0 →
     * click sends 1 → success → flag 1 → next click sends 2.
     */
    @Override
    public void collect() {
        EventBus.getDefault().post(new MessageEvent(EventCode.COLLECT_CHANGE));
        if (user_is_collected == 0) {
            user_is_collected = 1;
        } else {
            user_is_collected = 0;
        }
    }

    /**
     * Appends each group's images to the flat list and records the group's count and tag name. If
     * a thumbnail tap was waiting for this data, the viewer opens now.
     */
    @Override
    public void getCharacteristicImages(List<CharacteristicImagesBean>bean) {
        characteristicImagesBeanList = bean;
        for (CharacteristicImagesBean itemData : bean) {
            allImageData.addAll(itemData.getImgs());
            imageDataMap.put(itemData.getImageList().size(),itemData.getTag_name());
        }
        if (imagePosition >= 0) {
            intoBigBitmapActivity();
        }
    }

    /**
     * Authorised users see the ticket pager, or nothing at all when the list is null or empty, in
     * which case the title and pager are hidden. Unauthorised users see the verification card with
     * the server's prompt text.
     */
    @Override
    public void getParkBusData(ParkBusBean parkBusBean) {
        findViewById(R.id.tvBusTitle).setVisibility(View.VISIBLE);
        if (parkBusBean.isAuth()){
            findViewById(R.id.llCardView).setVisibility(View.GONE);
            busRecycler.setVisibility(View.VISIBLE);
            if (parkBusBean.getList() == null || parkBusBean.getList().size()== 0) {
                findViewById(R.id.tvBusTitle).setVisibility(View.GONE);
                busRecycler.setVisibility(View.GONE);
            }
            // The adapter is created even for an empty list, so later refreshes through event 110
            // replace it with a new one.
            ticketAdapter = new ParkBusTicketAdapter(com.talrolor.bus.R.layout.item_park_bus_ticket,parkBusBean.getList());
            // A buy click remembers its card in selectView for the BUS_AGREEMENT event. With the
            // agreement checkbox selected it stores the price and submits the order; otherwise it
            // opens the agreement page instead.
            ticketAdapter.setOnItemButtonClick(new ParkBusTicketAdapter.onItemButtonClick() {
                @Override
                public void onBuyClick(View view, String busline_id, String plan_id, String totalPrice, int position) {
                    selectView = view;
                    if (selectView.findViewById(com.talrolor.bus.R.id.checkbox).isSelected()){
                        pay_amount = totalPrice;
                        mPresenter.submitOrder(busline_id,plan_id,totalPrice);
                    }else
                        showDialog(parkBusBean.getTips(),ticketAdapter.getData().get(position).getAgreementUrl(),position);
                }
            });
            busRecycler.setAdapter(ticketAdapter);

        }else {
            ((TextView)findViewById(com.talrolor.bus.R.id.tvContent)).setText(parkBusBean.getIsAuthTitle());
            findViewById(R.id.llCardView).setVisibility(View.VISIBLE);
            busRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Any failure hides the whole bus block: the title, the verification card and the pager.
     */
    @Override
    public void getParkBusDataFail() {
        findViewById(R.id.tvBusTitle).setVisibility(View.GONE);
        findViewById(R.id.llCardView).setVisibility(View.GONE);
        busRecycler.setVisibility(View.GONE);
    }

    /**
     * Card of the last buy click; the BUS_AGREEMENT event marks its checkbox, so that event needs
     * a prior buy click.
     */
    View selectView;
    @Override
    public void submitOrderSuccess(String order_id) {
        // Records the bus flow so that the payment event opens the bus order detail.
        clickType = CLICK_BUS;
        // order_id must parse as an int and pay_amount as a double; both come from the server and
        // the last buy click.
        PayIntentBean bean = new PayIntentBean("orderId", "",
                Integer.parseInt(order_id), "api/bussfun/api/fun/getShuttlePayPattern",
                "api/anybussshuttle/api/shuttle_bus/orders/pay",
                Double.parseDouble(pay_amount), true);
        bean.setType(PayUtils.PAY_TYPE_BUS);
        PayUtils.startPayActivity(this, bean);
    }

    @Override
    public void submitOrderFail(String msg) {
        ToastUtils.showToast(msg);
    }

    /**
     * Opens PrivacyActivity with the tips text under "data" and the agreement list under WEB_URL.
     */
    public void showDialog(String title, List<ParkBusBuyTicketBean.Agreement> agreements,int position){
        Bundle bundle = new Bundle();
        bundle.putString("data",title);
        bundle.putSerializable(IntentBean.WEB_URL, (Serializable) agreements);
        IntentUtils.showIntent(this,PrivacyActivity.class,bundle);
    }

    /**
     * The shop section is hidden for a null or empty list and shown with the new data otherwise.
     */
    public void get_venue_mall_products(List<PlayFreelyOfMallEntity> mallList) {
        if (mallList == null || mallList.size() == 0) {
            findViewById(R.id.llMall).setVisibility(View.GONE);
        } else {
            mDetailMallAdapter.setNewData(mallList);
            findViewById(R.id.llMall).setVisibility(View.VISIBLE);
        }
    }
    /**
     * Fills the header card: the title, a star value limited to the 4-to-5 rule below, the comment
     * count in parentheses, and the type labels joined with two spaces, so ["A","B"] becomes "A  B
     * ".
     */
    private void initCardLayout(PlayFreelyDetailEntity.RecreationInfoBean recreation_info) {
        mPlayFreelyName.setText(recreation_info.getTitle());
        float start = recreation_info.getEvaluate();
        //最低4星，最高5星
        if (start > 5) {
            start = 5;
        }
        // Only an exact 0 becomes 4; for example, 6.2 becomes 5, 0 becomes 4 and 3.5 stays 3.5. A
        // negative value is never passed to the bar.
        if (start == 0){
            start = 4;
        }
        if (start > 0) {
            mRatingBar.setStar(start);
        }
        mStarNum.setText("(" + recreation_info.getComment() + ")");
        String str = "";
        for (int i = 0; i < recreation_info.getType().size(); i++) {
            str = str + recreation_info.getType().get(i) + "  ";
        }
        mPlayFreelyType.setText(str);
    }

    /**
     * getMulti_imgs() must be non-null, because the loop reads it before the null check below.
     * Each item's image URL feeds the banner, and items of type 1 also carry a video.
     */
    private void initBanner(PlayFreelyDetailEntity.RecreationInfoBean recreation_info) {
        imgList = new ArrayList<String>();
        multi_imgs = recreation_info.getMulti_imgs();
        for (PlayFreelyDetailEntity.Multi multi : multi_imgs) {
            imgList.add(multi.getImage());
        }
        // The play icon starts visible only when the first item is a video; onPageSelected updates
        // it for each later page.
        if (multi_imgs != null && multi_imgs.size() > 0 && multi_imgs.get(0).getType() == 1) {
            ivPlayer.setVisibility(View.VISIBLE);
        }
        // No built-in indicator is used, since the text counter replaces it, and pages advance
        // every 4000 ms.
        mBackgroundImage.setImages(imgList)
                .setBannerStyle(BannerConfig.NOT_INDICATOR)
                .setDelayTime(4000)
                .setImageLoader(new BannerGlideImageLoader());
        mBackgroundImage.startAutoPlay();
        totalSize = imgList.size();
        // The counter starts at "1 | n", or "0 | 0" when there are no images.
        if (totalSize > 0) {
            mBannerPageNum.setText("1" + " | " + totalSize);
        } else {
            mBannerPageNum.setText("0" + " | " + totalSize);
        }
        mBackgroundImage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //获得当前banner位置
                positionImg = position;
                // The banner's reported position is used directly as a 0-based index; for example,
                // position 2 of 5 shows "3 | 5" and reads multi_imgs[2].
                mBannerPageNum.setText((position + 1) + " | " + totalSize);
                bannerPosition = position;
                if (multi_imgs.get(bannerPosition).getType() == 1) {
                    ivPlayer.setVisibility(View.VISIBLE);
                } else {
                    ivPlayer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A click opens the page last reported by onPageSelected, not the click's own position
        // argument: a video item opens the player with its video and cover URLs, and an image
        // opens the big-image view.
        mBackgroundImage.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                //点击跳转到播放页面
                Bundle bundle = new Bundle();
                if (multi_imgs.get(bannerPosition).getType() == 1) {
                    bundle.putString("videoUrl", multi_imgs.get(bannerPosition).getVideo_url());
                    bundle.putString("imageUrl", multi_imgs.get(bannerPosition).getImage());
                    ARouterUtils.navigation("/video/main",bundle);
                } else {
                    IntentUtils.showBigImage(VenueDetailActivity.this,multi_imgs.get(bannerPosition).getImage(),true);
                }
            }
        });
        mBackgroundImage.start();
    }

    /**
     * Stops the banner timer while the page is hidden; auto play is started only in initBanner.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mBackgroundImage != null) {
            mBackgroundImage.stopAutoPlay();
        }
    }

    /**
     * Row from the last map click, kept in a field.
     */
    PlayFreelyDetailEntity.ProjectInfoBean.OtherInfoBean item;
    /**
     * With location permission, a map click opens the map route with the row's latitude and
     * longitude strings, the venue name and its address. Without it, an explanation dialog is
     * shown while the permission request (code 8) runs. A grant dismisses the dialog and starts
     * location; a permanent denial swaps it for a warning; a plain denial leaves the dialog up.
     */
    @Override
    public void mapClickListener(PlayFreelyDetailEntity.ProjectInfoBean.OtherInfoBean item) {
        this.item = item;
        if (PermissionsUtils.haveLocationPermissions(this)) {
            if (item != null) {
                UMClickAgentUtils.onEvent(this, "play_detail_navigation", UMClickAgentUtils.BY_NAME,  "畅玩-场馆-导航-点击-" + projectName);
                Bundle bundle = new Bundle();
                bundle.putString("lat", item.getLatitude());
                bundle.putString("lon", item.getLongitude());
                bundle.putString("name", projectName);
                bundle.putString("location", item.getSubtitle());
                bundle.putString("um_name", "畅玩-详情页-地图导航-点击");
                ARouterUtils.navigation("/map/ali", bundle);
            }
        } else {
            permissionDialog = new PermissionDialog(this,1);
            permissionDialog.show();
            XPermissionUtils.requestPermissions(this, 8, PermissionsUtils.LOCATION_AND_CONTACTS,
                    new XPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            if (permissionDialog != null && permissionDialog.isShowing()) {
                                permissionDialog.dismiss();
                            }
                            //已授权，执行操作
                            locServiceStart();
                        }

                        @Override
                        public void onPermissionDenied(String[] deniedPermissions, boolean neverAskAgain) {
                            if (neverAskAgain) {
                                if (permissionDialog != null && permissionDialog.isShowing()) {
                                    permissionDialog.dismiss();
                                }
                                //拒绝并勾选不再提示，弹框提示

                                WaringDialog.showWaringDialog(VenueDetailActivity.this, "未开启手机定位/存储权限," +
                                        "无法计算距离,是否开启？");
                            }
                        }
                    });
        }
    }

    /**
     * A location fix is requested on every start while permission is held, so distances refresh
     * after returning to the page.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //已授权，执行操作
        if (PermissionsUtils.haveLocationPermissions(this)) {
            //执行相关操作
            locServiceStart();
        }
    }

    /**
     * Stores the number the adapter supplies and dials it right away.
     */
    @Override
    public void phoneCallback(String phone) {
        this.mPhoneNumber = phone;
        IntentUtils.callPhone(this, mPhoneNumber);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning with request code 887 restarts location, but only if permission is now held.
        if (requestCode == 887 && PermissionsUtils.haveLocationPermissions(this)) {
            locServiceStart();
        }
    }

    /**
     * -----------------------------定位相关------------------------------------
     */
    LocationService locService;
    /**
     * Last fix from the listener; initOther reuses it instead of starting another lookup.
     */
    LatLng locationLatLng;

    /**
     * Uses the one LocationService kept on the application object, creating it on first use. It
     * registers the listener and starts a fix; the listener unregisters itself after one result or
     * diagnostic, so each call yields at most one update.
     */
    void locServiceStart() {
        LocationClient.setAgreePrivacy(true);
        if (((LibApplication) getApplication()).locationService == null) {
            LocationClient.setAgreePrivacy(true);
            ((LibApplication) getApplication()).locationService = new LocationService(getApplication());
        }
        // The default client options are applied only when the intent's "type" extra is 0 or
        // absent; getExtras() must be non-null here too.
        locService = ((LibApplication) getApplication()).locationService;
        //获取locationservice实例，建议应用中只初始化1个location实例，然后使用，可以参考其他示例的activity，都是通过此种方式获取locationservice实例的
        if (getIntent().getExtras().getInt("type", 0) == 0)
            locService.setLocationOption(locService.getDefaultLocationClientOption());

        locService.registerListener(listener);
        //注册监听
        locService.start();
    }

    /**
     * Stops the service and drops the listener if location was ever started, then unregisters from
     * EventBus, matching the registration in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locService != null) {
            locService.stop();
            //退出页面关闭定位
            locService.unregisterListener(listener);
            // 注销掉监听
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 定位监听类
     */
    BDAbstractLocationListener listener = new BDAbstractLocationListener() {
        /**
         * 定位请求回调函数
         * @param location 定位结果
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            //停止定位服务
            if (locService.isStart()) {
                // Each fix is one-shot: the service is stopped, and the listener is removed at the
                // end of this callback.
                locService.stop();
            }
            // Any non-null fix whose type is not 167 is kept. The distance rows are updated only
            // if the details have loaded; otherwise initOther picks up locationLatLng later.
            if (location != null && location.getLocType() != 167) {
                locationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                if (playFreelyDetailEntity != null)
                    initOtherLocation(locationLatLng);

            }
            //定位完毕注销监听
            locService.unregisterListener(listener);
            //保证程序结束的时候关闭定位服务
            locService.stop();
        }

        // A diagnostic counts as failure: every distance row shows the failed text, then the
        // listener is removed and the service is stopped as after a fix.
        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
            if (locService.isStart()) {
                //停止定位服务
                locService.stop();
            }
            //定位失败，更新距离条目
            if (otherInfoBeanList != null) {
                // The adapter is refreshed once per matching row, so two distance rows trigger two
                // refreshes.
                for (int i = 0; i < otherInfoBeanList.size(); i++) {
                    if (otherInfoBeanList.get(i).getSubtitle_type() == 3) {
                        otherInfoBeanList.get(i).setSubtitle_bottom("定位失败 >");
                        mOtherRecyclerAdapter.notifyDataSetChanged();
                    }
                }
            }
            //定位完毕注销监听
            locService.unregisterListener(listener);
            //保证程序结束的时候关闭定位服务
            locService.stop();

        }
    };

    /**
     * 支付完成后跳转到对应订单
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData event){
        // Routes a finished payment to an order screen chosen by clickType, the flow started on
        // this page. Order ids go out as strings for takeaway and bus and as ints elsewhere.
        if(event.getOperation() == "order"){
            switch (clickType) {
                case CLICK_TAKEAWAY:{//外卖
                    Bundle bundle = new Bundle();
                    bundle.putString(IntentBean.ORDER_ID, String.valueOf(event.getOrder_id()));
                    ARouterUtils.navigation("/takeaway/order/detail",bundle,this,200);
                    break;
                }
                case CLICK_RESTAURANTS:{//堂食
                    Bundle bundle = new Bundle();
                    bundle.putInt(IntentBean.ORDER_ID, event.getOrder_id());
                    ARouterUtils.navigation("/restaurants/order/detail",bundle,this,200);
                    break;
                }
                case CLICK_CONSUME:{//立即支付
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", event.getOrder_id());
                    IntentUtils.showIntent(this,PlayFreelyOrderDetailActivity.class,bundle);
                    break;
                }
                // For the art and card flows, a successful payment opens the list of owned items;
                // any other status opens that order's detail.
                case CLICK_ARTS:{//艺术品
                    if (event.getStatus() == PingppConstant.RESULT_PAY_SUCCESS){
                        ARouterUtils.navigation(view,"/arts/card/list");
                        break;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", event.getOrder_id());
                    ARouterUtils.navigation("/arts/order/detail",bundle, this, 200);
                    break;
                }
                case CLICK_CARDS:{//卡项
                    if (event.getStatus() == PingppConstant.RESULT_PAY_SUCCESS){
                        IntentUtils.showIntent(this,TimeCardListActivity.class);
                        break;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", event.getOrder_id());
                    IntentUtils.showIntent(this,PlayFreelyOrderDetailActivity.class,bundle);
                    break;
                }
                case CLICK_BUS:{//班车
                    Bundle bundle = new Bundle();
                    bundle.putString("id", String.valueOf(event.getOrder_id()));
                    IntentUtils.showIntent(this,ParkBusOrderDetailActivity.class,bundle);
                    break;
                }
            }
        }
    }

    /**
     * EventBus通知刷新评论、班车协议勾选及班车数据
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event){
        // Codes 800, COMMENT_DELETE and LOGIN_SUCCEED reload tags and comments, and 110 reloads
        // bus data. BUS_AGREEMENT marks the last-clicked card's agreement checkbox as accepted and
        // clears its buy button's selected state, so the next buy click submits.
        if (event.getCode() == 800 ||
                event.getCode() == EventCode.COMMENT_DELETE||
                event.getCode() == EventCode.LOGIN_SUCCEED){
            mPresenter.detail_tag_comment(venueID);
        }else if (event.getCode() == EventCode.BUS_AGREEMENT){
            selectView.findViewById(com.talrolor.bus.R.id.checkbox).setSelected(true);
            selectView.findViewById(com.talrolor.bus.R.id.tvBuy).setSelected(false);
        }else if (event.getCode() == 110){
            //重新获取
            mPresenter.getParkBusData(venueID);
        }
    }

    /**
     * Dispatches clicks by view id. Both copies of each tab behave the same: set click mode, jump
     * to the section and check the top-bar button, so scroll-driven tab logic stays paused until
     * the next touch.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ratinglayout) {
            goComments();
        } else if (v.getId() == R.id.phone) {
            IntentUtils.callPhone(this, mPhoneNumber);
        } else if (v.getId() == R.id.moreFeatureImages) {
            Bundle bundle = new Bundle();
            bundle.putString("id", venueID);
            bundle.putSerializable("data",(Serializable)characteristicImagesBeanList);
            IntentUtils.showIntent(this, CharacteristicImagesActivity.class, bundle);

        } else if (v.getId() == R.id.moreComments || v.getId() == R.id.allComments) {
            goComments();
        } else if (v.getId() == R.id.featureRadioButton) {
            isClick = true;
            // Subtracts the height of the fixed top area so that the section lands just below it;
            // for example, a feature top of 1200 with a 200px top area scrolls to 1000.
            mScrollView.scrollTo(0, scrollFeature.getTop() - top_layout.getHeight());
            setStyle(featureRadioButton);
        } else if (v.getId() == R.id.commentRadioButton) {
            isClick = true;
            mScrollView.scrollTo(0, scrollComment.getTop() - top_layout.getHeight());
            setStyle(commentRadioButton);
        } else if (v.getId() == R.id.introRadioButton) {
            isClick = true;
            mScrollView.scrollTo(0, webViewInfo.getTop() - top_layout.getHeight());
            setStyle(introRadioButton);
        } else if (v.getId() == R.id.featureRadioButton_in_scrollview) {
            isClick = true;
            mScrollView.scrollTo(0, scrollFeature.getTop() - top_layout.getHeight());
            setStyle(featureRadioButton);
        } else if (v.getId() == R.id.commentRadioButton_in_scrollview) {
            isClick = true;
            mScrollView.scrollTo(0, scrollComment.getTop() - top_layout.getHeight());
            setStyle(commentRadioButton);
        } else if (v.getId() == R.id.introRadioButton_in_scrollview) {
            isClick = true;
            mScrollView.scrollTo(0, webViewInfo.getTop() - top_layout.getHeight());
            setStyle(introRadioButton);

        } else if (v.getId() == R.id.share) {
            UMClickAgentUtils.onEvent(this, "play_detail_share_click", UMClickAgentUtils.BY_NAME,"畅玩-详情页-分享-点击-" + projectName);
            // Sharing runs only when a non-empty share image exists. Glide fetches it as a bitmap,
            // and WXAPIUtils.ShareMini then receives the share URL, PLAYFREELYURL plus the venue
            // id, the title, an empty string and the bitmap.
            if (playFreelyDetailEntity != null && playFreelyDetailEntity.getRecreation_info().getShare_img() != null && !playFreelyDetailEntity.getRecreation_info().getShare_img().equals("")) {
                showLoadDialog();
                Glide.with(this)
                        .asBitmap()
                        .load(playFreelyDetailEntity.getRecreation_info().getShare_img())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                WXAPIUtils.ShareMini(VenueDetailActivity.this, playFreelyDetailEntity.getRecreation_info().getShare_url(), WXAPIUtils.PLAYFREELYURL + playFreelyDetailEntity.getRecreation_info().getId(), playFreelyDetailEntity.getRecreation_info().getTitle(), "", resource);
                            }
                        });
                hideLoadDialog();
            }

        }else if (v.getId()==R.id.cardView){
            // The card click needs login; logged-in users open the homes page with the card's
            // type_url under "data".
            if (AppConfig.INSTANCE.isLogin()){
                Bundle bundle = new Bundle();
                bundle.putString("data",minSuBean.getType_url());
                ARouterUtils.navigation("/homes/main",bundle);
            }else {
                ARouterUtils.navigation(view, "/login/LoginMainActivity/");
            }

        }

    }

    /**
     * Configures the description web view, with JavaScript on and no caching, and loads the given
     * URL. It also attaches the JS bridge, hands downloads to an external viewer, dials tel: links
     * and loads every other link in place; the page is later resized to fill its parent.
     */
    private void initWebView(String url) {
        WebSettings webSettings = webViewInfo.getSettings(); // 获得webview的设置权限
        webSettings.setTextZoom(100); //对webview字体大小做处理，设置正常字体大小
        webSettings.setUseWideViewPort(true); // 设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true); //设置可以被显示的屏幕控制
        webSettings.setAllowFileAccess(true);  //当webview打开文件资源时，但是开启webview file协议访问有风险，文件中含有恶意代码可能会造成信息泄漏，不建议开启
        webSettings.setSupportZoom(true); // 设置支持缩放
        webSettings.setBuiltInZoomControls(true); // 显示缩放按钮
        webSettings.setDefaultTextEncodingName("utf-8");//设置字符集
        webSettings.setSupportMultipleWindows(true);//多窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //关闭webview中缓存
        webSettings.setDomStorageEnabled(true);  //开启本地DOM存储
        webSettings.setDatabaseEnabled(true);   //开启数据库缓存
        webSettings.setAppCacheEnabled(false);  //关闭缓存
        webSettings.setJavaScriptEnabled(true);  //开启JavaScript支持
        webSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片，WebView对图片的处理分两个阶段，一是网络请求，二是图片解码。为了提高用户体验一般会在图片没加载出来之前，放一张占位图在那里
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//https页面中只加载http图片等被动内容，不加载http脚本
        webVideoChromeClient = new WebVideoChromeClient(VenueDetailActivity.this,fl_video);
        webViewInfo.setWebChromeClient(webVideoChromeClient);
        // Pages reach AndroidTOJs as window.Android; each bridge call is turned into a handler
        // message.
        webViewInfo.addJavascriptInterface(new AndroidTOJs(), "Android");//给内嵌了当前Activity的webView对象指定了js交互接口类
        // Download URLs are opened with ACTION_VIEW in a browsable app rather than being
        // downloaded here.
        webViewInfo.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(s));
                startActivity(intent);
            }
        });
        // Stops parent views from intercepting touches that start on the web view, so zooming and
        // scrolling inside the page are not taken over by the outer scroll view. It returns false
        // so the web view still processes the event.
        webViewInfo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                webViewInfo.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        webViewInfo.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links go to the system handler; every other URL loads in this same view,
                // and returning true marks the navigation as handled.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    view.loadUrl(url); //加载新的URL
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!webSettings.getLoadsImagesAutomatically()) {
                    webSettings.setLoadsImagesAutomatically(true);
                }
                // The cast needs the web view's parent to be a LinearLayout. Setting MATCH_PARENT
                // after load lets the view size itself to the finished page.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webViewInfo.getLayoutParams();
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                webViewInfo.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

            }

            // Any certificate error stops that load; there is no prompt to continue.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书校验失败时不继续加载
                handler.cancel();
            }
        });
        webViewInfo.setWebChromeClient(webVideoChromeClient);
        webViewInfo.loadUrl(url);
    }
    /**
     * Methods that the page's script can call. Bridge calls arrive off the main thread, so each
     * one posts a message to handler, with what 1 for pictures, 2 for HTML and 3 for a font
     * request, and does no UI work itself.
     */
    public class AndroidTOJs {
        @JavascriptInterface
        public void showPhotoBrowser(String pics) {
            Message message = new Message();
            message.obj = pics;
            message.what = 1;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void getH(String html) {
            Message message = new Message();
            message.obj = html;
            message.what = 2;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void get_font() {
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
        }
    }
    /**
     * Created while the activity is being constructed, so it runs on the main thread, where
     * starting activities and calling evaluateJavascript are allowed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int index = 0;
            switch (msg.what) {
                // The picture payload is too large for an intent extra, so it is parked in
                // DataHolder under PICS for Base64ImageActivity.
                case 1:
                    String pics = String.valueOf(msg.obj);
                    DataHolder.getInstance().save(IntentBean.PICS,pics);
                    Intent intent = new Intent(VenueDetailActivity.this, Base64ImageActivity.class);
                    startActivity(intent);
                    break;
                // HTML sent by the page is received but not used.
                case 2:
                    break;
                case 3:
                    // A stored fontScale of exactly 1.2f selects index 4; any other stored value,
                    // or none, selects 2. For example, 1.2 produces the call set_font('4').
                    if (SPUtils.getObjectFromShare(VenueDetailActivity.this, "fontScale") != null) {
                        float size = (float) SPUtils.getObjectFromShare(VenueDetailActivity.this, "fontScale");
                        index = size == 1.2f ? 4 : 2;
                    } else {
                        index = 2;
                    }
                    // 给webview 传值,告诉新页面要设置哪个font
                    webViewInfo.evaluateJavascript("javascript:set_font('" + index + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Fills the text of each distance row (subtitle_type 3). Foreign venues show the calculating
     * text; with permission, a known location computes the route and an unknown one starts
     * location and shows "locating"; without permission the prompt text is shown.
     */
    private void initOther() {
        // Permission is read once for the whole loop, so every row follows the same branch.
        boolean isHasPermission = PermissionsUtils.haveLocationPermissions(this);
        for (int i = 0; i < otherInfoBeanList.size(); i++) {
            if (otherInfoBeanList.get(i).getSubtitle_type() == 3) {
                //境外场馆，直接显示计算文案
                if (playFreelyDetailEntity.getProject_info().getIs_belong_foreign()) {
                    otherInfoBeanList.get(i).setSubtitle_bottom(playFreelyDetailEntity.getLocation_distances().getCalculating_content() + " >");
                } else {
                    //已授权，执行操作
                    if (isHasPermission) {
                        // Without a stored fix, location is started once for each distance row;
                        // the first fix then updates all rows through initOtherLocation.
                        if (locationLatLng != null) {
                            initOtherLocation(locationLatLng);
                        } else {
                            //执行相关操作
                            locServiceStart();
                            //先显示正在定位，
                            otherInfoBeanList.get(i).setSubtitle_bottom("正在定位... >");
                            mOtherRecyclerAdapter.notifyDataSetChanged();
                        }
                    } else {
                        //未授权
                        otherInfoBeanList.get(i).setSubtitle_bottom(playFreelyDetailEntity.getLocation_distances().getLocation_wenan() + " >");
                        mOtherRecyclerAdapter.notifyDataSetChanged();
                    }
                }
            }

        }
    }

    /**
     * Sets the current location as every distance row's start point, then runs an asynchronous
     * walking-route lookup per row. Each row shows the calculating text until its callback
     * rewrites it.
     */
    private void initOtherLocation(LatLng locationLatLng) {
        for (int i = 0; i < otherInfoBeanList.size(); i++) {
            if (otherInfoBeanList.get(i).getSubtitle_type() == 3) {
                //将当前定位赋值给对应条目的latlng
                otherInfoBeanList.get(i).setLatLng(locationLatLng);
            }
        }
        for (int i = 0; i < otherInfoBeanList.size(); i++) {
            if (otherInfoBeanList.get(i).getSubtitle_type() == 3) {
                if (PermissionsUtils.haveLocationPermissions(VenueDetailActivity.this)) {
                    // The row's latitude and longitude strings must parse as doubles.
                    LatLng endLatLng = new LatLng(Double.parseDouble(otherInfoBeanList.get(i).getLatitude()), Double.parseDouble(otherInfoBeanList.get(i).getLongitude()));
                    otherInfoBeanList.get(i).setSubtitle_bottom(playFreelyDetailEntity.getLocation_distances().getCalculating_content() + " >");
                    mOtherRecyclerAdapter.notifyDataSetChanged();
                    int finalI = i;
                    // The route lookup gets the server's max_distance; the callbacks capture
                    // finalI so each result updates its own row.
                    RoutePlanUtils routePlanUtils = new RoutePlanUtils(PlanNode.withLocation(otherInfoBeanList.get(i).getLatLng()), PlanNode.withLocation(endLatLng), playFreelyDetailEntity.getLocation_distances().getMax_distance(), new WalkRouteListener() {
                        @Override
                        public void onGetWalkingRouteResultFail(int searchResult, int distance, String toastMessage) {
                            // A result of -2 shows the over-max-distance text; any other failure
                            // only refreshes the view, leaving the calculating text in place.
                            if (searchResult == -2) {
                                //超出最大距离
                                otherInfoBeanList.get(finalI).setSubtitle_bottom(playFreelyDetailEntity.getLocation_distances().getMax_distance_content() + " >");
                            }

                            mOtherRecyclerAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onGetWalkingRouteResult(int code, int result, int distance, int minutes, String durationText) {
                            //小于最小距离时显示对应文案
                            if (playFreelyDetailEntity.getLocation_distances().getMin_distance() > distance){
                                // Routes shorter than min_distance show the server's
                                // short-distance text, whatever the result code.
                                otherInfoBeanList.get(finalI).setSubtitle_bottom(playFreelyDetailEntity.getLocation_distances().getMin_distance_content() + " >");
                                mOtherRecyclerAdapter.notifyDataSetChanged();
                                return;
                            }

                            // Only code 200 is formatted; any other code falls back to the
                            // short-distance text.
                            if (code == 200) {
                                // Above 1000 m the distance is shown in km with one decimal,
                                // otherwise in m, and 0 minutes is shown as 1. For example, 1500 m
                                // and 0 minutes give "距您1.5km，步行需要1分钟 >", and 850 m gives
                                // "距您850m…".
                                if (distance > 1000) {//大于1000
                                    DecimalFormat decimalFormat = new DecimalFormat("0.0");
                                    String string = "距您" + decimalFormat.format((float) distance / 1000) + "km，步行需要" + (minutes == 0 ? 1 : minutes) + "分钟 >";
                                    otherInfoBeanList.get(finalI).setSubtitle_bottom(string);
                                } else {//小于1000
                                    String string = "距您" + distance + "m，步行需要" + (minutes == 0 ? 1 : minutes) + "分钟 >";
                                    otherInfoBeanList.get(finalI).setSubtitle_bottom(string);
                                }
                            } else {
                                otherInfoBeanList.get(finalI).setSubtitle_bottom(playFreelyDetailEntity.getLocation_distances().getMin_distance_content() + " >");
                            }
                            mOtherRecyclerAdapter.notifyDataSetChanged();
                        }
                    });
                    mOtherRecyclerAdapter.notifyDataSetChanged();


                } else {
                    otherInfoBeanList.get(i).setSubtitle_bottom(playFreelyDetailEntity.getLocation_distances().getLocation_wenan() + " >");
                    mOtherRecyclerAdapter.notifyDataSetChanged();
                }
            }

        }
    }


    /**
     * Opens the comment list for this venue with type 7, and does nothing until the details have
     * loaded.
     */
    private void goComments() {
        if (playFreelyDetailEntity == null){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("id",venueID);
        bundle.putInt("type",7);
        ARouterUtils.navigation("/comment/list",bundle);
    }

    /**
     * Back finishes the page unless a full-screen video is showing in fl_video, in which case it
     * only leaves full screen. In both cases it returns false without passing the key to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fl_video.getChildCount() == 0) {
                finish();
            } else {
                webVideoChromeClient.onHideCustomView();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
