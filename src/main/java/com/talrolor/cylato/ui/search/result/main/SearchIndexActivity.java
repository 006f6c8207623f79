/*
 * Runs the search start screen. It shows stored history and hot keywords from the server, and when
 * a query is typed or picked it switches to a tabbed result pager that the presenter fills. Every
 * query goes through searchCode, which records history, switches panels and asks the presenter for
 * results with the current coordinates, or 0 and 0 without a fix. onStart checks location
 * permission and GPS, and the location listener records a fix and locationType and re-runs a
 * pending query. The flags isShowFail and isClickBack, with whichever panel is visible, decide
 * what back, cancel and focus do.
 */
package com.talrolor.cylato.ui.search.result.main;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talrolor.cylato.R;
import com.talrolor.cylato.model.KeyWordsBean;
import com.talrolor.cylato.model.KeyWordsEntity;
import com.talrolor.cylato.ui.search.result.adapter.PagerAdapter;
import com.talrolor.cylato.ui.search.result.adapter.SearchIndexFlowLayoutAdapter;
import com.talrolor.library.base.app.LibApplication;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.services.LocationService;
import com.talrolor.library.utils.GPSUtils;
import com.talrolor.library.utils.PermissionsUtils;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.talrolor.library.utils.permission.XPermissionUtils;
import com.talrolor.library.weight.CommonSearchView;
import com.talrolor.library.weight.FlowLayout.FlowLayout;
import com.talrolor.library.weight.FlowLayout.FlowLayoutAdapter;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.library.weight.dialog.PermissionDialog;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索引导页面
 */
public class SearchIndexActivity extends BaseFrameActivity<SearchIndexPresenter, SearchIndexModel> implements SearchIndexContract.View, CommonSearchView.OnQueryTextListener {

    /**
     * locationType is given these same numbers as literals: 1 after a usable fix, 2 when
     * permission or GPS is unavailable, 3 when a location arrives with another type.
     */
    private static final int STATUS_LOCATION_FAIL = 3;
    private static final int STATUS_LOCATION_SUCCESS = 1;
    private static final int STATUS_PERMISSIONS_CLOSE = 2;

    RelativeLayout rlHistory;
    LinearLayout rlHot;
    FlowLayout mFlowlayout;
    FlowLayout flowlayoutHot;
    View viewKeyWord;
    SlidingTabLayout slidingTabLayout;
    ViewPager viewPager;
    /**
     * Public static, so every instance shares it, and it is reset to false whenever initView runs.
     */
    public static boolean showMap = false;
    String hint;
    String searchStr;
    LinearLayout llSearchResult;
    CommonSearchView common_search;
    /**
     * Built as LatLng(latitude, longitude) from a fix, but passed to the presenter as longitude
     * first, then latitude.
     */
    private LatLng dataLatLng;
    /**
     * Set by the keyword callback; while null, a login event reruns initData instead of searching.
     */
    List<KeyWordsBean> keyWordsBeans;
    /**
     * Backs the history flow layout, so item clicks index into the list from the last queryHistory
     * call.
     */
    List<String> historySearch;


    /**
     * The BaseView visibility, loading and long-toast hooks in this class are left empty.
     */
    @Override
    public void gone(boolean tag, View gone) {

    }

    @Override
    public void inVisible(View inVisible) {

    }

