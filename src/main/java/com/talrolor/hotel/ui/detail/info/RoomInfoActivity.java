/*
 * Shows one room's details in a dialog-themed screen: a photo banner, a two-column briefs grid, a
 * facility list, check-in text, and a brief and a refund policy that may be web pages. initData
 * reads the ids, room name and refund URL from the intent and asks the presenter for the room, and
 * getRoomInfoData fills or hides each section. progressBar serves both the loading overlay and the
 * brief page's load progress. The refund page loads after the brief page finishes, or on a timer
 * when there is no brief URL.
 */
package com.talrolor.hotel.ui.detail.info;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrolor.homs.weigth.NestedWebView;
import com.talrolor.hotel.R;
import com.talrolor.hotel.adapter.RoomBriefsAdapter;
import com.talrolor.hotel.adapter.RoomFacilityAdapter;
import com.talrolor.hotel.bean.HotelRoomInfoBean;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.loader.BannerGlideImageLoader;
import com.talrolor.library.ui.BigBitmapActivity;
import com.talrolor.library.utils.StatusBarUtil;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.WebViewCustom;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class RoomInfoActivity extends BaseFrameActivity<RoomInfoPresenter, RoomInfoModel> implements RoomInfoContract.View {
    private TextView tvTitle;
    private Banner mBackgroundImage;
    private View viewLoad;
    private ProgressBar progressBar;
    private TextView progressTv;
    private TextView tvRefresh;
    private View layoutEmpty;
    private RecyclerView recyclerViewInfo, recyclerViewBriefs;
    private TextView tvCheckIn;
    private TextView tvBriefContent;
    private TextView tvBriefTitle;
    private WebViewCustom webView;
    private LinearLayout briefLinear;
    /**
     * Holds the banner's current image URLs. It is replaced by the room's carousel list and passed
     * whole to the full-screen viewer on a banner tap.
     */
    List<String> images = new ArrayList<>();
    ProgressBar progressBarRefund;
    /**
     * Refund policy URL from the intent extras. It is stored in initData before the request
     * starts, so both refund loading paths can read it.
     */
    String refund_url;
    TextView tvRefund;
    NestedWebView webViewRefund;

    @Override
    protected boolean defaultToolBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, and only on API 26 (O) when the window style is translucent
        // or floating.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation();
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the hidden Window styleable array by reflection, gets the activity's style attributes
     * with it, and calls ActivityInfo's hidden isTranslucentOrFloating on them. Any reflection
     * failure is printed and gives false, so the orientation handling is then skipped.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * Sets screenOrientation in the private mActivityInfo to -1 (SCREEN_ORIENTATION_UNSPECIFIED).
     * It returns true on success and false if the field can't be reached, and onCreate ignores the
     * result.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        //任务切换动画
        overridePendingTransition(R.anim.put_in_anim, 0);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Same condition as in onCreate. When it holds, the orientation request is dropped instead
        // of being passed on.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void finish() {
        // After finishing, the window background is made transparent and put_out_anim plays as the
        // exit animation.
        super.finish();
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        overridePendingTransition(0, R.anim.put_out_anim);
    }

    @Override
    public void gone(boolean isGone, View view) {

    }

    @Override
    public void visible(boolean isVisible, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void onClick(View view) {
        // The close text and the close icon both just finish the screen.
        int id = view.getId();
        if (id == R.id.tvClose || id == R.id.ivClose) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.hotel_activity_info;
    }

    @Override
    public void initView() {
        setTheme(android.R.style.Theme_Dialog);
        briefLinear = findViewById(R.id.briefLinear);
        tvBriefTitle = findViewById(R.id.tvBriefTitle);
        tvRefund = findViewById(R.id.tvRefund);
        webView = findViewById(R.id.tvBriefContentWeb);
        webViewRefund = findViewById(R.id.webViewRefund);
        tvBriefContent = findViewById(R.id.tvBriefContent);
        viewLoad = findViewById(R.id.viewLoad);
        progressBar = findViewById(R.id.progressBar);
        progressTv = findViewById(R.id.progressTv);
        tvRefresh = findViewById(R.id.tvRefresh);
        layoutEmpty = findViewById(R.id.layoutEmpty);
        tvTitle = findViewById(R.id.tvTitle);
        mBackgroundImage = findViewById(R.id.backgroundImage);
        recyclerViewInfo = findViewById(R.id.recyclerViewInfo);
        recyclerViewBriefs = findViewById(R.id.recyclerViewBriefs);
        tvCheckIn = findViewById(R.id.tvCheckIn);
        recyclerViewInfo.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Briefs are laid out two per row.
        recyclerViewBriefs.setLayoutManager(new GridLayoutManager(this, 2));

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mBackgroundImage.getLayoutParams(); //取控件当前的布局参数
        // Banner height is a fixed ratio of the screen width minus 32 dp. Example: a width of 1080
        // px with dip2px(32) returning 96 gives 984 * 0.58309036 ≈ 573.76, which the cast
        // truncates to 573 px.
        int v_h = (int) ((screenWidth - UnitUtils.dip2px(this, 32)) * .58309036f);
        linearParams.height = v_h;
        mBackgroundImage.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
        progressBarRefund = findViewById(R.id.progressBarRefund);
        // Both WebViews are configured here, before initData can start any load.
        initWebViewInfo();
        initWebViewRefund();
    }

    /**
     * Sets up the brief WebView. Its progress handler shares progressBar with the loading overlay,
     * and its page-finished handler starts the refund page load.
     */
    private void initWebViewInfo() {

        WebSettings settings = webView.getSettings();
        //支持文字大小
        settings.setTextZoom(100);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置可以访问文件
        settings.setAllowFileAccess(true);
        //设置默认的文本编码名称
        settings.setDefaultTextEncodingName("utf-8");
        //设置是否开启应用程序缓存机制
        settings.setAppCacheEnabled(false);
        //DOM存储API是否可用
        settings.setDomStorageEnabled(true);
        //数据库是否可用
        settings.setDatabaseEnabled(true);
        //重写缓存的模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //可用js
        settings.setJavaScriptEnabled(true);
        //设置是否使用预览视图模式来加载网页
        settings.setLoadWithOverviewMode(true);
        //设置布局算法
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置可支持缩放
        settings.setSupportZoom(true);
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Compatibility mode lets some HTTP content load inside HTTPS pages.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // At 100 the shared progressBar is hidden, and the refund block is shown only if a
                // refund URL was passed. Below 100 the bar shows the current percentage.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                    if (!TextUtils.isEmpty(refund_url)) {
                        findViewById(R.id.llRefund).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.llRefund).setVisibility(View.GONE);
                    }
                } else {

                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar.setProgress(newProgress);//设置进度值

                }

            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Network images are blocked in onPageStarted and unblocked here, so a page's
                // images are fetched only once it has finished. Automatic image loading is also
                // turned on if it is off.
                settings.setBlockNetworkImage(false);

                if (!settings.getLoadsImagesAutomatically()) {
                    settings.setBlockNetworkImage(false);
                    settings.setLoadsImagesAutomatically(true);
                }
                // Each finished brief page schedules the refund page 500 ms later. The appended
                // parameter starts with &, so refund_url is expected to already carry a query
                // string.
                webViewRefund.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webViewRefund.loadUrl(refund_url + "&bgType=1");
                    }
                }, 500);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                settings.setBlockNetworkImage(true);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, with no way to proceed past it.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true consumes every link navigation, so the view stays on the URL
                // loaded by code.
                return true;
            }
        });
    }

    /**
     * Sets up the refund WebView the same way, but with its own progress bar and no follow-up load
     * when a page finishes.
     */
    private void initWebViewRefund() {

        WebSettings settings = webViewRefund.getSettings();
        //支持文字大小
        settings.setTextZoom(100);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置可以访问文件
        settings.setAllowFileAccess(true);
        //设置默认的文本编码名称
        settings.setDefaultTextEncodingName("utf-8");
        //设置是否开启应用程序缓存机制
        settings.setAppCacheEnabled(false);
        //DOM存储API是否可用
        settings.setDomStorageEnabled(true);
        //数据库是否可用
        settings.setDatabaseEnabled(true);
        //重写缓存的模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //可用js
        settings.setJavaScriptEnabled(true);
        //设置是否使用预览视图模式来加载网页
        settings.setLoadWithOverviewMode(true);
        //设置布局算法
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置可支持缩放
        settings.setSupportZoom(true);
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webViewRefund.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    progressBarRefund.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progressBarRefund.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBarRefund.setProgress(newProgress);//设置进度值
                }
            }
        });
        webViewRefund.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                settings.setBlockNetworkImage(false);
                if (!settings.getLoadsImagesAutomatically()) {
                    settings.setBlockNetworkImage(false);
                    settings.setLoadsImagesAutomatically(true);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                settings.setBlockNetworkImage(true);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // As in the brief view, certificate errors cancel the load and link navigations
                // are consumed.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
    }

    @Override
    public void initData() {
        // Needs extras with hotel_id, room_id, room_name and refund_url. refund_url is stored
        // before the request so the later web callbacks can read it.
        Bundle bundle = this.getIntent().getExtras();
        String hotel_id = bundle.getString("hotel_id");
        String room_id = bundle.getString("room_id");
        String room_name = bundle.getString("room_name");
        refund_url = bundle.getString("refund_url");
        mPresenter.getRoomInfoData(hotel_id, room_id);
        tvTitle.setText(room_name);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, so the status bar style and the inherited setAlpha are
        // applied again each time the window gains or loses focus.
        StatusBarUtil.setStatusBar(this, false);
        setAlpha();
    }

    @Override
    public void initToolsbar() {
    }

    @Override
    public void setListener() {
        findViewById(R.id.tvClose).setOnClickListener(this);
        findViewById(R.id.ivClose).setOnClickListener(this);
        //点击banner
        mBackgroundImage.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(RoomInfoActivity.this, BigBitmapActivity.class);
                intent.putExtra(IntentBean.POSITION, position);
                intent.putExtra("save", true);
                intent.putExtra(IntentBean.PICS, (Serializable) images);
                startActivity(intent);
            }
        });
    }

    @Override
    public void getRoomInfoData(HotelRoomInfoBean roomInfoBean) {
        // The overlay is hidden before the null check, so a null result hides it and leaves every
        // section unfilled.
        setDataStatus(1);

        if (roomInfoBean == null) {
            return;
        }
        // Only a non-null carousel list replaces images and starts the banner, which then rotates
        // every 4000 ms with circle indicators.
        if (roomInfoBean.getCarousel_imgs() != null) {
            images = roomInfoBean.getCarousel_imgs();
            mBackgroundImage.setImages(images).setBannerStyle(BannerConfig.CIRCLE_INDICATOR).setDelayTime(4000).setImageLoader(new BannerGlideImageLoader()).start();
            mBackgroundImage.startAutoPlay();
        }
        // The briefs section is hidden when the list is null or empty.
        if (roomInfoBean.getRoom_briefs() != null && roomInfoBean.getRoom_briefs().size() != 0) {
            recyclerViewBriefs.setAdapter(new RoomBriefsAdapter(R.layout.hotel_item_room_facility, roomInfoBean.getRoom_briefs()));
        } else {
            findViewById(R.id.llBrief).setVisibility(View.GONE);
        }


        recyclerViewInfo.setAdapter(new RoomFacilityAdapter(R.layout.hotel_item_list_facility, roomInfoBean.getRoom_facilities()));
        if (TextUtils.isEmpty(roomInfoBean.getHotel_checkin_desc())) {
            findViewById(R.id.tvCheck).setVisibility(View.GONE);
        } else {
            tvCheckIn.setText(roomInfoBean.getHotel_checkin_desc());
        }

        // The brief title block is only ever shown here, never hidden, so with an empty title it
        // keeps the visibility the layout gives it.
        if (!TextUtils.isEmpty(roomInfoBean.getBrief_title())) {
            briefLinear.setVisibility(View.VISIBLE);
            tvBriefTitle.setText(roomInfoBean.getBrief_title());
        }
        // A brief URL takes priority over plain brief text. In that case the refund page is loaded
        // from the brief page's finish callback instead of the timer below.
        if (!TextUtils.isEmpty(roomInfoBean.getBrief_content_url())) {
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(roomInfoBean.getBrief_content_url());
        } else {
            if (!TextUtils.isEmpty(roomInfoBean.getBrief_content())) {
                tvBriefContent.setVisibility(View.VISIBLE);
                tvBriefContent.setText(roomInfoBean.getBrief_content());

            }
            // Without a brief URL, the refund block is shown and its page loaded after 1000 ms
            // when a refund URL exists, and is hidden otherwise.
            if (!TextUtils.isEmpty(refund_url)) {
                findViewById(R.id.llRefund).setVisibility(View.VISIBLE);
                webViewRefund.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webViewRefund.loadUrl(refund_url + "&bgType=1");
                    }
                }, 1000);

            } else {
                findViewById(R.id.llRefund).setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void showLoading() {
        setDataStatus(-1);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String message) {
        // The message is not shown; this call only switches the overlay to the state with the
        // refresh prompt.
        setDataStatus(2);
    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Same overlay switch as on the facility screen: 1 hides it, 2 shows only the refresh prompt,
     * and other values show the progress bar and text. progressBar is also the brief page's
     * progress bar, so the overlay and the web callbacks can each change its visibility.
     */
    void setDataStatus(int type) {

        if (type == 1) {
            viewLoad.setVisibility(View.GONE);
        } else if (type == 2) {
            viewLoad.setVisibility(View.VISIBLE);
            tvRefresh.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            progressTv.setVisibility(View.GONE);
        } else {
            viewLoad.setVisibility(View.VISIBLE);
            tvRefresh.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressTv.setVisibility(View.VISIBLE);
        }
    }
}
