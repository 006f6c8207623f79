/*
 * Shows a merchant's info page: a rules page in a WebView, a list of extra info rows and a phone
 * button. initData takes the details from the arguments bundle or requests them from the
 * presenter, and either path ends in restaurantsDetails. That method stores the details, fills the
 * list, loads the rule URL and calls initOther. For rows of subtitle type 3 the fragment takes a
 * one-shot Baidu location fix, plans a walking route to the row's coordinates and writes distance
 * and time text into the row. Location, route and permission callbacks all edit otherInfoBeanList
 * and read mDatas.
 */
package com.talrolor.takeaway.ui.main.info;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.app.LibApplication;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.services.LocationService;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.PermissionsUtils;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.utils.permission.XPermissionUtils;
import com.talrolor.library.weight.dialog.WaringDialog;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.adapter.OtherRecyclerAdapter;
import com.talrolor.takeaway.bean.RestaurantDetailsEntity;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.PlanNode;
import com.map.inter.WalkRouteListener;
import com.map.utils.RoutePlanUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Implementing MapClickListener lets the adapter, which is built with this fragment as its
 * listener, report map taps to mapClickListener.
 */
public class MerchantInfoFragment extends BaseFrameFragment<MerchantInfoPresenter, MerchantInfoModel> implements MerchantInfoContract.View, OtherRecyclerAdapter.MapClickListener {
    private View view;
    private WebView mWebView;
    private ImageView mPhone;
    private RecyclerView mOtherRecycler;
    private OtherRecyclerAdapter mOtherRecyclerAdapter;
    /**
     * Holds the details currently shown. It stays null until the arguments supply details or
     * restaurantsDetails runs, and the location callback checks it before touching the rows.
     */
    private RestaurantDetailsEntity mDatas;
    /**
     * The number the phone button dials. restaurantsDetails sets it from the service phone, and
     * phoneCallback overwrites it.
     */
    private String mPhoneNumber;

    String restaurants_id;
    String status;
    /**
     * Sent to the API as the call source. It stays 1 unless the arguments carry a non-empty id, in
     * which case it becomes 2.
     */
    int call_source = 1;
    String delivery_address_id;
    String select_date;
    String select_time;
    /**
     * The rows handed to the adapter. The code edits entries here and then calls
     * notifyDataSetChanged to redraw them.
     */
    List<RestaurantDetailsEntity.OtherInfoBean> otherInfoBeanList;

    @Override
    public void onClick(View v) {
        // The number dialed is whatever restaurantsDetails or phoneCallback last stored.
        if (v.getId() == R.id.phone) {
            IntentUtils.callPhone(getContext(), mPhoneNumber);
        }
    }


    @Override
    public void fetchData() {
    }

    @Override
    public void initData() {
        // Every request parameter is read from the arguments bundle under a fixed key. When no
        // bundle is set, nothing is loaded and the screen stays empty.
        if (getArguments() != null) {
            restaurants_id = getArguments().getString("RESTAURANTS_ID");
            status = getArguments().getString("type");
            delivery_address_id = getArguments().getString("address_id");
            select_date = getArguments().getString("date");
            select_time = getArguments().getString("time");
            mDatas = (RestaurantDetailsEntity) getArguments().getSerializable("data");
            String id = getArguments().getString("id");
            // A non-empty id switches call_source to 2. For example, an id of "" or null keeps it
            // at 1.
            if (!TextUtils.isEmpty(id)) {
                call_source = 2;
            }
            // Details passed in as a Serializable skip the network call and go through the same
            // restaurantsDetails path the presenter's result would take.
            if (mDatas != null) {
                restaurantsDetails(mDatas);
            } else {
                mPresenter.restaurantsDetails(id, String.valueOf(call_source), restaurants_id, delivery_address_id, status, select_date, select_time);
            }


        }

    }