    @Override
    public void visible(boolean tag, View visible) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String msg) {
        // A short message from the presenter is shown as the failure state. Its retry button
        // repeats the current query with the stored coordinates, or 0.0 and 0.0 without a fix,
        // without touching history or panels.
        showLoadFailed(msg, 0, "刷新重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataLatLng != null) {
                    mPresenter.searchList(searchStr, 1, locationType, dataLatLng.longitude, dataLatLng.latitude);
                } else
                    mPresenter.searchList(searchStr, 1, locationType, 0.0, 0.0);
            }
        });
    }

    @Override
    public void toastLong(String msg) {

    }

    CustomDialog dialog;
    /**
     * Stays -1 until the location flow settles; initData's delayed restart only acts while it is
     * still negative.
     */
    private int locationType = -1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvClear:
                dialog = new CustomDialog.Builder(this)
                        .setMessage("确认清除全部历史记录？")
                        .setPositiveButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("清空", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Writing null under the per-city key means queryHistory later
                                // finds no list and keeps the history section hidden; the other
                                // button only dismisses.
                                SPUtils.setObjectToSp(SearchIndexActivity.this, null, "search_main_" + UMClickAgentUtils.CITY_CODE);
                                rlHistory.setVisibility(View.GONE);
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();
                break;

        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_index;
    }

    @Override
    public void initView() {

        showMap = false;
        // Paired with the unregister in onDestroy; the Event method receives login events.
        EventBus.getDefault().register(this);
        rlHistory = findViewById(R.id.rlHistory);
        rlHot = findViewById(R.id.rlHot);
        mFlowlayout = findViewById(R.id.flowlayout);
        flowlayoutHot = findViewById(R.id.flowlayoutHot);
        llSearchResult = findViewById(R.id.llSearchResult);
        viewKeyWord = findViewById(R.id.viewKeyWord);
        slidingTabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        common_search = findViewById(R.id.search);
        common_search.setHintTextColor(getResources().getColor(R.color.Color_E9E9E9));
        common_search.setBackground(getResources().getDrawable(R.drawable.shape_advert_blue));
        common_search.setTextCursorDrawable(R.drawable.shape_cursor_text);
        initLoadingStatusViewIfNeed(findViewById(R.id.rlContent));
    }

    @Override
    public void initData() {
        // data supplies the search-box hint, which is also the query when enter is pressed on an
        // empty box; IntentBean.CONTEXT may carry a query that runs once the location flow
        // settles.
        hint = getIntent().getStringExtra("data");
        searchStr = getIntent().getStringExtra(IntentBean.CONTEXT);
        if (!TextUtils.isEmpty(hint)) {
            common_search.setHint(hint);
        }
        //两秒后重新定位
        if (locationType < 0) {
            // The task runs on the Timer's own thread after 2000 ms. It restarts the location
            // service only if locationType is still unset and the service already exists.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    if (locationType < 0) {
                        if (locationService != null)
                            locationService.start();// 定位SDK
                    }
                }
            }, 2000);
        }

        // History is read locally at once, while hot keywords are requested and come back through
        // get_search_keywords.
        queryHistory();
        mPresenter.get_search_keywords();
    }

    @Override
    public void initToolsbar() {
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        findViewById(R.id.tvClear).setOnClickListener(this);
        common_search.setOnQueryTextListener(this);
        common_search.setOnSearchViewListener(new CommonSearchView.SearchViewListener() {
            @Override
            public void onSearchViewClickEnter(String content) {
                // An empty box falls back to the hint; with no hint either, enter does nothing.
                if (TextUtils.isEmpty(content)) {
                    if (!TextUtils.isEmpty(hint)) {
                        common_search.setText(hint);
                        searchStr = hint;
                        searchCode();
                    }
                } else {
                    searchStr = content;
                    searchCode();
                }
            }

            @Override
            public void onSearchViewBack(View view) {//左下角返回按钮点击事件
                // Left back always returns to the keyword view and also clears a showing empty
                // state and the box text. Setting isClickBack lets a following right cancel close
                // the screen.
                if (isShowFail) {
                    isShowFail = false;
                    showLoadSuccess();
                    showKeywordView();
                    common_search.setText("");
                } else
                    showKeywordView();
                isClickBack = true;
            }

            @Override
            public void onSearchViewShown() {

            }

            @Override
            public void onSearchViewClosed() {

            }

            @Override
            public void onSearchClickCancel() {//右侧返回按钮点击事件
                // The right button closes the screen only from the keyword view after a back
                // action. Otherwise it leaves a failure state, or moves from keywords to the
                // results.
                if (viewKeyWord.getVisibility() == View.VISIBLE && isClickBack) {
                    finish();
                } else {
                    if (isShowFail) {
                        isShowFail = false;
                        showLoadSuccess();
                        showKeywordView();
                        common_search.setText("");
                    } else {
                        // With no adapter or zero pages, no earlier search produced tabs, so the
                        // empty state is shown before the result panel is revealed.
                        if (viewPager.getAdapter() == null || viewPager.getAdapter().getCount() == 0) {
                            isShowFail = true;
                            showLoadSir();
                            showLoadFailed(R.drawable.icon_empty, "抱歉没有找到相关的内容", 0, "换个关键字试试", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    isShowFail = false;
                                    showLoadSuccess();
                                    showKeywordView();
                                    common_search.setText("");
                                }
                            });
                        }

                        hideKeywordView();
                    }
                }
                // Cleared so that a second cancel does not finish the screen unless a back action
                // comes in between.
                isClickBack = false;
            }
        });
    }

    /**
     * Returns to the keyword panel and reads history again, so a search just recorded appears.
     */
    void showKeywordView() {
        common_search.startMoveAnimator(true);
        viewKeyWord.setVisibility(View.VISIBLE);
        llSearchResult.setVisibility(View.GONE);
        queryHistory();
    }

    /**
     * Restores the box to searchStr, shows the result panel and drops focus; onFocusChangeListener
     * switches back to keywords whenever the box regains focus while this panel is hidden.
     */
    void hideKeywordView() {
        common_search.setText(searchStr);
        llSearchResult.setVisibility(View.VISIBLE);
        viewKeyWord.setVisibility(View.GONE);
        common_search.clearFocus();
        common_search.startMoveAnimator(false);
    }

    /**
     * Order: history first, then the result panel, then the presenter request. Without a fix the
     * coordinates go as 0 and 0, with locationType sent alongside.
     */
    void searchCode() {
        insertHistory(searchStr);
        hideKeywordView();
        common_search.setText(searchStr);
        if (dataLatLng != null) {
            mPresenter.searchList(searchStr, 1, locationType, dataLatLng.longitude, dataLatLng.latitude);
        } else {
            mPresenter.searchList(searchStr, 1, locationType, 0, 0);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public void searchList(List<KeyWordsEntity> keyWordsEntities) {
        // Each result list rebuilds the pager with one tab per entity. Every page gets the query,
        // locationType and coordinates, and (0, 0) is stored first when there is no fix.
        showLoadSuccess();
        if (dataLatLng == null) dataLatLng = new LatLng(0, 0);
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), keyWordsEntities,
                searchStr, locationType,dataLatLng.longitude,dataLatLng.latitude);

        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps every tab's page alive; with three entities the
        // limit is 3.
        viewPager.setOffscreenPageLimit(keyWordsEntities.size());
        int size = keyWordsEntities.size();
        String[] title = new String[size];
        for (int i = 0; i < keyWordsEntities.size(); i++) {
            title[i] = keyWordsEntities.get(i).getTitle();
        }
        // An empty list leaves an adapter with zero pages and shows the empty state instead of
        // tabs. Its retry returns to the keyword view with an empty box.
        if (size > 0) {
            slidingTabLayout.setViewPager(viewPager, title);
        } else {
            isShowFail = true;
            showLoadSir();
            showLoadFailed(R.drawable.icon_empty, "抱歉没有找到相关的内容", 0, "换个关键字试试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isShowFail = false;
                    showLoadSuccess();
                    showKeywordView();
                    common_search.setText("");
                }
            });
        }
    }

    @Override
    public void get_search_keywords(List<KeyWordsBean> keyWordsBean) {
        showLoadSuccess();
        // Stored even when null or empty, which the login event later checks. The hot section is
        // made visible only for a non-empty list.
        keyWordsBeans = keyWordsBean;
        if (keyWordsBean != null && keyWordsBean.size() > 0) {
            rlHot.setVisibility(View.VISIBLE);
            List<String> datas = new ArrayList<>();
            for (KeyWordsBean keyWordsBean1 : keyWordsBean) {
                datas.add(keyWordsBean1.getName());
            }
            flowlayoutHot.setAdapter(new SearchIndexFlowLayoutAdapter(datas));
            flowlayoutHot.setOnItemClickListener(new FlowLayout.OnItemClickListener() {
                @Override
                public void onItemClick(FlowLayout parent, FlowLayoutAdapter adapter, int index, int positon) {
                    // positon indexes datas, which holds the names in the same order as the
                    // response list.
                    searchStr = datas.get(positon);
                    searchCode();
                }
            });
        }
    }

    private void queryHistory() {
        // History is stored per city under "search_main_" plus UMClickAgentUtils.CITY_CODE, so
        // another city shows its own list.
        historySearch = (List<String>) SPUtils.getObjectFromShare(this, "search_main_" + UMClickAgentUtils.CITY_CODE);
        if (historySearch == null) {
            rlHistory.setVisibility(View.GONE);
        } else {
            rlHistory.setVisibility(View.VISIBLE);
            mFlowlayout.setAdapter(new SearchIndexFlowLayoutAdapter(historySearch));
            mFlowlayout.setOnItemClickListener(new FlowLayout.OnItemClickListener() {
                @Override
                public void onItemClick(FlowLayout parent, FlowLayoutAdapter adapter, int index, int positon) {
                    searchStr = historySearch.get(positon);
                    searchCode();
                }
            });
        }
    }

    /**
     * Keeps history newest first, free of duplicates and at most 10 entries long. For [a, b, c]
     * and b, b is removed and reinserted at the front, giving [b, a, c]. A new term on a full list
     * of 10 makes 11, and the last, oldest entry is dropped.
     */
    private void insertHistory(String searchContext) {
        if (TextUtils.isEmpty(searchContext)) return;
        List<String> list = (List<String>) SPUtils.getObjectFromShare(this, "search_main_" + UMClickAgentUtils.CITY_CODE);
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.contains(searchContext)) {
            list.remove(searchContext);
        }
        list.add(0, searchContext);
        if (list.size() > 10) {
            list.remove(list.size() - 1);
        }
        SPUtils.setObjectToSp(this, list, "search_main_" + UMClickAgentUtils.CITY_CODE);
    }

    @Override
    public void onFocusChangeListener(boolean hasFocus) {
        // Gaining focus while results are showing switches back to keywords and clears any empty
        // state and the box text. Every focus change resets isClickBack, so the right button will
        // not finish the screen straight after.
        if (hasFocus) {
            if (viewKeyWord.getVisibility() == View.GONE) {
                if (isShowFail) {
                    isShowFail = false;
                    showLoadSuccess();
                    showKeywordView();
                    common_search.setText("");
                } else {
                    showKeywordView();
                }
            }
        }
        isClickBack = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so location is requested again after onStop has stopped it.
        startPermissionsTask();
    }

    private LocationService locationService;

    @Override
    protected void onStop() {
        if (locationService != null) {
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
        }
        super.onStop();
    }

    boolean isClickBack = true;
    boolean isShowFail = false;

    /**
     * System back leaves the screen only from the keyword view. From results it returns to
     * keywords, and from the empty state it also clears that state and the box text.
     */
    @Override
    public void onBackPressed() {
        if (viewKeyWord.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            if (isShowFail) {
                isShowFail = false;
                showLoadSuccess();
                showKeywordView();
                common_search.setText("");
            } else {
                showKeywordView();
                isClickBack = true;
            }
        }
    }

    private final int SDK_PERMISSION_REQUEST = 127;
    PermissionDialog permissionDialog;
    private String permissionInfo;

    private void startPermissionsTask() {

        // There are three outcomes. With permission and GPS on, the location service starts. With
        // permission but GPS off, locationType becomes 2 and any pending query runs at once.
        // Without permission, PermissionDialog is shown and XPermissionUtils asks with request
        // code 8.
        if (PermissionsUtils.haveLocationPermissions(this)) {//已经开了定位权限
            if (GPSUtils.isOPen(this)) {//GPS处于开启状态
                locationServiceStart();
            } else {//也没有开启GPS
                locationType = 2;
                if (!TextUtils.isEmpty(searchStr))
                    searchCode();
            }
        } else {//没有开启定位权限
            permissionDialog = new PermissionDialog(this, 1);
            permissionDialog.show();
            XPermissionUtils.requestPermissions(this, 8, PermissionsUtils.LOCATION_AND_CONTACTS, new XPermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    if (permissionDialog != null && permissionDialog.isShowing())
                        permissionDialog.dismiss();
                    // When permission is granted but GPS is off, locationType becomes 2 and any
                    // pending query is searched without coordinates.
                    if (GPSUtils.isOPen(SearchIndexActivity.this))
                        locationServiceStart();
                    else {
                        if (permissionDialog != null && permissionDialog.isShowing())
                            permissionDialog.dismiss();
                        locationType = 2;
                        if (!TextUtils.isEmpty(searchStr))
                            searchCode();
                    }
                }

                @Override
                public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
                    // A denial not marked alwaysDenied leaves locationType as it was and runs no
                    // search.
                    if (alwaysDenied) {
                        if (permissionDialog != null && permissionDialog.isShowing())
                            permissionDialog.dismiss();
                        locationType = 2;
                        if (!TextUtils.isEmpty(searchStr))
                            searchCode();
                    }
                }
            });

        }
    }

    /**
     * 百度地图以及相应方法
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // The listener is one-shot: it unregisters and stops the service on the first
            // callback, whatever the result.
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
            // A result counts only with a non-error type and a non-empty POI list; otherwise
            // nothing changes. GPS, network and offline fixes store coordinates and set 1, while
            // any other type keeps the old coordinates and sets 3.
            if (location != null && location.getLocType() != BDLocation.TypeServerError
                    && location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeOffLineLocation) {
                    dataLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    locationType = 1;
                    // Re-searches only when there is a query and either no results are loaded
                    // yet or page index 1 is current.
                    if (!TextUtils.isEmpty(searchStr)&&viewPager!=null&&(viewPager.getAdapter()==null||viewPager.getCurrentItem()==1))
                        searchCode();
                } else {
                    locationType = 3;
                    if (!TextUtils.isEmpty(searchStr)&&viewPager!=null&&(viewPager.getAdapter()==null||viewPager.getCurrentItem()==1))
                        searchCode();
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            super.onConnectHotSpotMessage(s, i);

        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
            // Gathers the diagnostic text, each part prefixed with a newline, only for the listed
            // pairs of location type and diagnostic type.
            StringBuffer sb = new StringBuffer(256);
            if (locType == BDLocation.TypeNetWorkLocation) {
                if (diagnosticType == 1) {
                    sb.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 2) {
                    sb.append("\n" + diagnosticMessage);
                }
            } else if (locType == BDLocation.TypeOffLineLocationFail) {
                if (diagnosticType == 3) {
                    sb.append("\n" + diagnosticMessage);

                }
            } else if (locType == BDLocation.TypeCriteriaException) {
                if (diagnosticType == 4) {
                    sb.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 5) {
                    // nothing to add for this diagnostic
                } else if (diagnosticType == 6) {
                    sb.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 7) {
                    sb.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 9) {
                    sb.append("\n" + diagnosticMessage);
                }
            } else if (locType == BDLocation.TypeServerError) {
                if (diagnosticType == 8) {
                    sb.append("\n" + diagnosticMessage);
                }
            }
        }
    };

    /**
     * The location service is shared through LibApplication and built once, with the privacy
     * agreement flag set on LocationClient before that first build. Each call registers mListener
     * again and starts locating.
     */
    void locationServiceStart() {
        if (((LibApplication) getApplication()).locationService == null) {
            LocationClient.setAgreePrivacy(true);
            ((LibApplication) getApplication()).locationService = new LocationService(getApplication());
        }
        locationService = ((LibApplication) getApplication()).locationService;
        locationService.registerListener(mListener); //注册监听
        locationService.start();// 定位SDK
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards results to XPermissionUtils so that the listener from startPermissionsTask is
        // called; any exception is printed and swallowed.
        try {
            XPermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location as onStop does, and the EventBus unregister balances the register in
        // initView.
        if (locationService != null) {
            locationService.stop();
            locationService.unregisterListener(mListener); //注销掉监听
        }
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在主线程操作
    public void Event(MessageEvent messageEvent) {
        // After login, a screen whose keywords never loaded reruns initData in full; otherwise the
        // current searchStr is searched again.
        switch (messageEvent.getCode()) {
            case EventCode.LOGIN_SUCCEED:
                if(keyWordsBeans==null)
                    initData();
                else
                    searchCode();
                break;

        }
    }
}
