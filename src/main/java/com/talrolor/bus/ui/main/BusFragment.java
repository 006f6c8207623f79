/*
 * Shows the bus home screen: a banner, start and end station pickers, a travel date, a search
 * button, a station list and a tips web page. On first init it asks the presenter for the
 * description and the station list. The stations callback stores the index data, fills the
 * pickers, then asks the presenter to rebuild the last saved selection from AppConfig, which
 * returns through initLocalData. The date popup requests each month's date list through the
 * presenter and writes the picked day into selectDate and AppConfig. Search checks both stations,
 * login and loaded data before opening BusListActivity.
 */
package com.talrolor.bus.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.bus.R;
import com.talrolor.bus.bean.BusHomeBean;
import com.talrolor.bus.bean.BusIndexBean;
import com.talrolor.bus.bean.StationBean;
import com.talrolor.bus.ui.bus.BusListActivity;
import com.talrolor.bus.ui.date.DatePopupWindows;
import com.talrolor.bus.ui.main.adapter.BusHomeAdapter;
import com.talrolor.bus.weight.AddressExchangeView;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.WindowUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.utils.time.DateUtils;
import com.blankj.utilcode.util.NetworkUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BusFragment extends BaseFrameFragment<BusPresenter, BusModel> implements BusContract.View, View.OnClickListener, AddressExchangeView.onCityChangeClick {

    private ImageView bus_iv_top;
    private RecyclerView   addressList;
    private TextView        bus_tv_date, bus_tv_search;
    private RelativeLayout bus_rl_date;
    private TextView        tvStationsTitle;
    private TextView        tvTipsTitle;
    private AddressExchangeView exchangeView;
    private DatePopupWindows    datePopupWindows;
    /**
     * Host activity captured in onAttach. It is used to build the date popup and to change the
     * window's background alpha.
     */
    private Activity            activity;
    /**
     * Last clicked view, set in onClick before showPopupWindow uses it as the popup anchor.
     */
    private           View            view;
    /**
     * Station index data from the last successful stations() load. It stays null until then, and
     * search does nothing while it is null.
     */
    private           BusIndexBean    busIndexBean;
    private           String          selectYearMonth;
    /**
     * Chosen travel date in the formatYYMMDDFormatString pattern. It starts as today, is sent to
     * BusListActivity, and is matched against the date list returned for a month.
     */
    private           String          selectDate;
    private WebView webView;
    private ProgressBar pb;
    /**
     * Process-wide config singleton holding the saved start and end station IDs and names, the
     * selected date and the banner URL. Its values outlive this fragment and feed initLocalData.
     */
    private AppConfig appConfig = AppConfig.INSTANCE;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bus_fragment_index;
    }

    @Override
    public void initView() {}

    @Override
    public void fetchData() {}

    @Override
    public void initView(android.view.View view) {
        bus_iv_top = view.findViewById(R.id.bus_iv_top);
        addressList = view.findViewById(R.id.addressList);
        addressList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        tvStationsTitle = view.findViewById(R.id.tvStationsTitle);
        tvTipsTitle = view.findViewById(R.id.tvTipsTitle);
        webView = (WebView) view.findViewById(R.id.tipsWeb);
        bus_tv_date = view.findViewById(R.id.bus_tv_date);
        bus_rl_date = view.findViewById(R.id.bus_rl_date);
        bus_tv_search = view.findViewById(R.id.bus_tv_search);
        String show_time = DateUtils.formatMMddDate(new Date());
        bus_tv_date.setText(show_time);
        // The label uses the month-day pattern, while selectDate keeps the full pattern used for
        // requests and matching.
        selectDate = DateUtils.formatYYMMDDFormatString(new Date());
        exchangeView =  view.findViewById(R.id.bus_ll_station);
        pb = (ProgressBar) view.findViewById(R.id.pb);
        initWebView();
        // Search stays disabled, and drawn selected, until station data arrives in stations() or
        // initData finds it already loaded.
        bus_tv_search.setEnabled(false);
        bus_tv_search.setSelected(true);
    }

    @Override
    public void initData() {
        // busIndexBean lives as long as the fragment instance, so a rebuilt view only re-enables
        // search instead of reloading. The first init fires both requests, and their callbacks
        // arrive independently.
        if (busIndexBean == null) {
            mPresenter.get_stations_desc();
            mPresenter.stations();
        } else {
            bus_tv_search.setEnabled(true);
            bus_tv_search.setSelected(false);
        }
    }

    @Override
    public void setListener() {
        bus_rl_date.setOnClickListener(this);
        bus_tv_search.setOnClickListener(this);
        exchangeView.setOnCityChangeClick(this);
    }

    @Override
    public void getStationsData() { //获取站点
        // Shows the loading dialog; the presenter's onFinish hides it again through hideLoading.
        showLoadDialog();
        mPresenter.stations();
    }

    /**
     * Index 0 is the saved start station ID and index 1 the saved end station ID. Both are read
     * fresh from AppConfig on every call rather than cached.
     */
    String[] getStartAndEnd() {
        return new String[]{appConfig.getBus_start_stationID(), appConfig.getBus_end_stationID()};
    }

    @Override
    public void onClick(android.view.View v) {
        int id = v.getId();
        if (id == R.id.bus_rl_date) {
            view = v;
            showPopupWindow();
        } else if (id == R.id.bus_tv_search) {
            // Checks run in order: start station, end station, login, loaded index data. Each
            // failure stops the search, and the first two also show a toast.
            if (TextUtils.isEmpty(getStartAndEnd()[0])) {
                ToastUtils.showToast(android.text.TextUtils.isEmpty(getStartAndEnd()[0]) ? "请选择始发站" : "请选择目的地");
                return;
            }
            if (TextUtils.isEmpty(getStartAndEnd()[1])) {
                ToastUtils.showToast(android.text.TextUtils.isEmpty(getStartAndEnd()[0]) ? "请选择始发站" : "请选择目的地");
                return;
            }
            if (!AppConfig.INSTANCE.isLogin()) {
                // Opens the login screen with request code 200; its outcome comes back through
                // onActivityResult.
                ARouterUtils.navigation("/login/LoginMainActivity/", null, context, 200);
                return;
            }
            // Without loaded station data there is no traffic info to pass, so the click is
            // ignored.
            if (busIndexBean == null) return;
            Intent intent = new Intent(context, BusListActivity.class);
            // BusListActivity receives the traffic info, the full-pattern date and both station
            // IDs under the keys data, date, start and end.
            intent.putExtra("data", busIndexBean.getTraffic_info());
            intent.putExtra("date", this.selectDate);
            intent.putExtra("start", getStartAndEnd()[0]);
            intent.putExtra("end", getStartAndEnd()[1]);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is handled, with a login-failure toast; any other result leaves the
        // screen unchanged.
        if (resultCode == 1) {
            ToastUtils.showToast("登录失败");
        }
    }

    void showPopupWindow() {

        // Both station IDs must be set before the picker opens, because every month request sends
        // them.
        if (getStartAndEnd()[0] == null) {
            ToastUtils.showToast("请选择始发站");
            return;
        }
        if (getStartAndEnd()[1] == null) {
            ToastUtils.showToast("请选择目的地");
            return;
        }

        datePopupWindows = new DatePopupWindows(activity);
        datePopupWindows.setAnimationStyle(R.style.popup_custom_view);
        datePopupWindows.showAtLocation(view, Gravity.TOP, 0, 0);
        // Dims the window to 40% while the popup is open. The dismiss listener restores full
        // opacity, and skips this if the activity reference is gone.
        WindowUtils.setBackgroundAlpha(activity, 0.4f);
        datePopupWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (activity != null) {
                    WindowUtils.setBackgroundAlpha(activity, 1f);
                }
            }
        });
        datePopupWindows.setSelectDateListener(new DatePopupWindows.selectDateListener() {
            @Override
            public void onMonthChange(int year, int month) {
                getDateData(year, month);
            }

            @Override
            public void onDateSelect(int year, int month, int day) {
                // A zero in any part means no real day was chosen, so the current selection is
                // kept.
                if (year == 0 || month == 0 || day == 0) {
                    return;
                }
                // The day is rebuilt as a year-month-day string, then formatted twice. Month-day
                // goes to the label, and the full pattern goes to selectDate, which is also saved
                // so initLocalData can restore it.
                Date date = DateUtils.formatMdFormat(year + "-" + month + "-" + day);
                String show_time = DateUtils.formatMMddDate(date);
                selectDate = DateUtils.formatYYMMDDFormatString(date);
                appConfig.setBus_selectDate(selectDate);
                bus_tv_date.setText(show_time);
            }
        });
        // Calendar months are zero-based, hence the +1 before loading the current month's dates
        // into the newly opened popup.
        Calendar calendar = Calendar.getInstance();
        getDateData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
    }

    // *********************** mvp view **************************

    @Override
    public void stations(BusIndexBean data) {
        bus_tv_search.setEnabled(true);
        bus_tv_search.setSelected(false);
        // Storing the bean here lets initData skip reloading and lets onClick start a search.
        busIndexBean = data;
        ImageUtils.loadImgByGlide(context, this.busIndexBean.getImage(), R.mipmap.icon_image_loading, bus_iv_top);
        exchangeView.setStations(busIndexBean.getStations());
        if (getStations) {
            exchangeView.showPopupWindows(null);
        }
        // The banner URL is saved first, because the presenter rebuilds the local bean from
        // AppConfig, including this image.
        appConfig.setBus_bgImage(busIndexBean.getImage());
        // This must run after busIndexBean is assigned, because initLocalData looks up the saved
        // stations in this.busIndexBean's list.
        mPresenter.initLocalData(appConfig);
    }

    @Override
    public void get_dates_by_month(List<String> data) {
        // Only reached through getDateData, which runs after showPopupWindow creates
        // datePopupWindows, so the popup exists here.
        datePopupWindows.notifyDateChange(data);
        // The earlier selection is highlighted only when it appears in this month's list. A
        // selectDate from another month is absent, so no day is marked.
        if (!TextUtils.isEmpty(selectDate) && data != null && data.size() > 0 && data.contains(selectDate)) {
            datePopupWindows.setSelectDate(selectDate);
        }
    }

    void getDateData(int year, int month) {
        // Builds a zero-padded year-month key: month 3 gives the suffix -03, while month 11 stays
        // -11.
        selectYearMonth = year + "-" + month;
        if (month < 10) {
            selectYearMonth = year + "-0" + month;
        }
        mPresenter.get_dates_by_month(selectYearMonth, getStartAndEnd()[0], getStartAndEnd()[1]);
    }
    /**
     * When true, a successful stations() load reopens the station popup; getStationsFail sets it
     * to false.
     */
    boolean  getStations = false;
    @Override
    public void initLocalData(BusIndexBean busIndexBean) {
        // The argument comes from the presenter's initLocalData, which puts the saved start at
        // index 0 and the saved end at index 1.
        StationBean startStation = busIndexBean.getStations().get(0);
        StationBean endStation = busIndexBean.getStations().get(1);
        // indexOf relies on StationBean.equals. A saved station is shown only if it still matches
        // an entry in the freshly loaded list and has a non-empty name.
        if (this.busIndexBean.getStations().indexOf(startStation) >= 0) {
            if (!TextUtils.isEmpty(startStation.getName())) {
                exchangeView.setCity(startStation, 0);  //上次选择的站点仍在站点列表中时显示
            }
        }
        if (this.busIndexBean.getStations().indexOf(endStation) >= 0) {
            if (!TextUtils.isEmpty(endStation.getName())) {
                exchangeView.setCity(endStation, 1);  //上次选择的站点仍在站点列表中时显示
            }
        }

        // A saved date earlier than the current moment is replaced by today and saved back, so a
        // past date is not restored. A later date is kept as is.
        String  data = appConfig.getBus_selectDate();
        if (!TextUtils.isEmpty(data)) {
            Date selDate = DateUtils.formatYYMMDDFormatDate(data);
            long distance = selDate.getTime() - new Date().getTime();
            selectDate = data;
            if (distance < 0) {
                Date day = new Date();
                selectDate = DateUtils.formatYYMMDDFormatString(day);
                appConfig.setBus_selectDate(selectDate);
            }
            // Unlike onDateSelect, this sets the label to the full-pattern string.
            bus_tv_date.setText(selectDate);
        }
        // Posts the locally rebuilt bean, holding the saved stations and banner, on the default
        // EventBus.
        EventBus.getDefault().post(busIndexBean);
    }

    @Override
    public void getStationsFail() {
        getStations = false;
    }

    @Override
    public void get_stations_desc(BusHomeBean data) {
        // Fills both titles, the station list adapter and the tips page from the description
        // response.
        tvStationsTitle.setText(data.getStation_position_title());
        tvTipsTitle.setText(data.getStation_desc_title());
        addressList.setAdapter(new BusHomeAdapter(R.layout.bus_home_station, data.getStation_position_lists()));
        webView.loadUrl(data.getStation_desc_url());
    }

    //*********** default view ***************

    @Override
    public void showLoading() {}

    @Override
    public void hideLoading() {
        // Closes the dialog opened by showLoadDialog. The presenter calls this from onFinish after
        // both success and failure.
        hideLoadDialog();
    }

    @Override
    public void toastShort(String toast) {}

    @Override
    public void toastLong(String toast) {}

    @Override
    public void exchange() {}

    @Override
    public void startAddressUpdate(StationBean activity) {}

    @Override
    public void endAddressUpdate(StationBean activity) {}

    @Override
    public void initToolsbar() {}

    @Override
    public void gone(boolean isActivity, android.view.View view) {}

    @Override
    public void visible(boolean isActivity, android.view.View view) {}

    @Override
    public void inVisible(android.view.View view) {}

    //***************** 初始化html ******************

    void initWebView() {
        // Configures the tips WebView once from initView; get_stations_desc later loads the real
        // page into it.
        WebSettings webSettings = webView.getSettings();
        //文字缩放比例100%
        webSettings.setTextZoom(100);
        //先阻塞网络图片加载，页面加载完成后再加载图片
        webSettings.setBlockNetworkImage(true);
        //缓存文件(如果需要存储)
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        //判断是否有网络
        if (NetworkUtils.isConnected()) {
            // Connectivity is checked only here at setup, so the cache mode does not follow later
            // network changes.
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // Offline, pages come only from the cache, so a page that was never cached does not
            // load.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
        //允许https页面加载http图片等资源(不含脚本)
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        //支持js
        webSettings.setJavaScriptEnabled(true);
        //缩放
        webSettings.setSupportZoom(true);  //是否支持缩放，默认true
        webSettings.setLoadWithOverviewMode(true); //是否顺应网页比例
        webSettings.setUseWideViewPort(true); //是否支持viewport
        webSettings.setBuiltInZoomControls(true);  //是否启用内置缩放控件
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //禁止WebView滚动条显示
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);
        webView.loadUrl("");
        webView.setWebChromeClient(new WebChromeClient() {                //开启进度回调
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is hidden at 100 and otherwise shown with the current value.
                if (pb == null) {
                    return;
                }
                if (newProgress == 100) {
                    pb.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    pb.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    pb.setProgress(newProgress);//设置进度值
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads inside this same WebView; returning true keeps the system from
                // handling it elsewhere.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Pairs with setBlockNetworkImage(true) above: images start downloading only after
                // the page itself has finished.
                webView.getSettings().setBlockNetworkImage(false);
            }
        });
    }
}
