/*
 * Shows one activity's detail page: initView reads the activity id from the launching intent and
 * sets up both lists, initData asks the presenter for the detail, and the presenter's callback
 * activitiesDetail fills the banner, labels, texts, embedded web page and button state. Values
 * saved by that callback are read later by the sign-up button, which opens the conditions screen,
 * asks for confirmation first, or shows a toast. Scrolling swaps the title bar between a
 * transparent and an opaque style at 44 pixels. An EventBus subscription made in initView and
 * dropped in onDestroy lets a message close the page.
 */
package com.cylato.ui.activity.activies;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.adapter.ActivitiesAdapter;
import com.cylato.adapter.StringAdapter;
import com.cylato.db.entity.User;
import com.cylato.entity.ActivitiesDetailEntity;
import com.cylato.entity.IntentBean;
import com.cylato.eventbus.EventCode;
import com.cylato.eventbus.MessageEvent;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.cylato.tools.Constans;
import com.cylato.tools.GlideImageLoader;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.takeaway.tools.LabelUtil;
import com.cylato.tools.ScreenUtils;
import com.cylato.tools.SpUtils;
import com.talrolor.library.utils.StatusBarUtil;
import com.cylato.tools.ToastUtils;
import com.cylato.ui.activity.activies.overleaf.ConditionsOverleafActivity;
import com.cylato.ui.activity.webview.WebViewActivity;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.library.utils.PreventQuickClicksUtils;
import com.cylato.widget.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nex3z.flowlayout.FlowLayout;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivitiesActivity extends BaseFrameActivity<ActivitiesPresenter, ActivitiesModel> implements ActivitiesContract.View {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.activitiesName)
    TextView activitiesName;
    @BindView(R.id.activitiesType)
    FlowLayout activitiesType;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.acitivitiesNum)
    TextView acitivitiesNum;
    @BindView(R.id.activities)
    TextView activities;
    @BindView(R.id.introduced)
    TextView introduced;
    @BindView(R.id.graphicdetails)
    TextView graphicdetails;
    @BindView(R.id.conditions)
    TextView conditions;
    @BindView(R.id.refundRule)
    TextView refundRule;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.parentLayout)
    RelativeLayout parentLayout;
    @BindView(R.id.bdwebview)
    WebView mWebView;
    @BindView(R.id.activitieTime)
    RecyclerView activitieTime;
    /**
     * Horizontal list of recent activities; tapping an item opens a new instance of this same page
     * for that item's id.
     */
    private ActivitiesAdapter mActivitiesAdapter;
    /**
     * Vertical list showing the activity's time intervals as plain strings.
     */
    private StringAdapter mStringAdapter;
    /**
     * Loaded into the embedded WebView and also handed to WebViewActivity when the graphic-details
     * text is tapped.
     */
    private String activity_screen_url;
    /**
     * The refund rule, require URL, name and id are kept so checkInput can forward them to
     * ConditionsOverleafActivity.
     */
    private String refund_rule;
    private String require_url;
    /**
     * Both flags are copied from the detail response and decide which branch checkInput takes when
     * the button is pressed.
     */
    private int permissions_state;
    private int is_apply;
    private String activity_name;
    /**
     * Set in initView from a string extra and sent to the presenter in initData; zero until
     * initView runs.
     */
    private int activity_id;


    /**
     * Presenter callback that fills the whole page from one detail response and stores the values
     * later read by checkInput and the scroll listener.
     */
    @Override
    public void activitiesDetail(ActivitiesDetailEntity activitiesDetailEntity) {
        activity_name = activitiesDetailEntity.getTitle();
        List<String> multi_imgs = activitiesDetailEntity.getMulti_imgs();
        // The banner shows the image list with style 1 and advances every 4000 ms; autoplay is
        // then paused and resumed by onStop and onStart.
        banner.setImages(multi_imgs)
                .setBannerStyle(1)
                .setDelayTime(4000)
                .setBannerAnimation(Transformer.Default)
                .setImageLoader(new GlideImageLoader())
                .start();
        activitiesName.setText(activitiesDetailEntity.getTitle());
        // One label is added per type, then a duration label last; the FlowLayout is never cleared
        // here, so a second call would append another full set after the first.
        for (int i = 0; i < activitiesDetailEntity.getType().size(); i++) {
            TextView textview = LabelUtil.buildActivitiesLabel(this, activitiesDetailEntity.getType().get(i));
            activitiesType.addView(textview);
        }
        activitiesType.addView(LabelUtil.normallabel(this, "活动时长：" + activitiesDetailEntity.getDuration()));
        address.setText(activitiesDetailEntity.getAddress());
        acitivitiesNum.setText(activitiesDetailEntity.getMax_people());
        activities.setText(activitiesDetailEntity.getPrice());
        // setNewData replaces any earlier interval list rather than adding to it.
        mStringAdapter.setNewData(activitiesDetailEntity.getTime_intervals());
        introduced.setText(activitiesDetailEntity.getBrief());
        activity_screen_url = activitiesDetailEntity.getActivity_screen_url();

        // JavaScript is on, file access is off, and wide viewport plus overview mode scale the
        // page to the view width.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);//是否允许执行js，默认为false
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(true);// 设置显示缩放按钮
        webSettings.setBlockNetworkImage(false);
        //自适应大小
        webSettings.setUseWideViewPort(true);//调整到适合webview大小
        webSettings.setLoadWithOverviewMode(true);
        //注意：只有API>=21时用到
        if (Build.VERSION.SDK_INT >= 21) {
            // setMixedContentMode exists only from API 21, hence the version check.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Inside the NestedScrollView the parent would otherwise take the WebView's drag gestures.
        mWebView.setOnTouchListener(new View.OnTouchListener() {

            //当WebView中 有滑动事件的时候会被ScrollView拦截
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                //请求所有的父布局不要去拦截它的 处理结果
                WebView webView = (WebView) view;
                // Returning false after this still lets the WebView handle the event itself, so it
                // can scroll and zoom.
                webView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // Keeps link navigation inside this WebView and resizes the view once a page has loaded.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every followed link in the
                // embedded view instead of handing it to another app.
                mWebView.loadUrl(url);
                return true;// 返回true,代表事件已处理,事件流到此终止
            }

            // The cast requires the WebView's parent to be a LinearLayout; any other parent layout
            // would throw ClassCastException here.
            @Override
            public void onPageFinished(WebView view, String url) {
                //设置WebView的宽度和高度
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mWebView.getLayoutParams();
                layoutParams.width = ScreenUtils.getScreenWidth(getApplicationContext()); //宽度填充屏幕宽度
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT; //高度自适应
                mWebView.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());
        // Loads the same URL that the graphic-details tap later opens full screen.
        mWebView.loadUrl(activity_screen_url);

        require_url = activitiesDetailEntity.getRequire_url();
        conditions.setText(require_url);
        refund_rule = activitiesDetailEntity.getRefund_rule();
        refundRule.setText(refund_rule);
        // Fills the horizontal recent-activities list, replacing any previous items.
        mActivitiesAdapter.setNewData(activitiesDetailEntity.getActivity_recent_list());
        permissions_state = activitiesDetailEntity.getPermissions_state();

        // The tip is only ever made visible, never hidden again, so it stays shown once the
        // restricted state has been seen.
        if (permissions_state == Constans.PERMISSIONS_STATE) {
            tips.setVisibility(View.VISIBLE);
        }
        is_apply = activitiesDetailEntity.getIs_apply();
        // Must come after button text was set in initView, because statuses that do not disable
        // the button keep that default text.
        initButtonStatus(activitiesDetailEntity);
    }

    //初始化按钮
    private void initButtonStatus(ActivitiesDetailEntity activitiesDetailEntity) {
        // 状态：2售罄 3已结束 5人数已满
        int status = activitiesDetailEntity.getStatus();
        // Only 2, 3 and 5 disable the button and change its text; 1, 4, 6 and any other value
        // leave it enabled with the apply text.
        switch (status) {
            case 1:
                break;
            case 2:
                setEnable();
                button.setText(getResources().getString(R.string.activities_soldout));
                break;
            case 3:
                setEnable();
                button.setText(getResources().getString(R.string.activities_over));
                break;
            case 4:
                break;
            case 5:
                setEnable();
                button.setText(getResources().getString(R.string.activities_full));
                break;
            case 6:
                break;
        }
    }

    //按钮禁用
    private void setEnable() {
        // Disabling the button stops onClick from reaching checkInput, and the background colour
        // makes the disabled state visible.
        button.setEnabled(false);
        button.setBackgroundColor(getResources().getColor(R.color.background_color));
    }

    @Override
    public void onClick(View view) {
        // Both listeners are attached in setListener; any other view id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.graphicdetails:
                Bundle bundle = new Bundle();
                bundle.putString(IntentBean.TITLE, "活动详情");
                bundle.putString(IntentBean.WEB_URL, activity_screen_url);
                IntentUtils.showIntent(this, WebViewActivity.class, bundle);
                break;
            case R.id.button:
                checkInput();
                break;
        }
    }

    /**
     * Kept as a field so the button listeners, created before create() returns, can still reach
     * the dialog and dismiss it.
     */
    CustomDialog dialog;

    /**
     * Routes a sign-up press. For an unrestricted activity it opens the conditions screen directly
     * or after a confirmation dialog, depending on is_apply; for a restricted one it checks the
     * stored user first.
     */
    private void checkInput() {
        // permissions_state equal to Constans.PERMISSIONS_STATE marks the restricted case handled
        // in the else branch.
        if (permissions_state != Constans.PERMISSIONS_STATE) {
            if (is_apply == Constans.IACTIVITIES_APPLY) {
                Bundle bundle1 = new Bundle();
                bundle1.putInt(IntentBean.ACTIVITIESID, activity_id);
                bundle1.putString(IntentBean.ACTIVITIESNAME, activity_name);
                bundle1.putString(IntentBean.require_url, require_url);
                bundle1.putString(IntentBean.refund_rule, refund_rule);
                IntentUtils.showIntent(this, ConditionsOverleafActivity.class, bundle1);
            } else {
                // When is_apply differs from Constans.IACTIVITIES_APPLY the user must confirm in
                // this dialog before the conditions screen opens.
                dialog = new CustomDialog.Builder(this)
                        .setMessage("您已报名此活动,还要继续报名吗")
                        .setNegativeButton("我知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("继续报名", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A fast repeated tap is ignored entirely, so the dialog stays
                                // open and no second screen is launched.
                                if (!PreventQuickClicksUtils.isFastDoubleClick()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt(IntentBean.ACTIVITIESID, activity_id);
                                    bundle.putString(IntentBean.ACTIVITIESNAME, activity_name);
                                    bundle.putString(IntentBean.require_url, require_url);
                                    bundle.putString(IntentBean.refund_rule, refund_rule);
                                    IntentUtils.showIntentBase(ActivitiesActivity.this, ConditionsOverleafActivity.class, bundle);
                                    dialog.dismiss(); //此行用于点击按钮后关闭dialog
                                }
                            }
                        }).create();
                dialog.show();
            }
        } else {
            // Reads the user saved in shared preferences; if none has been stored the cast yields
            // null and the next line throws.
            User user = (User) SpUtils.getObjectFromShare(this, SpUtils.USER);
            // The user's owner value is compared with the same constant as permissions_state; only
            // a match may continue to sign up.
            if (user.getOwner() == Constans.PERMISSIONS_STATE) {
                Bundle bundle1 = new Bundle();
                bundle1.putInt(IntentBean.ACTIVITIESID, activity_id);
                bundle1.putString(IntentBean.ACTIVITIESNAME, activity_name);
                bundle1.putString(IntentBean.require_url, require_url);
                bundle1.putString(IntentBean.refund_rule, refund_rule);
                IntentUtils.showIntent(this, ConditionsOverleafActivity.class, bundle1);
            } else {
                // Every other user only gets a short toast and no screen is opened.
                ToastUtils.showShort(this, "该活动仅限业主报名");
            }
        }
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so each open instance of this page
        // receives the refresh event.
        EventBus.getDefault().register(this);
        StatusBarUtil.setTitleMarginTop(this, getSupportTitleBar());
        // The id arrives as a string extra; a missing or non-numeric extra makes parseInt throw
        // NumberFormatException.
        activity_id = Integer.parseInt(getIntent().getStringExtra(IntentBean.ACTIVITIESID));
        button.setText(getResources().getString(R.string.activities_apply));
        activitieTime.setLayoutManager(new LinearLayoutManager(this));
        mStringAdapter = new StringAdapter(R.layout.item_string);
        activitieTime.setAdapter(mStringAdapter);
        // Nested scrolling is turned off so this list scrolls with the outer NestedScrollView
        // instead of on its own.
        activitieTime.setNestedScrollingEnabled(false);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        // Horizontal orientation lays the recent activities out in a single swipeable row.
        mLinearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        mActivitiesAdapter = new ActivitiesAdapter(R.layout.item_activities_adapter);
        recyclerView.setAdapter(mActivitiesAdapter);
        mActivitiesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The id is passed as a string because initView of the new instance reads it with
                // getStringExtra and parses it.
                bundle.putString(IntentBean.ACTIVITIESID, String.valueOf(mActivitiesAdapter.getData().get(position).getId()));
                IntentUtils.showIntentBase(ActivitiesActivity.this, ActivitiesActivity.class, bundle);
            }
        });
    }

    @Override
    public void initData() {
        // Sends the id parsed in initView; the response comes back through activitiesDetail.
        mPresenter.activitiesDetail(activity_id);
    }

    @Override
    public void initToolsbar() {
        // mutate gives this title bar its own drawable state, so setting alpha 0 does not change
        // other views sharing the same background; the bar starts transparent to match a scroll
        // position of 0.
        getSupportTitleBar().getBackground().mutate().setAlpha(0);
        getSupportTitleBar().setLeftDrawable(R.mipmap.whiteback);
        getSupportTitleBar().setOnTitleBarClick(new TitleBar.OnTitleBarClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    @Override
    public void setListener() {
        graphicdetails.setOnClickListener(this);
        button.setOnClickListener(this);
        // Switches the title bar between its two styles as the page scrolls, for example scrollY
        // 30 keeps it transparent with an empty title and scrollY 50 makes it opaque with the
        // activity name.
        scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Negative scrollY values match neither branch, leaving the bar as it was.
                if (scrollY >= 0 && scrollY < 44) {
                    getSupportTitleBar().getBackground().mutate().setAlpha(0);
                    parentLayout.setFitsSystemWindows(false);
                    StatusBarUtil.setStatusBar(ActivitiesActivity.this, false);
                    getSupportTitleBar().setLeftDrawable(R.mipmap.whiteback);
                    getSupportTitleBar().setTitle("");
                } else if (scrollY >= 44) {
                    getSupportTitleBar().getBackground().mutate().setAlpha(255);
                    parentLayout.setFitsSystemWindows(true);
                    StatusBarUtil.setStatusBar(ActivitiesActivity.this, true);
                    getSupportTitleBar().setLeftDrawable(R.mipmap.backtrack);
                    getSupportTitleBar().setTitle(activity_name);
                }
            }
        });
    }

    /**
     * Banner autoplay follows the visible lifetime: it resumes here and is paused in onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }

    //统一管理状态的显示隐藏等
    @Override
    public void showLoading() {
        // Loading display is delegated to the base activity's view delegate.
        getVDelegate().showLoading();
    }

    @Override
    public void hideLoading() {
        getVDelegate().hideLoading();
    }

    /**
     * Runs on the main thread; a refresh event finishes this page, and because every open instance
     * is registered, all stacked detail pages close together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent.getCode() == EventCode.ACTIVITIESREFRESH) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_activities_rn;
    }

    /**
     * These view callbacks are empty, so presenter calls to them, including toast messages,
     * produce nothing on screen.
     */
    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean b, View view) {

    }

    @Override
    public void gone(boolean b, View view) {

    }

    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView so a finished page no longer receives events.
        EventBus.getDefault().unregister(this);
    }

}