    @Override
    public int getLayoutId() {


        return R.layout.fragment_merchan_info;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initView(View v) {


        mWebView = v.findViewById(R.id.itemDesc);

        mOtherRecycler = v.findViewById(R.id.otherRecycler);
        // Turning nested scrolling off makes the list scroll with its parent instead of on its
        // own.
        mOtherRecycler.setNestedScrollingEnabled(false);
        mOtherRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Passing this fragment as the adapter's listener is how row taps reach mapClickListener.
        mOtherRecyclerAdapter = new OtherRecyclerAdapter(R.layout.item_otherrecycler_adapter, this);
        mOtherRecycler.setAdapter(mOtherRecyclerAdapter);

        mPhone = v.findViewById(R.id.phone);

        // Locating starts as soon as the views exist, possibly before details arrive. The fix is
        // kept in locationLatLng so that initOther can use it later.
        initLocation();
    }

    LocationService locService;
    LatLng locationLatLng;

    /**
     * Starts the app-wide location service only when location permission is held. Each call
     * registers the listener again, and the listener unregisters itself after its first result, so
     * every fix needs a new call.
     */
    void initLocation() {

        if (PermissionsUtils.haveLocationPermissions(getContext())) {
            locService = ((LibApplication) context.getApplication()).locationService;
            //获取应用中共用的locationservice实例
            locService.setLocationOption(locService.getDefaultLocationClientOption());
            locService.registerListener(listener);
            //注册监听
            locService.start();
        }
    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates it, here the fragment's
     * main thread. That makes it the way to reach the UI thread from JavaScript interface calls,
     * which arrive on a WebView background thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // scale stays 0 unless the stored fontScale is exactly 1.2f, which sends 4. Any other
            // stored value, or none at all, sends 0.
            int scale = 0;

            if (SPUtils.getObjectFromShare(getContext(), "fontScale") != null) {
                Float fontScale = (Float) SPUtils.getObjectFromShare(getContext(), "fontScale");
                // The boxed Float unboxes here, so this is an exact float equality test.
                if (fontScale == 1.2f) {
                    scale = 4;
                }
            }

            // Calls the page's set_font function with the scale as a quoted string, for example
            // set_font('4'). The value the page returns is ignored.
            mWebView.evaluateJavascript("javascript:set_font('" + scale + "')", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {

                }
            });

        }
    };

    /***定位结果回调*/
    BDAbstractLocationListener listener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stopping on the first callback makes this a one-shot fix, so the service does not
            // keep delivering updates.
            if (locService.isStart()) {
                locService.stop();
            }
            // A null location or a server-error location type leaves locationLatLng unchanged and
            // skips the row update. The listener is still removed below.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {

                locationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                // With no details yet, the fix is only stored. restaurantsDetails later calls
                // initOther, which reuses it instead of locating again.
                if (mDatas != null) {
                    initOther();
                }
            }
            // Removing the listener after each result means a further fix needs another
            // initLocation call.
            locService.unregisterListener(listener);
            locService.stop();

        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
            if (locService.isStart()) {
                locService.stop();
            }
            // otherInfoBeanList is null until the details have loaded; the loop is skipped in
            // that case.
            for (int i = 0; otherInfoBeanList != null && i < otherInfoBeanList.size(); i++) {
                // Every type-3 row gets the fixed location-failed text, and the list is redrawn
                // once for each matching row.
                if (otherInfoBeanList.get(i).getSubtitle_type() == 3) {
                    otherInfoBeanList.get(i).setSubtitle_bottom("定位失败");
                    mOtherRecyclerAdapter.notifyDataSetChanged();
                }
            }
            locService.unregisterListener(listener);
            locService.stop();

        }

    };

    @Override
    public void visible(boolean visibility, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void gone(boolean gone, View view) {

    }

    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void setListener() {

        // The phone button is the only view wired to this fragment's onClick.
        mPhone.setOnClickListener(this);
    }

    private RestaurantDetailsEntity.OtherInfoBean item;

    @Override
    public void mapClickListener(RestaurantDetailsEntity.OtherInfoBean item) {
        this.item = item;

        // With permission, the row's coordinates and subtitle go to the map route as strings, and
        // both name and location carry the subtitle.
        if (PermissionsUtils.haveLocationPermissions(getContext())) {

            //去导航，携带约定好的经纬度和名称的入参
            Bundle bundle = new Bundle();
            bundle.putString("lat", item.getLatitude());
            bundle.putString("lon", item.getLongitude());
            bundle.putString("name", item.getSubtitle());
            bundle.putString("location", item.getSubtitle());
            bundle.putString("um_name", "外卖-详情页-商家-地图导航-点击");
            ARouterUtils.navigation("/map/ali", bundle);
        } else {
            // Without permission, this asks for the two location permissions with request code 8.
            // A grant only starts locating and does not open the map, so the user has to tap the
            // row again.
            XPermissionUtils.requestPermissions(MerchantInfoFragment.this, 8, LOCATION_AND_CONTACTS, new XPermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    initLocation();
                }

                @Override
                public void onPermissionDenied(final String[] deniedPermissions, boolean alwaysDenied) {
                    // The warning dialog appears only for a permanent denial. A one-time denial
                    // shows nothing.
                    if (alwaysDenied) {
                        //拒绝后弹框提示
                        WaringDialog.showWaringDialog(context, "未开启手机定位/存储权限,无法计算距离,是否开启？");
                    }
                }
            });
        }

    }

    @Override
    public void phoneCallback(String msg) {
        // This both stores the number and dials it at once, so a later tap on the phone button
        // also dials this number rather than the service phone.
        mPhoneNumber = msg;
        IntentUtils.callPhone(getContext(), mPhoneNumber);

    }

    /**
     * For each type-3 row this does one of three things. With permission and no fix, it starts
     * locating. With permission and a fix, it computes routes from the stored fix. Without
     * permission, it shows the server-supplied location_wenan text. It reads otherInfoBeanList,
     * which restaurantsDetails assigns before calling it.
     */
    private void initOther() {
        for (int i = 0; i < otherInfoBeanList.size(); i++) {
            if (otherInfoBeanList.get(i).getSubtitle_type() == 3) {
                if (PermissionsUtils.haveLocationPermissions(getContext())) {
                    if (locationLatLng == null) {
                        initLocation();
                    } else {
                        // initOtherLocation walks every type-3 row itself, not only row i.
                        initOtherLocation(locationLatLng);
                    }
                } else {
                    otherInfoBeanList.get(i).setSubtitle_bottom(mDatas.getLocation_distances().getLocation_wenan());
                    mOtherRecyclerAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * First stamps the fix on every type-3 row. Then, for each such row, it shows the calculating
     * text and starts a walking route from the row's stored LatLng to its own coordinates, limited
     * by max_distance. The route callbacks later replace the calculating text.
     */
    private void initOtherLocation(LatLng s) {
        for (int i = 0; i < otherInfoBeanList.size(); i++) {
            if (otherInfoBeanList.get(i).getSubtitle_type() == 3) {
                otherInfoBeanList.get(i).setLatLng(s);
            }
        }
        //计算当前位置到商家的步行路线距离与时长
        for (int i = 0; i < otherInfoBeanList.size(); i++) {
            if (otherInfoBeanList.get(i).getSubtitle_type() == 3) {
                if (PermissionsUtils.haveLocationPermissions(getContext())) {
                    // Latitude and longitude arrive as strings and are parsed with
                    // Double.parseDouble, so a non-numeric value throws NumberFormatException
                    // here.
                    LatLng destLatLng = new LatLng(Double.parseDouble(otherInfoBeanList.get(i).getLatitude()), Double.parseDouble(otherInfoBeanList.get(i).getLongitude()));
                    otherInfoBeanList.get(i).setSubtitle_bottom(mDatas.getLocation_distances().getCalculating_content());
                    // finalI copies the loop index because the anonymous listener can only capture
                    // effectively final locals.
                    int finalI = i;
                    new RoutePlanUtils(PlanNode.withLocation(otherInfoBeanList.get(i).getLatLng()),
                            PlanNode.withLocation(destLatLng), mDatas.getLocation_distances().getMax_distance(), new WalkRouteListener() {
                        @Override
                        public void onGetWalkingRouteResultFail(int errCode, int method, String start2Dest) {
                            // Only errCode -2 swaps in max_distance_content. Any other failure
                            // leaves the calculating text and just redraws.
                            if (errCode == -2) {
                                otherInfoBeanList.get(finalI).setSubtitle_bottom(mDatas.getLocation_distances().getMax_distance_content());
                            }
                            mOtherRecyclerAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onGetWalkingRouteResult(int errCode, int method, int distance, int duration, String start2Dest) {

                            // Distance text is shown only when errCode is 200 and the distance is
                            // at least min_distance. Otherwise min_distance_content is shown.
                            if (mDatas.getLocation_distances().getMin_distance() <= distance && errCode == 200) {

                                // Above 1000 m the distance is shown in km with one decimal, so
                                // 1530 m gives 1.5km, while 1000 m or less stays in metres, for
                                // example 800m. A duration of 0 is shown as 1 minute.
                                if (distance > 1000) {
                                    DecimalFormat mDecimalFormat = new DecimalFormat("0.0");
                                    otherInfoBeanList.get(finalI).setSubtitle_bottom("距您" + mDecimalFormat.format((float) distance / 1000) + "km，步行需要" + (duration == 0 ? 1 : duration) + "分钟");
                                } else {
                                    otherInfoBeanList.get(finalI).setSubtitle_bottom("距您" + distance + "m，步行需要" + (duration == 0 ? 1 : duration) + "分钟");
                                }
                            } else {
                                otherInfoBeanList.get(finalI).setSubtitle_bottom(mDatas.getLocation_distances().getMin_distance_content());
                            }


                            mOtherRecyclerAdapter.notifyDataSetChanged();
                        }
                    });
                    // This redraw shows the calculating text right away, before any route result
                    // arrives.
                    mOtherRecyclerAdapter.notifyDataSetChanged();
                } else {
                    otherInfoBeanList.get(i).setSubtitle_bottom(mDatas.getLocation_distances().getLocation_wenan());
                    mOtherRecyclerAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    public void restaurantsDetails(RestaurantDetailsEntity data) {

        mDatas = data;

        // The rows are taken from the new details before initOther runs, because initOther and the
        // location callbacks read otherInfoBeanList.
        otherInfoBeanList = mDatas.getOther_info();

        mOtherRecyclerAdapter.setNewData(otherInfoBeanList);

        mPhoneNumber = mDatas.getService_phone();


        // Each call reconfigures the WebView settings and clients and then loads the order-rule
        // URL.
        initWebView(mDatas.getOrder_rule_url());
        initOther();


    }

    WebSettings settings;

    private void initWebView(String url) {

        settings = mWebView.getSettings();


        // 开启AppCache存储
        settings.setAppCacheEnabled(true);
        // 开启Localstorage存储
        settings.setDomStorageEnabled(true);
        // 开启database存储
        settings.setDatabaseEnabled(true);

        // 设置执行JS脚本
        settings.setJavaScriptEnabled(true);

        // 以概览模式加载页面
        settings.setLoadWithOverviewMode(true);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // https pages load http images and media, but no http scripts or frames.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // 设置WebChromeClient与WebViewClient
        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.setWebViewClient(new MyWebViewClient());
        // Exposes AndroidTOJs to page scripts under the name Android, so a page that calls
        // Android.get_font() gets the font scale back through handler.
        mWebView.addJavascriptInterface(new AndroidTOJs(), "Android");

        mWebView.loadUrl(url);

    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // The WebView is detached from its parent, its loading stopped and its JavaScript
            // turned off before destroy, so no further page callbacks run during teardown.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
        // The service is stopped and the listener removed here as well, in case a fix was still
        // pending when the fragment was destroyed.
        if (locService != null) {
            locService.stop();
            //注销监听
            locService.unregisterListener(listener);
        }
    }

    public class AndroidTOJs {
        @JavascriptInterface
        public void get_font() {
            Message clear = new Message();
            // handler never reads what, so the value 1 only labels the message.
            clear.what = 1;
            handler.sendMessage(clear);
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links open an ACTION_VIEW intent, and every other URL loads in the same
            // WebView. Returning true tells the WebView that the app has handled the URL.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);

            } else {
                view.loadUrl(url);
            }
            return true;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling makes any SSL error stop the page from loading.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

    /*6.0以上动态获取权限*/
    String[] LOCATION_AND_CONTACTS = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        try {
            // XPermissionUtils receives the result first and triggers the listener given in
            // mapClickListener. Any exception is printed and otherwise ignored.
            XPermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On a return with request code 887, if location permission is now held, the type-3 rows
        // are recomputed through initOther.
        if (requestCode == 887) {
            if (PermissionsUtils.haveLocationPermissions(getContext())) {
                initOther();
                mOtherRecyclerAdapter.notifyDataSetChanged();
            }

        }


    }
}
