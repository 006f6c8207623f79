/*
 * Shows one activity's detail screen. initData reads the activity id from the launching intent and
 * asks the presenter for it, and getDetail then fills the header image, tags, price, dates,
 * address list, comments and two WebViews. Scrolling is tied to a four-button tab strip: the
 * scroll listener checks the button for the section under the toolbar, while tapping a tab scrolls
 * to its section and sets isClick so the listener stays out of the way. The JavaScript bridges
 * receive the handler, which resizes the WebViews and applies the font size. Once addresses and a
 * location exist, walking-route results are written into the address row at planPosition, and
 * EventBus messages reload the data or react to payment results.
 */
package com.talrolor.ticket.ui.detail;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.model.BaseEntity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.LogUtils;
import com.talrolor.library.utils.PermissionsUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.utils.StatusBarUtil;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.WXAPIUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.web.utils.WebVideoChromeClient;
import com.talrolor.library.weight.StickyScrollView;
import com.talrolor.library.weight.TagGroup;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.CommentBean;
import com.talrolor.ticket.bean.LocationBean;
import com.talrolor.ticket.ui.adapter.ActivitiesAdapter;
import com.talrolor.ticket.ui.adapter.CommentAdapter;
import com.talrolor.ticket.ui.base.LocationActivity;
import com.talrolor.ticket.ui.book.AsyncImageLoader;
import com.talrolor.ticket.ui.book.BookActivity;
import com.talrolor.ticket.ui.comment.list.CommentListActivity;
import com.talrolor.ticket.ui.detail.adapter.AddressAdapter;
import com.talrolor.ticket.ui.detail.bean.DetailBean;
import com.talrolor.ticket.ui.detail.inter.AndroidToJsDesc;
import com.talrolor.ticket.ui.detail.inter.AndroidToJsDetail;
import com.talrolor.ticket.ui.order.detail.OrderDetailActivity;
import com.talrolor.ticket.weight.AuthenticationDialog;
import com.talrolor.ticket.weight.SwitcherView;
import com.talrolor.ticket.weight.ViewUtils;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.talrolor.pingpp.util.PingppConstant;

/**
 * Acts as the view side of DetailContract, with DetailPresenter doing the requests. locationBeans,
 * planPosition, locationLatLng, getRoutePlanBean, WalkRoutePlan and nextRoutePlan are not declared
 * here, so they are inherited. SwitcherView reports its content height back through onHeight.
 */
