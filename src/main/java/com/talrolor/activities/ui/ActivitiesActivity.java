/*
 * Shows the detail screen for one activity. initData reads the activity id from the launching
 * intent and asks the presenter for details. The result arrives in activitiesDetail, which fills
 * the banner, labels, time list, web description, rules and recent-activity list, and disables the
 * apply button for some statuses. The click handlers read fields set there, so apply and share use
 * whatever that callback stored. The toolbar fades with the collapsing app bar. A static weak
 * reference to the last resumed instance limits payment events to that copy, because tapping a
 * recent activity stacks another copy of this screen.
 */
package com.talrolor.activities.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.activities.R;
import com.cylato.adapter.ActivitiesAdapter;
import com.talrolor.activities.adapter.StringAdapter;
import com.cylato.entity.ActivitiesDetailEntity;
import com.talrolor.activities.ui.details.ActivitiesOrderDetailActivity;
import com.talrolor.activities.ui.overleaf.ConditionsOverleafActivity;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.listener.BitmapCallBackListener;
import com.talrolor.library.loader.BannerGlideImageLoader;
import com.talrolor.library.utils.Constants;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.StatusBarUtil;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.WXAPIUtils;
import com.talrolor.library.web.WebViewActivity;
import com.talrolor.library.weight.FlowLayout.FlowLayout;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.paytype.bean.PayEventData;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivitiesActivity extends BaseFrameActivity<ActivitiesPresenter, ActivitiesModel>
        implements ActivitiesContract.View, View.OnClickListener, BitmapCallBackListener {
    private TextView mToolbarTitle;
    private AppBarLayout mAppbar;
    private Toolbar mToolbar;
    private ImageView mShare;
    private Banner mBanner;
    private CollapsingToolbarLayout mCollapsing;
    private TextView mActivitiesName;
    private FlowLayout mActivitiesType;
    private TextView mTips;
    private TextView mAddress;
    private TextView mAcitivitiesNum;
    private TextView mActivities;
    private RecyclerView mActivitieTime;
    private TextView mIntroduced;
    private TextView mGraphicdetails;
    private WebView mBdwebview;
    private LinearLayout mActivityIntroducedLinear;
    private TextView mConditions;
    private TextView mRefundRule;
    private RecyclerView mRecyclerView;
    private NestedScrollView mScrollview;
    private CoordinatorLayout mParentLayout;
    private Button mButton;
    private StringAdapter mStringAdapter;
    private ActivitiesAdapter mActivitiesAdapter;
    /**
     * Banner image URLs from the detail entity; the share button uses the first entry as the
     * thumbnail.
     */
    private List<String> multi_imgs;
    private String activity_screen_url;
    private int activity_id;
    /**
     * Compared with Constants.PERMISSIONS_STATE: when equal, the tips line is shown and checkInput
     * requires the user's owner flag to hold the same value.
     */
    private int permissions_state;
    private String activity_name;
    private CustomDialog dialog;
    /**
     * Compared with Constants.IACTIVITIES_APPLY in checkInput: any other value triggers the
     * "already applied" confirmation dialog.
     */
    private int is_apply;
    private String require_url;
    private String refund_rule;
    private String recent_has_month;
    private CustomDialog shareDialog;
    /**
     * Null until activitiesDetail runs, which is why the share click checks it before use.
     */
    ActivitiesDetailEntity activitiesDetailEntity;
    /**
     * Static and shared by every instance of this screen, and weak so that a finished instance is
     * not held. It starts with a null referent, so no instance matches until one has resumed.
     */
    private static WeakReference<ActivitiesActivity> sLastResumed = new WeakReference<>(null);


    @Override
    public int getLayoutId() {
        return R.layout.activity_activities;
    }

    @Override
    public void initView() {
        mToolbarTitle = findViewById(R.id.activities_title_text);
        mAppbar = findViewById(R.id.appbar);
        mToolbar = findViewById(R.id.activities_toolbar);
        mShare = findViewById(R.id.activities_iv_right);
        mBanner = findViewById(R.id.banner);
        mCollapsing = findViewById(R.id.collapsing);
        mActivitiesName = findViewById(R.id.activitiesName);
        mActivitiesType = findViewById(R.id.activitiesType);
        mTips = findViewById(R.id.tips);
        mAddress = findViewById(R.id.address);
        mAcitivitiesNum = findViewById(R.id.acitivitiesNum);
        mActivities = findViewById(R.id.activities);
        mActivitieTime = findViewById(R.id.activitieTime);
        mIntroduced = findViewById(R.id.introduced);
        mGraphicdetails = findViewById(R.id.graphicdetails);
        mBdwebview = findViewById(R.id.bdwebview);
        mActivityIntroducedLinear = findViewById(R.id.activityIntroducedLinear);
        mConditions = findViewById(R.id.conditions);
        mRefundRule = findViewById(R.id.refundRule);
        mRecyclerView = findViewById(R.id.recyclerView);
        mScrollview = findViewById(R.id.scrollview);
        mParentLayout = findViewById(R.id.parentLayout);
        mButton = findViewById(R.id.button);
        // Each instance registers for both Event subscribers here and unregisters in onDestroy.
        EventBus.getDefault().register(this);
        mButton.setText(getResources().getString(R.string.activities_apply));

        mActivitieTime.setLayoutManager(new LinearLayoutManager(this));
        mStringAdapter = new StringAdapter(R.layout.item_string);
        mActivitieTime.setAdapter(mStringAdapter);
        mActivitieTime.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mActivitiesAdapter = new ActivitiesAdapter(R.layout.item_activities_adapter);
        mRecyclerView.setAdapter(mActivitiesAdapter);
        // A tapped recent activity opens a new copy of this same screen with that item's id, so
        // several instances can be stacked.
        mActivitiesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UMClickAgentUtils.onEvent(ActivitiesActivity.this, "activity_detail_display", UMClickAgentUtils.BY_SOURCE, "活动详情-历史活动");
                Bundle bundle = new Bundle();
                bundle.putInt(IntentBean.ACTIVITIESID, mActivitiesAdapter.getData().get(position).getId());
                Intent intent = new Intent(ActivitiesActivity.this, ActivitiesActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // Falls back to 0 when the extra is missing, and that value is still sent to the
        // presenter.
        activity_id = getIntent().getIntExtra(IntentBean.ACTIVITIESID, 0);
        mPresenter.activitiesDetail(activity_id);
        String um_name = getIntent().getExtras().getString("um_name");
        // The optional um_name extra is logged as the source of the visit only when it is
        // non-empty.
        if (!TextUtils.isEmpty(um_name)) {
            UMClickAgentUtils.onEvent(this, "activity_detail_display", UMClickAgentUtils.BY_SOURCE, um_name);
        }
    }

    @Override
    protected boolean defaultToolBar() {
        return false;
    }

    @Override
    public void initToolsbar() {
        mToolbar.setNavigationOnClickListener(v -> finish());
        StatusBarUtil.setStatusBar(this, false);
        StatusBarUtil.setTitleMarginTop(this, mToolbar);
        // mutate() gives this toolbar its own background drawable, so setting it fully transparent
        // does not change other views that share the same drawable resource.
        mToolbar.getBackground().mutate().setAlpha(0);
        mAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Half of the total scroll range is the switch point. With a range of 400 (half
                // 200), an offset of -50 gives 50 < 200 and alpha (200-50)/200 = 0.75 with a white
                // icon and no title. An offset of -300 gives (300-200)/200 = 0.5 with a grey icon
                // and the activity name. At exactly 200 neither branch runs and the previous look
                // stays.
                int alphaOffset = Math.abs(verticalOffset);
                if (alphaOffset < (appBarLayout.getTotalScrollRange() / 2)) {
                    // Half the range is computed with integer division, so a range of 401 also
                    // uses 200.
                    float alpha = ((float) (appBarLayout.getTotalScrollRange() / 2 - alphaOffset)) / ((float) (appBarLayout.getTotalScrollRange() / 2));
                    mToolbar.setAlpha(alpha); // 减色;
                    mToolbarTitle.setText("");
                    mToolbar.setNavigationIcon(R.drawable.ic_back_white);
                } else if (alphaOffset > (appBarLayout.getTotalScrollRange() / 2)) {
                    float alpha = (alphaOffset - appBarLayout.getTotalScrollRange() / 2) * 1.0f / (appBarLayout.getTotalScrollRange() / 2);
                    mToolbar.setNavigationIcon(R.drawable.ic_back_gray);
                    mToolbar.setAlpha(alpha);
                    mToolbarTitle.setText(activity_name);
                }
            }
        });
    }

    @Override
    public void setListener() {
        mGraphicdetails.setOnClickListener(this);
        mButton.setOnClickListener(this);
        mShare.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records the newest resumed instance; the PayEventData subscriber compares against it.
        sLastResumed = new WeakReference<>(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
//开始轮播
        mBanner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
//停止轮播
        mBanner.stopAutoPlay();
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
     * toastShort, toastLong, gone, visible and inVisible have empty bodies here, so presenter
     * calls to them change nothing on this screen.
     */
    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void gone(boolean b, View view) {

    }

    @Override
    public void visible(boolean b, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void activitiesDetail(ActivitiesDetailEntity data) {
        // Kept for the share click, which reads the images, title and screen URL again from this
        // entity.
        this.activitiesDetailEntity = data;
        recent_has_month = data.getRecent_has_month();
        activity_name = data.getTitle();
        multi_imgs = data.getMulti_imgs();
        // Pages change every 4000 ms and use circle indicators. BannerGlideImageLoader loads each
        // URL in multi_imgs.
        mBanner.setImages(multi_imgs)
                .setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                .setDelayTime(4000)
                .setBannerAnimation(Transformer.Default)
                .setImageLoader(new BannerGlideImageLoader())
                .start();
        mActivitiesName.setText(data.getTitle());
        // Adds one presenter-built label per type, then a final duration label. Labels are
        // appended after whatever the FlowLayout already holds.
        for (int i = 0; i < data.getType().size(); i++) {
            TextView label = mPresenter.buildActivitiesLabel(this, data.getType().get(i));
            mActivitiesType.addView(label);
        }
        mActivitiesType.addView(mPresenter.normallabel(this, "活动时长：" + data.getDuration()));
        mAddress.setText(data.getAddress());
        mAcitivitiesNum.setText(data.getMax_people());
        mActivities.setText(data.getPrice());
        mStringAdapter.setNewData(data.getTime_intervals());
        mIntroduced.setText(data.getBrief());
        activity_screen_url = data.getActivity_screen_url();
        // The web view loads only for a non-null, non-empty URL; otherwise it stays blank.
        if (activity_screen_url != null && !activity_screen_url.equals("")) {
            initWebView(activity_screen_url);
        }
        require_url = data.getRequire_url();
        // The conditions text view shows the require_url string itself, which is also forwarded to
        // ConditionsOverleafActivity on apply.
        mConditions.setText(require_url);
        refund_rule = data.getRefund_rule();
        mRefundRule.setText(refund_rule);
        mActivitiesAdapter.setNewData(data.getActivity_recent_list());
        permissions_state = data.getPermissions_state();
        // The tips line is only ever made visible here, never hidden again.
        if (permissions_state == Constants.PERMISSIONS_STATE) {
            mTips.setVisibility(View.VISIBLE);
        }
        is_apply = data.getIs_apply();
        // Runs last, so the button state reflects the freshly received status.
        initButtonStatus(data);
    }

    private void initWebView(String url) {
        WebSettings webSettings = mBdwebview.getSettings();
//是否支持js
        webSettings.setJavaScriptEnabled(true);
//允许访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true); // 设置使用够放大
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // https pages load http images and media, but no http scripts or frames.
        mBdwebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // requestDisallowInterceptTouchEvent(true) stops the enclosing scroll view and app bar
        // from taking the gesture, so the page itself scrolls and zooms. Returning false still
        // lets the WebView handle the event.
        mBdwebview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                WebView webView = (WebView) v;
                webView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        mBdwebview.setWebViewClient(new WebViewClient() {

            // Every link is loaded inside this same WebView rather than handed to another app;
            // returning true marks the navigation as handled.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
//                在当前webview中加载访问的网页
                mBdwebview.loadUrl(url);
                return true;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                // After each page load, the width is set to the screen width minus 30dp and the
                // height to wrap content. For example, a 1080px screen at density 3 gives 1080 -
                // 90 = 990px. The cast requires the WebView's parent to be a LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBdwebview.getLayoutParams();
                params.width = ScreenUtils.getScreenWidth() - UnitUtils.dipToPx(ActivitiesActivity.this, 30);
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                mBdwebview.setLayoutParams(params);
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


        // A default WebChromeClient is attached.
        mBdwebview.setWebChromeClient(new WebChromeClient());
        mBdwebview.loadUrl(url);
    }

    @Override
    public void activitiesDetailFail() {

    }

    /**
     * Statuses 2, 3 and 5 disable the button with sold-out, ended and full text. Any other status
     * keeps the apply text from initView and the button stays clickable.
     */
    private void initButtonStatus(ActivitiesDetailEntity data) {
        switch (data.getStatus()) {
            case 2:
                setEnable();
                mButton.setText(getResources().getString(R.string.activities_soldout));
                break;
            case 3:
                setEnable();
                mButton.setText(getResources().getString(R.string.activities_over));
                break;
            case 5:
                setEnable();
                mButton.setText(getResources().getString(R.string.activities_full));
                break;
            default:
                break;
        }
    }

    /**
     * Despite its name, this disables the button and paints it with the background colour.
     */
    private void setEnable() {
        mButton.setEnabled(false);
        mButton.setBackgroundColor(getResources().getColor(R.color.background_color));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.graphicdetails) {
            // Opens the same screen URL in a full WebViewActivity with a fixed title; the URL is
            // null until details have arrived.
            WebViewActivity.lunch(this, activity_screen_url, "活动详情", true);
        } else if (id == R.id.button) {
            checkInput();
        } else if (id == R.id.activities_iv_right) {
            // Sharing requires the loaded entity to have a non-empty first image. Glide decodes
            // that image to a Bitmap asynchronously, and the share call runs only once it is
            // ready.
            if (activitiesDetailEntity != null && activitiesDetailEntity.getMulti_imgs() != null && activitiesDetailEntity.getMulti_imgs().size() != 0 && !activitiesDetailEntity.getMulti_imgs().get(0).equals("")) {
                UMClickAgentUtils.onEvent(ActivitiesActivity.this, "activity_detail_share_click", UMClickAgentUtils.BY_NAME, new StringBuffer("活动-详情页-分享-点击-").append(activitiesDetailEntity.getTitle()).toString());
                Glide.with(this).asBitmap()
                        .load(activitiesDetailEntity.getMulti_imgs().get(0))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // Passes the screen URL, the path WXAPIUtils.PLAYACTIVITYURL
                                // followed by the activity id, the title, an empty string and the
                                // loaded bitmap.
                                WXAPIUtils.ShareMini(ActivitiesActivity.this, activitiesDetailEntity.getActivity_screen_url(), WXAPIUtils.PLAYACTIVITYURL + activity_id, activitiesDetailEntity.getTitle(), "", resource);
                            }
                        });

            }
        }
    }

    /**
     * Chooses between three paths, and every path that proceeds builds the same bundle for
     * ConditionsOverleafActivity. Restricted activities go straight through only for owners and
     * show a toast for anyone else. Unrestricted ones ask for confirmation when is_apply differs
     * from IACTIVITIES_APPLY, and go straight through otherwise.
     */
    private void checkInput() {
        if (permissions_state == Constants.PERMISSIONS_STATE) {
            if (AppConfig.INSTANCE.getUserInfoEntity().getOwner() == Constants.PERMISSIONS_STATE) {
                Bundle bundle = new Bundle();
                bundle.putInt(IntentBean.ACTIVITIESID, activity_id);
                bundle.putString(IntentBean.ACTIVITIESNAME, activity_name);
                bundle.putString(IntentBean.require_url, require_url);
                bundle.putString(IntentBean.refund_rule, refund_rule);
                bundle.putString(IntentBean.recent_has_month, recent_has_month);
                IntentUtils.showIntent(this, ConditionsOverleafActivity.class, bundle);
            } else {
                ToastUtils.showShort("该活动仅限业主报名");
            }

        } else {
            if (is_apply != Constants.IACTIVITIES_APPLY) {
                // The dialog is kept in a field so that both button listeners can dismiss it.
                // Continuing opens the next screen before dismissing.
                dialog = new CustomDialog.Builder(this)
                        .setMessage("您已报名此活动,还要继续报名吗")
                        .setNegativeButton("我知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("继续报名", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putInt(IntentBean.ACTIVITIESID, activity_id);
                                bundle.putString(IntentBean.ACTIVITIESNAME, activity_name);
                                bundle.putString(IntentBean.require_url, require_url);
                                bundle.putString(IntentBean.refund_rule, refund_rule);
                                bundle.putString(IntentBean.recent_has_month, recent_has_month);
                                IntentUtils.showIntent(ActivitiesActivity.this, ConditionsOverleafActivity.class, bundle);
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt(IntentBean.ACTIVITIESID, activity_id);
                bundle.putString(IntentBean.ACTIVITIESNAME, activity_name);
                bundle.putString(IntentBean.require_url, require_url);
                bundle.putString(IntentBean.refund_rule, refund_rule);
                bundle.putString(IntentBean.recent_has_month, recent_has_month);
                IntentUtils.showIntent(this, ConditionsOverleafActivity.class, bundle);
            }
        }
    }

    @Override
    public void getBitmap(Bitmap bitmap) {

    }

    /**
     * Every registered instance receives this, so an ACTIVITIESREFRESH event closes all stacked
     * copies of the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        switch (event.getCode()) {
            case EventCode.ACTIVITIESREFRESH:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData data) {
        // Only the instance that was resumed last opens the order detail screen. This keeps
        // stacked copies from each opening the same order, and other operations are ignored.
        if ("order".equals(data.getOperation()) && sLastResumed.get() == this) {
            Bundle bundle = new Bundle();
            bundle.putInt(IntentBean.ORDER_ID, data.getOrder_id());
            IntentUtils.showIntent(this, ActivitiesOrderDetailActivity.class, bundle);
        }
    }
}