public class DetailActivity extends LocationActivity<DetailPresenter, DetailModel> implements
        DetailContract.View, SwitcherView.onViewChangeListener {

    private TagGroup tagGroup;
    private TextView title, tvPrice, tvCollection, tvButton;
    private ImageView imageView, back;
    private LinearLayout llComment, top_layout, ll_title_in_scrollview;
    /**
     * Their top edges mark where the comment and recommended sections start, both for tab tapping
     * and for scroll tracking.
     */
    private RelativeLayout RlComment, RlHot;
    private StickyScrollView mScrollView;
    /**
     * Holds the floating tab strip with the four radio buttons. It is shown once
     * ll_title_in_scrollview scrolls up under the toolbar.
     */
    private View viewOutSide, viewComment;
    private WebView webViewInfo, webViewDesc;
    private Toolbar mToolbar;
    ImageView ivUp;
    /**
     * Reused for every ivUp tap. Flipping fillAfter before each start makes the arrow alternately
     * stay rotated or spring back.
     */
    Animation rotateAnimation;
    /**
     * Both chrome clients put full-screen video into this container. onKeyDown treats a non-empty
     * child list as "video is showing".
     */
    FrameLayout fl_video;

    private RecyclerView recyclerComment, recyclerHot;

    private RadioButton radioButton1, radioButton2, radioButton3, radioButton4;
    ActivitiesAdapter activitiesAdapter;
    AddressAdapter addressAdapter;
    LinearLayoutManager addressLinearManager;
    SwitcherView switcherView;
    View view = null;

    /**
     * Created while the activity is being constructed, so it is bound to the main looper and every
     * WebView layout change here runs on the UI thread. what 0 and 1 carry a height string for the
     * info and description WebViews; 2 and 3 ask for the font size to be applied.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // obj is cast to String for every message, including 2 and 3 where it is not read. A
            // non-String obj throws ClassCastException, and a non-numeric height makes parseFloat
            // throw NumberFormatException.
            String height = (String) msg.obj;
            if (msg.what == 0) {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) webViewInfo.getLayoutParams();
                // The reported height is treated as dp and converted to pixels, so a page
                // reporting "600" gets 600 dp of screen height.
                linearParams.height = UnitUtils.dip2px(DetailActivity.this, Float.parseFloat(height));
                webViewInfo.setLayoutParams(linearParams);
                // The first report only records a baseline. A later report with a different height
                // is applied but leaves the baseline unchanged. Only a repeat of the baseline,
                // after the user has scrolled at least once, snaps the page back to this section.
                if (infoHeight == 0) {
                    infoHeight = linearParams.height;
                } else {
                    if (infoHeight == linearParams.height) {
                        if (!onScrollChanged) return;
                        // Waits for the next layout pass so getTop reflects the new height before
                        // scrolling. The listener removes itself, so it fires once.
                        final ViewTreeObserver observer = webViewInfo.getViewTreeObserver();
                        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (observer.isAlive()) {
                                    observer.removeGlobalOnLayoutListener(this);
                                }
                                // Target Y is the section top minus the toolbar and tab-strip
                                // heights, so the section starts just below both bars. For
                                // example, top 2000, toolbar 150 and strip 120 give a scroll to
                                // 1730.
                                mScrollView.smoothScrollTo(0, webViewInfo.getTop() - mToolbar.getHeight() - ll_title_in_scrollview.getHeight());
                                radioButton1.setChecked(true);
                            }
                        });
                    }
                }
            } else if (msg.what == 1) {
                // Same baseline-then-repeat logic as the info branch, applied to the description
                // WebView and the third tab.
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) webViewDesc.getLayoutParams();
                linearParams.height = UnitUtils.dip2px(DetailActivity.this, Float.parseFloat(height));
                webViewDesc.setLayoutParams(linearParams);
                if (descHeight == 0) {
                    descHeight = linearParams.height;
                } else {
                    if (descHeight == linearParams.height) {
                        if (!onScrollChanged) return;
                        final ViewTreeObserver observer = webViewDesc.getViewTreeObserver();
                        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (observer.isAlive()) {
                                    observer.removeGlobalOnLayoutListener(this);
                                }
                                mScrollView.smoothScrollTo(0, webViewDesc.getTop() - mToolbar.getHeight() - ll_title_in_scrollview.getHeight());
                                radioButton3.setChecked(true);
                            }
                        });
                    }
                }
            } else if (msg.what == 2) {//desc font
                // Sends 4 to the page's set_font when the stored fontScale is exactly 1.2f, and 0
                // otherwise. The (float) cast unboxes the stored object, so it must be a Float.
                // The returned value is ignored.
                int isBigFont = 0;
                if (SPUtils.getObjectFromShare(DetailActivity.this, "fontScale") != null && (float) SPUtils.getObjectFromShare(DetailActivity.this, "fontScale") == 1.2f)
                    isBigFont = 4;
                webViewDesc.evaluateJavascript("javascript:set_font('" + isBigFont + "')",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {

                            }
                        });
            } else if (msg.what == 3) {//info font
                // Same font rule as the description branch, applied to the info WebView.
                int isBigFont = 0;
                if (SPUtils.getObjectFromShare(DetailActivity.this, "fontScale") != null && (float) SPUtils.getObjectFromShare(DetailActivity.this, "fontScale") == 1.2f)
                    isBigFont = 4;
                webViewInfo.evaluateJavascript("javascript:set_font('" + isBigFont + "')",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {

                            }
                        });
            }
        }
    };
    /**
     * True from a tab tap until the next touch on the scroll view. While it is set, the scroll
     * listener skips recomputing the tab, so a programmatic smooth scroll does not flick the check
     * through the sections it passes.
     */
    private boolean isClick = false;
    /**
     * Each WebView has its own client, but both share fl_video. Only the info client is used to
     * close full-screen video on back.
     */
    WebVideoChromeClient webVideoChromeClientInfo;
    WebVideoChromeClient webVideoChromeClientDesc;

    /**
     * One handler for every view registered in setListener, plus ivUp, dispatched by id. Each tab
     * click uses the same below-both-bars offset as the handler.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvInfo || v.getId() == R.id.RadioButton1) {
            isClick = true;
            mScrollView.smoothScrollTo(0, webViewInfo.getTop() - mToolbar.getHeight() - ll_title_in_scrollview.getHeight());
            radioButton1.setChecked(true);
        } else if (v.getId() == R.id.tvComment || v.getId() == R.id.RadioButton2) {
            isClick = true;
            mScrollView.smoothScrollTo(0, RlComment.getTop() - mToolbar.getHeight() - ll_title_in_scrollview.getHeight());
            radioButton2.setChecked(true);
        } else if (v.getId() == R.id.tvDesc || v.getId() == R.id.RadioButton3) {
            isClick = true;
            mScrollView.smoothScrollTo(0, webViewDesc.getTop() - mToolbar.getHeight() - ll_title_in_scrollview.getHeight());
            radioButton3.setChecked(true);
        } else if (v.getId() == R.id.tvHot || v.getId() == R.id.RadioButton4) {
            isClick = true;
            // The recommended tab is targeted through webViewDesc's bottom edge, not RlHot's top.
            mScrollView.smoothScrollTo(0, webViewDesc.getBottom() - mToolbar.getHeight() - ll_title_in_scrollview.getHeight());
            radioButton4.setChecked(true);
        } else if (v.getId() == R.id.image) {
            // activityInfo is only set by getDetail, so this branch and the share, collect,
            // comment and booking branches expect the detail to have loaded.
            if (TextUtils.isEmpty(activityInfo.getImagePath()))
                ToastUtils.showShort("图片解析错误");
            else
                IntentUtils.showBigImage(DetailActivity.this, activityInfo.getImagePath(), true);
        } else if (v.getId() == R.id.tvShare) {
            // Glide decodes the thumbnail to a bitmap first. LoadImage then compresses it off the
            // UI path and shares it.
            Glide.with(this).asBitmap().load(activityInfo.getImagePathThumb()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    LoadImage(resource);
                }
            });
        } else if (v.getId() == R.id.tvCollection) {
            // Toggles the current state: 1 asks to collect and 0 to uncollect. The icon only
            // changes once collectActivitySuccess stores the returned flag.
            int commend = 0;
            if (!activityInfo.getIsCollected())
                commend = 1;
            mPresenter.collectActivity(activityInfo.getId(), commend);
        } else if (v.getId() == R.id.tvAllComment || v.getId() == R.id.llComment) {
            Bundle bundle = new Bundle();
            bundle.putString("data", activityInfo.getId());
            IntentUtils.showIntent(this, CommentListActivity.class, bundle);
        } else if (v.getId() == R.id.tvButton) {
            Bundle bundle = new Bundle();
            // Hands the whole Serializable activity info and the first address name to the booking
            // screen.
            bundle.putSerializable("data", activityInfo);
            bundle.putString("ADDRESS", address);
            IntentUtils.showIntentGreen(this, BookActivity.class, bundle);
        } else if (v.getId() == R.id.back || v.getId() == R.id.ivBack)
            finish();
        else if (v.getId() == R.id.tvHelp) {
            UMClickAgentUtils.onEvent(this, "service_home_display", UMClickAgentUtils.BY_SOURCE, "活动详情-帮助");
            com.talrolor.udesk.utils.IntentUtils.startUDesk(getApplicationContext());
        } else if (v.getId() == R.id.ivUp) {
            // Toggled before starting the animation, so odd taps leave the arrow rotated and even
            // taps let it return.
            rotateAnimation.setFillAfter(!rotateAnimation.getFillAfter());

            ivUp.startAnimation(rotateAnimation);

            // The tag flips between true, which shows every address, and false, which shows the
            // first two. getDetail only makes ivUp visible when there are more than two.
            ivUp.setTag(!(Boolean) ivUp.getTag());

            if ((Boolean) ivUp.getTag()) {
                addressAdapter.setNewData(locationBeans);
            } else {
                addressAdapter.setNewData(locationBeans.subList(0, 2));
            }
        }
    }

    DetailBean detailBean;
    AsyncImageLoader asyncImageLoader;

    /**
     * asyncImageLoader doubles as a busy flag. While a compression is running, further share taps
     * are ignored. It is cleared only inside onBitmapLoad.
     */
    void LoadImage(Bitmap bitmap) {
        if (asyncImageLoader != null) return;

        asyncImageLoader = new AsyncImageLoader(this, bitmap, new AsyncImageLoader.CompressImageListener() {
            @Override
            public void onBitmapLoad(byte[] bytes) {
                // Passes the activity id, the detail page URL, the title, an empty string and the
                // compressed thumbnail bytes to the share helper. detailBean must already be set
                // by getDetail.
                WXAPIUtils.ShareMiniActivity(DetailActivity.this, activityInfo.getId(),
                        detailBean.getDetailUrl(), activityInfo.getTitle(), "", bytes);
                asyncImageLoader = null;
            }
        });
        asyncImageLoader.execute();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    public void initView() {

        fl_video = findViewById(R.id.fl_video);
        switcherView = findViewById(R.id.viewSwitcher);
        top_layout = findViewById(R.id.top_layout);
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        tvPrice = findViewById(R.id.tvPrice);
        imageView = findViewById(R.id.image);
        tagGroup = findViewById(R.id.tagGroup);
        llComment = findViewById(R.id.llComment);
        ll_title_in_scrollview = findViewById(R.id.ll_title_in_scrollview);
        mScrollView = findViewById(R.id.scrollView);
        tvButton = findViewById(R.id.tvButton);
        mToolbar = findViewById(R.id.toolbar);
        webViewInfo = findViewById(R.id.webViewInfo);
        viewComment = findViewById(R.id.viewComment);
        webViewDesc = findViewById(R.id.webViewDesc);
        recyclerComment = findViewById(R.id.recyclerComment);
        recyclerHot = findViewById(R.id.recyclerHot);
        tvCollection = findViewById(R.id.tvCollection);
        viewOutSide = findViewById(R.id.viewOutSide);
        RlComment = findViewById(R.id.RlComment);
        RlHot = findViewById(R.id.RlHot);
        radioButton1 = viewOutSide.findViewById(R.id.RadioButton1);
        radioButton2 = viewOutSide.findViewById(R.id.RadioButton2);
        radioButton3 = viewOutSide.findViewById(R.id.RadioButton3);
        radioButton4 = viewOutSide.findViewById(R.id.RadioButton4);

        // The header image spans the screen width, and its height is computed as width/2*3 with
        // integer division. A width of 1080 gives 540*3 = 1620, and 1081 gives the same 1620.
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        relativeParams.width = ScreenUtils.getScreenWidth();
        relativeParams.height = ScreenUtils.getScreenWidth() / 2 * 3;
        imageView.setLayoutParams(relativeParams);

        recyclerComment.setLayoutManager(new LinearLayoutManager(this));
        recyclerHot.setLayoutManager(new LinearLayoutManager(this));
        // Spacing for the recommended list is converted from dp to pixels and passed to the
        // divider under these string keys.
        HashMap<String, Integer> map = new HashMap<>();
        map.put("top_decoration", UnitUtils.dip2px(this, 24.0F));
        map.put("left_decoration", UnitUtils.dip2px(this, 16.0F));
        map.put("right_decoration", UnitUtils.dip2px(this, 16.0F));
        recyclerHot.addItemDecoration(new RecycleViewDivider(map));
        activitiesAdapter = new ActivitiesAdapter(R.layout.item_activity);
        recyclerHot.setAdapter(activitiesAdapter);

        ViewUtils.initWebView(webViewInfo);
        ViewUtils.initWebView(webViewDesc);
        // Separate client instances per WebView, both targeting the same full-screen container.
        webVideoChromeClientInfo = new WebVideoChromeClient(this, fl_video);
        webViewInfo.setWebChromeClient(webVideoChromeClientInfo);
        webVideoChromeClientDesc = new WebVideoChromeClient(this, fl_video);
        webViewDesc.setWebChromeClient(webVideoChromeClientDesc);

        findViewById(R.id.layout_empty_comment).findViewById(R.id.imageView).setBackgroundResource(R.mipmap.act_icon_empty_comment);
        // Registered here and unregistered in onDestroy. Both Event methods rely on this
        // registration.
        EventBus.getDefault().register(this);
        initLoadingStatusViewIfNeed(mScrollView);
        // Each WebView exposes its own bridge under the name "Android". Both bridges get the
        // handler, so page callbacks reach handleMessage on the main thread.
        webViewInfo.addJavascriptInterface(new AndroidToJsDetail(this, handler), "Android");//接口
        webViewDesc.addJavascriptInterface(new AndroidToJsDesc(this, handler), "Android");//接口
        // On touch down the parent scroll view is told not to intercept. On each move, the larger
        // axis decides: 30 px across and 10 px down keeps the gesture in the WebView, while mostly
        // vertical drags give it back to the scroll view. Returning false still lets the WebView
        // handle the event.
        webViewInfo.setOnTouchListener(new View.OnTouchListener() {
            private float startx;
            private float starty;
            private float offsetx, offsety;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);//通知父布局不拦截，传给子控件
                        startx = event.getX();
                        starty = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        offsetx = Math.abs(event.getX() - startx);
                        offsety = Math.abs(event.getY() - starty);
                        if (offsetx > offsety) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                }
                return false;
            }
        });

        RecyclerView addressRecycler = findViewById(R.id.addressRecycler);
        addressLinearManager = new LinearLayoutManager(this);
        addressRecycler.setLayoutManager(addressLinearManager);
        // Whether location permission is granted is read once here and passed to the adapter.
        addressAdapter = new AddressAdapter(R.layout.item_activity_detail_address, PermissionsUtils.haveLocationPermissions(this));
        addressRecycler.setAdapter(addressAdapter);
        ivUp = findViewById(R.id.ivUp);
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
        rotateAnimation.setInterpolator(new AccelerateInterpolator());
        // The tag must start as a Boolean, because onClick casts it and flips it. false means
        // collapsed.
        ivUp.setTag(false);
        ivUp.setOnClickListener(this);

        // Also called again after reload events, so the prompt can reappear after login.
        showAuthenticationDialog();
    }

    AuthenticationDialog authenticationDialog;

    /**
     * Returns early when there is no user info or the user is already authenticated. Otherwise it
     * builds a dialog that shows an H5 page under AppNetConfig.H5_URL; its positive button routes
     * to the given path and then dismisses. A new dialog instance replaces the field on each call.
     */
    void showAuthenticationDialog() {
        if (AppConfig.INSTANCE.getUserInfoEntity() == null || AppConfig.INSTANCE.getUserInfoEntity().isAuthentication())
            return;
        authenticationDialog = new AuthenticationDialog.Builder(this)
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ARouterUtils.navigation(view, "/idl/baidu/home");
                        authenticationDialog.dismiss();
                    }
                })
                .setWeb(AppNetConfig.H5_URL + "ramweb/dist/#/activityRealName")
                .create();
        authenticationDialog.show();
    }

    @Override
    protected boolean defaultToolBar() {
        // The toolbar's look here is switched by TransparentBar and NormalBar.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Non-positive heights are ignored, so the switcher keeps its previous height.
     */
    @Override
    public void onHeight(int height) {
        if (height > 0) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) switcherView.getLayoutParams();
            linearParams.height = height;
            switcherView.setLayoutParams(linearParams);
        }
    }

    @Override
    public void initData() {
        // Logs a display analytics event tagged with the current city string before loading.
        UMClickAgentUtils.onEvent(this, "new_activity_detail_display", UMClickAgentUtils.BY_PROJECT, UMClickAgentUtils.getCITY_STRING());
        // The id comes from the "data" extra. Recommended-item clicks use the same key, so one
        // detail screen can open another.
        activityId = getIntent().getStringExtra("data");
        mPresenter.getDetail(activityId);
    }

    String activityId;

    @Override
    public void initToolsbar() {
        // Starts with the opaque bar. getDetail switches to the transparent bar once data arrives.
        NormalBar();
    }

    @Override
    public void setListener() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tvInfo).setOnClickListener(this);
        findViewById(R.id.tvComment).setOnClickListener(this);
        findViewById(R.id.tvDesc).setOnClickListener(this);
        findViewById(R.id.tvHot).setOnClickListener(this);
        findViewById(R.id.tvHelp).setOnClickListener(this);
        findViewById(R.id.tvShare).setOnClickListener(this);
        findViewById(R.id.tvAllComment).setOnClickListener(this);
        llComment.setOnClickListener(this);
        radioButton1.setOnClickListener(this);
        radioButton2.setOnClickListener(this);
        radioButton3.setOnClickListener(this);
        radioButton4.setOnClickListener(this);
        imageView.setOnClickListener(this);
        tvCollection.setOnClickListener(this);
        findViewById(R.id.tvButton).setOnClickListener(this);
        initListener();
        // Opens another DetailActivity for the tapped item's id, stacking detail screens.
        activitiesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("data", activitiesAdapter.getData().get(position).getId());
                IntentUtils.showIntentGreen(DetailActivity.this, DetailActivity.class, bundle);
            }
        });
        switcherView.setOnViewChangeListener(this);

        addressAdapter.setMapClickListener(this);
    }

    private void initListener() {
        // Any touch on the scroll view clears isClick, so scrolling by hand resumes tab tracking.
        // Returning false leaves scrolling itself untouched.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isClick = false;
                return false;
            }
        });
        mScrollView.setScrollViewListener(new StickyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(NestedScrollView scrollView, int x, int y, int oldX, int oldY) {
                // Set on the first scroll and never reset. handleMessage only snaps back to a
                // section after this is true.
                onScrollChanged = true;

                if (!isClick) {
                    scrollRefreshNavigationTag(scrollView);
                } else
                    viewOutSide.setVisibility(View.VISIBLE);
                // At the very top the bar turns transparent over the header image; anywhere else
                // it is opaque. This runs on every scroll callback.
                if (y <= 0) {   //设置标题的背景颜色
                    TransparentBar();
                } else {
                    NormalBar();
                }
            }

            @Override
            public void onScrollStop(boolean noTouchAndFling) {
            }
        });
    }

    /**
     * mutate() gives the toolbar its own drawable state, so setting alpha 0 does not change other
     * users of the same background. The title and back icon are cleared to match.
     */
    void TransparentBar() {
        top_layout.setVisibility(View.GONE);
        StatusBarUtil.setColor(DetailActivity.this, getResources().getColor(R.color.black));
        mToolbar.getBackground().mutate().setAlpha(0);
        title.setText("");
        back.setImageDrawable(null);
        findViewById(R.id.barLine).setVisibility(View.GONE);
    }

    /**
     * Restores full alpha, the title text, the back icon and the divider line that TransparentBar
     * removed.
     */
    void NormalBar() {
        top_layout.setVisibility(View.VISIBLE);
        StatusBarUtil.setStatusBar(DetailActivity.this, true);
        mToolbar.getBackground().mutate().setAlpha(255);
        title.setText("活动详情");
        findViewById(R.id.barLine).setVisibility(View.VISIBLE);
        back.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_gray));
    }

    /**
     * 滚动刷新导航栏标签
     *
     * @param scrollView：滚动布局
     */
    private void scrollRefreshNavigationTag(NestedScrollView scrollView) {
        // A null view is ignored. The bottom test needs the content height to equal scrollY plus
        // the viewport height. For example, content 5000, viewport 1800 and scrollY 3200 select
        // the last tab.
        if (scrollView == null)
            return;
        View contentView = scrollView.getChildAt(0);
        if (contentView.getMeasuredHeight() == scrollView.getScrollY() + scrollView.getHeight()) {
            //滚动到底部
            refreshContent2NavigationFlag(3);
        } else {
            int scrollViewTop = scrollView.getScrollY();
            // The floating strip appears once the in-page title strip reaches the toolbar.
            if (scrollViewTop + mToolbar.getHeight() >= ll_title_in_scrollview.getTop()) {
                viewOutSide.setVisibility(View.VISIBLE);
            } else
                viewOutSide.setVisibility(View.GONE);
            // Thresholds are checked from the lowest section upward, so the deepest section whose
            // top has passed below the bars wins. The comment tab only counts while llComment is
            // visible. The info check uses strict >, so at exactly its threshold the tab is left
            // unchanged.
            if (scrollViewTop >= RlHot.getTop() - ll_title_in_scrollview.getHeight() - mToolbar.getHeight()) {
                refreshContent2NavigationFlag(3);
            } else if (scrollViewTop >= webViewDesc.getTop() - ll_title_in_scrollview.getHeight() - mToolbar.getHeight()) {
                refreshContent2NavigationFlag(2);
            } else if (llComment.getVisibility() == View.VISIBLE && scrollViewTop >= RlComment.getTop() - ll_title_in_scrollview.getHeight() - mToolbar.getHeight()) {
                refreshContent2NavigationFlag(1);
            } else if (scrollViewTop > webViewInfo.getTop() - ll_title_in_scrollview.getHeight() - mToolbar.getHeight()) {
                refreshContent2NavigationFlag(0);
            }
        }
    }

    /**
     * Together these make refreshContent2NavigationFlag act only when the index changes. Starting
     * from lastTabIndex 0 with the lock false, a call with 0 checks tab 0, a second 0 does
     * nothing, and a call with 2 resets the lock and checks tab 2.
     */
    private int lastTabIndex = 0;
    private boolean content2NavageFlagInnerLock = false;

    /**
     * 刷新内容导航标签
     *
     * @param currentTabIndex：当前标签索引
     */
    private void refreshContent2NavigationFlag(int currentTabIndex) {
        if (lastTabIndex != currentTabIndex) {
            content2NavageFlagInnerLock = false;
        }
        if (!content2NavageFlagInnerLock) {
            content2NavageFlagInnerLock = true;
            splippingToTab(currentTabIndex);
        }
        lastTabIndex = currentTabIndex;
    }

    /**
     * Index 0 maps to the first button, 1 to the second and 2 to the third. Any other value maps
     * to the fourth.
     */
    private void splippingToTab(int currentTabIndex) {
        if (currentTabIndex == 0) {
            setStyle(radioButton1);
        } else if (currentTabIndex == 1) {
            setStyle(radioButton2);
        } else if (currentTabIndex == 2)
            setStyle(radioButton3);
        else
            setStyle(radioButton4);
    }

    private void setStyle(RadioButton button) {
        button.setChecked(true);
    }

    @Override
    public void getDetail(DetailBean bean) {
        // The page begins at the top, so the transparent bar matches the scroll position.
        TransparentBar();
        showLoadSuccess();
        detailBean = bean;
        // Stored for the click handlers, setCollected and the booking bundle, which all read it
        // later.
        this.activityInfo = bean.getActivityInfo();
        findViewById(R.id.RlBottom).setVisibility(View.VISIBLE);
        ImageUtils.loadImageByGlideRound(this, bean.getActivityInfo().getImagePath(), R.mipmap.icon_image_loading, imageView, UnitUtils.dip2px(this, 24.0F));
        // Tags are wrapped in BaseEntity for TagGroup. Null tags leave the group untouched.
        if (activityInfo.getTags() != null) {
            List<BaseEntity> entityList = new ArrayList<>();
            if (activityInfo.getTags() != null) {
                for (String s : activityInfo.getTags()) {
                    entityList.add(new BaseEntity(s));
                }
                tagGroup.setTags(entityList);
            }
        }

        ((TextView) findViewById(R.id.tvTitle)).setText(activityInfo.getTitle());
        // A null or empty price hides the price view.
        if (TextUtils.isEmpty(activityInfo.getPrice()))
            tvPrice.setVisibility(View.GONE);
        else
            tvPrice.setText(activityInfo.getPrice());
        ((TextView) findViewById(R.id.tvTime)).setText(activityInfo.getDate());
        ((TextView) findViewById(R.id.tvActivityTime)).setText(activityInfo.getActivityTime());

        // The location list must have at least one entry, because get(0) supplies the address name
        // passed to booking. With more than two entries the list starts collapsed to two and the
        // arrow is shown.
        locationBeans = activityInfo.getLocation();
        address = locationBeans.get(0).getSiteInfoName();
        if (locationBeans.size() > 2) {
            ivUp.setVisibility(View.VISIBLE);
            addressAdapter.setNewData(locationBeans.subList(0, 2));
        } else
            addressAdapter.setNewData(locationBeans);
        // Route planning restarts from the first address, but only if a location is already known.
        // Otherwise onLocation starts it later. Latitude and longitude strings must parse as
        // doubles.
        planPosition = 0;
        LocationBean bean1 = getRoutePlanBean();
        if (locationLatLng != null)
            WalkRoutePlan(new LatLng(Double.parseDouble(bean1.getLatitude()), Double.parseDouble(bean1.getLongitude())), bean1.getMaxDistance());

        List<CommentBean> commentBeans = bean.getEvaluationInfo().getEvaluationBoutique();
        // Comments show only when the activity allows them and at least one comment exists.
        // Otherwise the whole comment section and its tab are hidden.
        if (activityInfo.getIsComment() && commentBeans != null && commentBeans.size() > 0) {
            if (commentBeans != null && commentBeans.size() > 0) {
                DetailBean.EvaluationInfo evaluationInfo = bean.getEvaluationInfo();
                ((TextView) findViewById(R.id.tvScore)).setText(evaluationInfo.getEvaluationScore());
                ((TextView) findViewById(R.id.tvScoreCount)).setText(evaluationInfo.getEvaluationCount() + "条评价");
                ((TextView) findViewById(R.id.tvAllComment)).setText("全部" + evaluationInfo.getEvaluationCount() + "条评价");
                List<CommentBean> list = new ArrayList<>();
                // A running switcher is stopped and given the new list; a fresh one is
                // initialized. Either way its animation is restarted.
                if (switcherView.isStart()) {
                    switcherView.onStop();
                    switcherView.updateDate(commentBeans);
                } else
                    switcherView.intiAnimation(this, commentBeans);
                switcherView.startAnimation();
                // The inline list shows at most three comments. Five comments yield the first
                // three, and two yield both.
                if (commentBeans.size() > 3)
                    list.addAll(commentBeans.subList(0, 3));
                else
                    list.addAll(commentBeans);
                CommentAdapter adapter = new CommentAdapter(R.layout.item_activity_comment, list);
                adapter.setMaxLength(2);
                recyclerComment.setAdapter(adapter);
            } else {
                if (switcherView.isStart())
                    switcherView.onStop();
                llComment.setVisibility(View.GONE);
                viewComment.setVisibility(View.GONE);
                findViewById(R.id.line).setVisibility(View.GONE);
                findViewById(R.id.layout_empty_comment).setVisibility(View.VISIBLE);
            }
        } else {
            setCommentViewGone();
        }
        // Each WebView loads only a non-empty URL. Height and font messages from a page can only
        // arrive after it loads.
        if (!TextUtils.isEmpty(bean.getDetailUrl()))
            webViewInfo.loadUrl(bean.getDetailUrl());
        if (!TextUtils.isEmpty(bean.getNoticeUrl()))
            webViewDesc.loadUrl(bean.getNoticeUrl());
        setCollected();
        // Button status true makes the button selected and disabled, and false makes it enabled.
        // Text from the server overrides the status-based fallback text.
        tvButton.setSelected(activityInfo.getButtonStatus());
        tvButton.setEnabled(!activityInfo.getButtonStatus());
        if (!TextUtils.isEmpty(activityInfo.getButtonText()))
            tvButton.setText(activityInfo.getButtonText());
        else
            tvButton.setText(activityInfo.getButtonStatus() ? "敬请期待" : "立即参与");
    }

    @Override
    public void getDetailFail(int responseCode, String msg) {
        // A token-invalid response skips the failed-state view. Any non-empty message is toasted
        // either way.
        if (responseCode != AppNetConfig.TOKEN_INVALID)
            showLoadFailed();
        if (!TextUtils.isEmpty(msg))
            ToastUtils.showShort(msg);
    }

    @Override
    public void collectActivitySuccess(String msg, int isCollect) {
        // Stores the flag returned for the request, refreshes the icon, and broadcasts
        // COLLECT_CHANGE so other subscribers can update.
        activityInfo.setIsCollected(isCollect);
        setCollected();
        ToastUtils.showShort(msg);
        EventBus.getDefault().post(new MessageEvent(EventCode.COLLECT_CHANGE));
    }

    @Override
    public void collectActivityFail(String msg) {
        ToastUtils.showShort(msg);
    }

    void setCommentViewGone() {
        llComment.setVisibility(View.GONE);
        RlComment.setVisibility(View.GONE);
        findViewById(R.id.line).setVisibility(View.GONE);
        findViewById(R.id.tvComment).setVisibility(View.GONE);
        radioButton2.setVisibility(View.GONE);
    }

    DetailBean.Info activityInfo;

    void setCollected() {
        Drawable drawable = null;
        if (activityInfo.getIsCollected()) {
            drawable = getResources().getDrawable(R.mipmap.act_icon_collect_select);
        } else {
            drawable = getResources().getDrawable(R.mipmap.act_icon_collect_normal);
        }

        // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to its
        // intrinsic size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tvCollection.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Finishes the activity after the optional toast, so any short toast the presenter sends also
     * closes this screen.
     */
    @Override
    public void toastShort(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
        finish();
    }

    @Override
    public void gone(boolean clearWhenGone, View view) {

    }

    @Override
    public void visible(boolean clear, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void onRouteResultFail(int code, int indoorStatusCode, String time) {
        // Out-of-range positions are ignored. Code -2 shows the address's max-distance text; other
        // codes show the time string, or null when it is empty. The row is then redrawn and
        // planning moves on.
        if (planPosition >= locationBeans.size()) return;
        LocationBean locationBean = locationBeans.get(planPosition);
        if (code == -2) {
            locationBean.setDis(locationBeans.get(planPosition).getMaxDistanceDesc());
        } else {
            if (TextUtils.isEmpty(time))
                locationBean.setDis(null);
            else
                locationBean.setDis(time);
        }
        addressAdapter.notifyItemChanged(planPosition);
        nextRoutePlan();
    }

    @Override
    public void onRouteResult(int code, int indoorStatusCode, int distance, int duration, String distanceDesc) {
        if (planPosition >= locationBeans.size()) return;
        LocationBean locationBean = locationBeans.get(planPosition);
        // A walking result counts only when the code is 200 and the distance is at least the
        // address's minimum. Otherwise the min-distance text is shown.
        if (locationBean.getMinDistance() <= distance && code == 200) {
            String s1;
            // Distances above 1000 m are shown in km with one decimal, so 2345 m shows 2.3.
            // Exactly 1000 m stays in metres. A duration of 0 is shown as 1 minute.
            if (distance > 1000) {
                DecimalFormat df = new DecimalFormat("0.0");
                s1 = "距您" + df.format(distance / 1000f) + "km，步行需要" + (duration == 0 ? 1 : duration) + "分钟";
            } else {
                s1 = "距您" + distance + "m，步行需要" + (duration == 0 ? 1 : duration) + "分钟";
            }
            locationBean.setDis(s1);
        } else {
            locationBean.setDis(locationBean.getMinDistanceDesc());
        }
        addressAdapter.notifyItemChanged(planPosition);
        nextRoutePlan();

    }

    @Override
    public void onLocation(BDLocation bdLocation) {
        // A fresh location restarts planning from the first address, but only once getDetail has
        // filled locationBeans.
        if (locationBeans != null) {
            planPosition = 0;
            LocationBean bean1 = getRoutePlanBean();
            if (bean1 != null)
                WalkRoutePlan(new LatLng(Double.parseDouble(bean1.getLatitude()), Double.parseDouble(bean1.getLongitude())), bean1.getMaxDistance());
        }
    }

    /**
     * Status from the last TICKET_CONFIRM_ORDER event. A value of 3 makes a later payment success,
     * or a code-50 event, post LK_SYNCHRONOUS.
     */
    int submitOrderType;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Codes 800, COMMENT_DELETE and LOGIN_SUCCEED re-request the detail for the same
        // activityId and re-check authentication.
        if (messageEvent.getCode() == EventCode.TICKET_CONFIRM_ORDER) {
            submitOrderType = messageEvent.getStatus();
        } else if (messageEvent.getCode() == 800
                || messageEvent.getCode() == EventCode.COMMENT_DELETE
                || messageEvent.getCode() == EventCode.LOGIN_SUCCEED) {
            initData();
            showAuthenticationDialog();
        } else if (messageEvent.getCode() == 50) {
            if (submitOrderType == 3)
                EventBus.getDefault().post(new MessageEvent(EventCode.LK_SYNCHRONOUS));
        }
    }

    String address;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData messageEvent) {
        LogUtils.e("Detail", "----------->");
        // The sync post happens before the operation check, so it runs for any successful payment
        // when submitOrderType is 3.
        if (messageEvent.getStatus() == PingppConstant.RESULT_PAY_SUCCESS) {
            if (submitOrderType == 3)
                EventBus.getDefault().post(new MessageEvent(EventCode.LK_SYNCHRONOUS));
        }
        // For order payments, success routes to the list path, and any other status opens
        // OrderDetailActivity with the order id as a string.
        if ("order".equals(messageEvent.getOperation())) {//订单
            if (messageEvent.getStatus() == PingppConstant.RESULT_PAY_SUCCESS)
                ARouterUtils.navigation(view, "/ticket/pocket/list");
            else {
                Bundle bundle = new Bundle();
                bundle.putString(IntentBean.ORDER_ID, "" + messageEvent.getOrder_id());
                IntentUtils.showIntent(DetailActivity.this, OrderDetailActivity.class, bundle);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in initView, and stops the comment switcher's animation.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        switcherView.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity when no video is full screen. Otherwise it only closes the
        // full-screen view. Returning false in both cases bypasses the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fl_video.getChildCount() == 0)
                finish();
            else {
                webVideoChromeClientInfo.onHideCustomView();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * infoHeight and descHeight stay 0 until the first height report, which handleMessage then
     * records as the baseline.
     */
    boolean onScrollChanged = false;
    int infoHeight;
    int descHeight;
}
