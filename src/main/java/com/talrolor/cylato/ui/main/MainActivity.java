/*
 * Hosts the app's main screen: a three-page pager that the user cannot swipe, driven by a bottom
 * tab bar, plus the start-up work around it. initView registers for EventBus events, stores any
 * deep-link URI in AppConfig and, if location permission is already held, starts a one-shot Baidu
 * location fix that picks the current area. initData requests adverts and the area list, and
 * either area-list callback builds the pager and tabs, then replays the stored deep link. Every
 * onStart asks the presenter for a home dialog, whose response either shows a tips dialog or
 * chains into the version check. The version check may queue an update dialog or show the launch
 * advert, then refreshes user data, which re-initialises LeKai door access.
 */
package com.talrolor.cylato.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.talrolor.talrolor_mail.ui.mail.MailWebActivity;
import com.talrolor.cylato.MainApplication;
import com.talrolor.cylato.R;
import com.talrolor.cylato.adapter.FragmentDreamAdapter;
import com.talrolor.cylato.download.AsyncConstants;
import com.talrolor.cylato.download.ImageAsync;
import com.talrolor.cylato.download.ImageFileDeleteAsync;
import com.talrolor.cylato.model.HomeDialogEntity;
import com.talrolor.cylato.ui.home.HomeFragment;
import com.talrolor.cylato.ui.me.MeFragment;
import com.talrolor.cylato.ui.notepad.NotePadWebActivity;
import com.talrolor.homs.HomesActivity;
import com.talrolor.lekai.LeKaiActivity;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.app.LibApplication;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.constant.LeKaiConfigs;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.model.AdvertStartBean;
import com.talrolor.library.model.AreaBean;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.services.LocationService;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.AppUtils;
import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.GPSUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.LogUtils;
import com.talrolor.library.utils.NetManager;
import com.talrolor.library.utils.PermissionsUtils;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.utils.StringUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.talrolor.library.utils.URLEncodeing;
import com.talrolor.library.utils.VersionCodeUtils;
import com.talrolor.library.utils.permission.XPermissionUtils;
import com.talrolor.library.web.WebViewActivity;
import com.talrolor.library.weight.DialogQueueUtils;
import com.talrolor.library.weight.NoSlidingViewPager;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.library.weight.dialog.HomeTipsDialog;
import com.talrolor.library.weight.dialog.PermissionDialog;
import com.talrolor.store.bean.CheckCodeEntity;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.bumptech.glide.Glide;
import com.example.aranya_appuptate.config.UpdateConfiguration;
import com.example.aranya_appuptate.dialog.UpdateDialog;
import com.example.aranya_appuptate.manager.DownloadManager;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import udesk.core.utils.Base64Decoder;

public class MainActivity extends LeKaiActivity<MainPresenter, MainModel> implements MainContract.View, View.OnClickListener {
    /**
     * Public static flag gating the update dialog. checkCode sets it true for a forced update or
     * when the stored "lineversion" differs from the server version, and false when they match. It
     * keeps its previous value when nothing is stored.
     */
    public static boolean isShow = true;
    /**
     * Set true when the home dialog response has a true status and false otherwise; this class
     * only writes it.
     */
    public static boolean showTipsDialog;
    private CommonTabLayout mCtlTable;
    private NoSlidingViewPager mVpHome;
    ArrayList<CustomTabEntity> mTabEntities;
    List<Fragment> fragments;
    FragmentDreamAdapter adapter;
    LatLng myLocation;
    LocationService locService;
    HomeTipsDialog tipsDialog;
    /**
     * Core size 5, maximum 10, 5 s keep-alive, with an unbounded queue, so extra tasks wait in the
     * queue once five threads are busy. loadImage runs advert image downloads and delteImage runs
     * the file-delete tasks.
     */
    private Executor loadImage = new ThreadPoolExecutor(5, 10, 5000, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    private Executor delteImage = new ThreadPoolExecutor(5, 10, 5000, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    /**
     * Index of the selected page and tab. Tab 1 never stores itself here, so after its handler
     * runs the bar snaps back to the page that was already shown.
     */
    private int selectIndex;
    /**
     * Time of the last back press, used by onKeyDown for the press-twice-to-exit window.
     */
    private long time;
    CustomDialog customDialog;
    HomeFragment homeFragment;
    UpdateDialog updateDialog;
    PermissionDialog permissionDialog;
    /**
     * Launch advert read from the intent extra "data"; showAdvert consumes it once and then sets
     * it to null.
     */
    private AdvertStartBean advertStartBean;
    /**
     * Area list from the last successful getAreaList; setNormalCity searches it for area "1".
     */
    private List<AreaBean> areaBeanList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // Unregistered in onDestroy; the subscriber below is sticky, so sticky events posted
        // before this point are delivered as well.
        EventBus.getDefault().register(this);
        // 控件初始化
        initFindViewID();
        // The location SDK starts here only when permission is already held; otherwise
        // startPermissionsTask runs later, through the CHECK_LOCATION_LIMITS or
        // PERMISSION_LOCATION events.
        if (PermissionsUtils.haveLocationPermissions(this)) {
            initSDK();
            startPermissionsTask();
        }
        // The deep link is only stored here, not handled; openSchemeUri replays it after
        // initViewPager has built the tabs, or after login.
        String scheme = getIntent().getScheme();
        Uri uri = getIntent().getData();
        if (!TextUtils.isEmpty(scheme) && uri != null) {
            AppConfig.INSTANCE.setUri(uri);
        }
    }

    /**
     * Both result callbacks, getAreaList and getAreaListFail, build the pager, so the tab UI
     * appears whether this request succeeds or fails.
     */
    void initArea() {
        mPresenter.getAreaList();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground; the get_home_dialog callback is the only route
        // into the version check in this class.
        mPresenter.get_home_dialog();
        // Door access is re-initialised on every start while logged in.
        if (AppConfig.INSTANCE.isLogin()) {
            //乐开初始化
            initLeKai();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initFindViewID() {
        mVpHome = findViewById(R.id.vp_home);
        mCtlTable = findViewById(R.id.ctl_table);
    }

    @Override
    public void initData() {
        // The response arrives in downloadAdvert, which starts image downloads.
        mPresenter.getAdvertList();
        // Opens a pending mail link when the user is logged in and a message click was recorded
        // with a non-empty mail URL.
        if (AppConfig.INSTANCE.isLogin() && AppConfig.INSTANCE.isClickMessage() && !TextUtils.isEmpty(AppConfig.INSTANCE.getMailUrl())) {
            showMailWeb();
        }
        // The launch advert is kept here and shown later by checkCode, only when no update dialog
        // is raised.
        advertStartBean = (AdvertStartBean) getIntent().getSerializableExtra("data");
        initArea();
    }

    private void initSDK() {
        // The Baidu privacy agreement is set before a LocationService is built. The service is
        // stored on the application object, and initLocation reads the same field back through the
        // LibApplication type.
        LocationClient.setAgreePrivacy(true);
        ((MainApplication) getApplication()).locationService = new LocationService(getApplicationContext());
    }

    @Override
    public void initToolsbar() {
        // Hides the toolbar divider line for this screen.
        setBarLineVisibility(View.GONE);
    }

    /**
     * These contract callbacks are no-ops, so presenter toasts, loading states and view visibility
     * requests have no effect on this screen.
     */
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
    public void gone(boolean isGone, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean isVisible, View view) {

    }


    /**
     * Handles the version-check response, then decides between an update dialog and the launch
     * advert. Afterwards it refreshes user data for logged-in users.
     */
    @Override
    public void checkCode(CheckCodeEntity data) {
        // A visible tips dialog takes precedence: the whole step is skipped, including the
        // user-data refresh at the end.
        if (tipsDialog != null && tipsDialog.isShowing()) {
            return;
        }
        if (data == null) return;
        // Worked example: stored "lineversion" "2.1.0" with server version "2.1.0" and no forced
        // update gives isShow false, so the advert branch runs. A server version of "2.2.0" gives
        // isShow true.
        if (data.getIs_force_download()) {
            isShow = true;
        } else if (SPUtils.getObjectFromShare(this, "lineversion") != null) {
            if (!((String) SPUtils.getObjectFromShare(this, "lineversion")).equals(data.getVersion())) {
                isShow = true;
            } else {
                isShow = false;
            }
        }
        // An update dialog needs three things: the server's download flag, isShow, and no update
        // dialog already on screen.
        if (data != null && data.isIs_download() && isShow
                && (updateDialog == null || !updateDialog.isShowing())) {
            UpdateConfiguration configuration = new UpdateConfiguration()
                    //设置是否强制更新
                    .setForcedUpgrade(data.getIs_force_download());
            DownloadManager manager = DownloadManager.getInstance(this);
            // The APK file name carries the server version; for example, "2.2.0" gives
            // "talrolorV2.2.0.apk".
            manager.setApkName("talrolorV" + data.getVersion() + ".apk")
                    .setApkUrl(data.getDownload_url())
                    .setSmallIcon(R.mipmap.logo)
                    .setApkVersionCode(Integer.MAX_VALUE)
                    .setApkVersionName(data.getVersion())
                    .setApkDescription(data.getRemark())
                    .setConfiguration(configuration)
                    .download();
            // The dialog goes through DialogQueueUtils, so it takes its turn with other queued
            // dialogs such as the city-switch prompt.
            updateDialog = manager.getDefaultDialog();
            DialogQueueUtils.getInstance().addDialog(updateDialog);
            DialogQueueUtils.getInstance().show();
        } else {
            // The advert is shown only when no update dialog is raised. Logged-in users see any
            // advert; guests see it only for click action type 10 or content click type 2.
            if (advertStartBean != null) {
                if (AppConfig.INSTANCE.isLogin()) {
                    showAdvert();
                } else {
                    if (advertStartBean.getClickActionType() == 10 || advertStartBean.getContentClickType() == 2) {
                        showAdvert();
                    }
                }

            }
        }
        // The result arrives in getMeDatas, which updates the cached user and re-initialises
        // LeKai.
        if (AppConfig.INSTANCE.isLogin()) {
            String deviceId = AppUtils.getDeviceId(this);
            mPresenter.getMeDatas(deviceId, NetManager.getIpAddress(this));
        }
    }

    @Override
    public void checkCodeFail() {

    }

    @Override
    public void save_open_door_records(boolean status) {
        // A successful save of a door-open record re-initialises LeKai.
        if (status) {
            initLeKai();
        }
    }

    /**
     * Handles the home dialog response fetched on every onStart. A true status replaces any
     * visible dialog with a new tips dialog; a false status clears the tips dialog and moves on to
     * the version check.
     */
    @Override
    public void get_home_dialog(HomeDialogEntity data) {
        if (data.getStatus()) {
            showTipsDialog = true;
            // Dismisses the dialog currently shown by the queue so the tips dialog is the only one
            // visible.
            Dialog currentDialog = DialogQueueUtils.getInstance().getCurrentDialog();
            if (currentDialog != null) {
                if (currentDialog.isShowing()) {
                    currentDialog.dismiss();
                }
            }
            if (tipsDialog != null && tipsDialog.isShowing()) {
                tipsDialog.dismiss();
            }
            tipsDialog = new HomeTipsDialog.Builder(this).setWeb(data.getH5_url()).create();
            if (!tipsDialog.isShowing()) {
                tipsDialog.show();
            }
        } else {
            showTipsDialog = false;
            if (tipsDialog != null && tipsDialog.isShowing()) {
                tipsDialog.dismiss();
            }

            // Skips the version check while an update dialog is already on screen, so a second one
            // is not queued.
            if (updateDialog != null && (updateDialog == null || updateDialog.isShowing())) {
                return;
            }
            // Sends the installed version name; checkCode receives the answer.
            mPresenter.checkCode(2, VersionCodeUtils.getVerName(this));
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Copies the LeKai credentials into the cached user entity and the static LeKaiConfigs fields.
     * A missing or empty accid clears both to "". Only after that does it replace the stored user
     * info and call initLeKai.
     */
    @Override
    public void getMeDatas(UserInfoEntity data) {
        if (data.getLekai_info() != null && data.getLekai_info().getAccid() != null && !data.getLekai_info().getAccid().equals("")) {
            // The credentials are written only when a user entity is already cached; otherwise
            // only updateUserInfo runs.
            if (AppConfig.INSTANCE.getUserInfoEntity() != null) {
                AppConfig.INSTANCE.getUserInfoEntity().setLekai_info(data.getLekai_info());
                LeKaiConfigs.TEST_USER_ACCID = data.getLekai_info().getAccid();
                LeKaiConfigs.TEST_USER_TOKEN = data.getLekai_info().getToken();
            }
        } else {
            if (AppConfig.INSTANCE.getUserInfoEntity() != null) {
                AppConfig.INSTANCE.getUserInfoEntity().setLekai_info(null);
                LeKaiConfigs.TEST_USER_ACCID = "";
                LeKaiConfigs.TEST_USER_TOKEN = "";
            }
        }
        AppConfig.INSTANCE.updateUserInfo(data);
        initLeKai();
    }

    @Override
    public void setListener() {

    }

    /**
     * Content click type 2 opens the advert URL in WebViewActivity; type 3 hands the click-action
     * fields to IntentUtils.clickShow. Any other type does nothing.
     */
    void showAdvert() {
        if (advertStartBean != null) {
            if (advertStartBean.getContentClickType() == 2) {
                WebViewActivity.lunch(this, advertStartBean.getOpenUrl(), advertStartBean.getClickActionSubTitle(), true);
            } else if (advertStartBean.getContentClickType() == 3) {
                IntentUtils.clickShow(this, advertStartBean.getClickActionType(), advertStartBean.getClickActionSubType(), advertStartBean.getClickActionSubTitle(), advertStartBean.getClickActionSubId());
            }
        }
        // Always cleared, so the advert shows at most once per activity instance, even though
        // checkCode runs on every onStart.
        advertStartBean = null;
    }

    /**
     * Stores the list in memory and in AppConfig, resets each area's "open_show_" flag to false,
     * then builds the pager. For example, area id "5" resets the key "open_show_5".
     */
    @Override
    public void getAreaList(List<AreaBean> data) {
        areaBeanList = data;
        AppConfig.INSTANCE.updateAreaList(data);
        for (AreaBean bean : data) {
            SPUtils.setObjectToSp(this, false, "open_show_" + bean.getArea_id());
        }
        initViewPager();
    }

    @Override
    public void getAreaListFail() {
        // The pager is built without an area list, so the tabs still appear.
        initViewPager();
    }

    /**
     * Starts one ImageAsync per advert whose loadStatus is not 1. Each task is registered in
     * ImageAsyncMap under its URL, replacing any earlier entry for the same URL.
     */
    @Override
    public void downloadAdvert(List<AdvertStartBean> response) {
        for (AdvertStartBean bean : response) {
            if (bean.getLoadStatus() != 1) {
                ImageAsync mImageAsync = new ImageAsync(this, bean);
                AsyncConstants.ImageAsyncMap.put(bean.getUrl(), mImageAsync);
                mImageAsync.executeOnExecutor(loadImage, bean.getUrl());
            }
        }
        // Runs every pending delete task in ImageAsyncDeleteMap on the separate delete pool; this
        // method never adds entries to that map.
        if (AsyncConstants.ImageAsyncDeleteMap != null && AsyncConstants.ImageAsyncDeleteMap.size() > 0) {
            for (Map.Entry<String, ImageFileDeleteAsync> entry : AsyncConstants.ImageAsyncDeleteMap.entrySet()) {
                entry.getValue().executeOnExecutor(delteImage, entry.getKey());
            }
        }
    }

    /**
     * Records a door-open result through two presenter overloads: the one with the user id only
     * when a user entity is cached, the other in every case.
     */
    @Override
    protected void lockResult(String doorId, String openDoorId, String message) {
        if (AppConfig.INSTANCE.getUserInfoEntity() != null) {
            mPresenter.save_open_door_records(AppConfig.INSTANCE.getUserInfoEntity().getId(), doorId, openDoorId, message);
        }
        mPresenter.save_open_door_records(doorId, openDoorId, message);
    }

    /**
     * Records a door result that comes with a numeric status code.
     */
    @Override
    protected void lockDoorResult(String doorId, int status) {
        mPresenter.save_open_door_records(doorId, status);
    }

    /**
     * Location updates stop whenever the screen leaves the foreground.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (locService != null) {
            locService.unregisterListener(listener);
            locService.stop();
        }
    }

    /**
     * Unregisters from EventBus first, then pauses Glide while the activity is not yet destroyed.
     * After super it stops location and unbinds the BLE service when mEdenApi is set.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (!isDestroyed()) {
            Glide.with(this).pauseRequests();
        }
        super.onDestroy();
        destroyLocation();
        if (mEdenApi != null) {
            mEdenApi.unbindBleService();
        }
    }


    /**
     * Tab 0 switches the page. Tab 1 never changes the page; it opens a route chosen by login and
     * authentication state. Tab 2 goes through openLogin. After any tap, analytics logs the title
     * at selectIndex and the bar is reset to it. Example: on page 0, tapping tab 1 leaves
     * selectIndex at 0, so the bar returns to tab 0.
     */
    private void initTabLayout() {
        mTabEntities = mPresenter.getTabEntity();
        mCtlTable.setTabData(mTabEntities);
        mCtlTable.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0:
                        selectIndex = position;
                        mVpHome.setCurrentItem(selectIndex);
                        break;
                    case 1:
                        UMClickAgentUtils.onEvent(MainActivity.this, "identity_home_display", UMClickAgentUtils.BY_SOURCE, "身份-身份");
                        if (AppConfig.INSTANCE.isLogin()) {
                            // A logged-in user who is not authenticated goes to the Baidu identity
                            // route; an authenticated user goes to the identity main screen.
                            if (!AppConfig.INSTANCE.getUserInfoEntity().isAuthentication()) {
                                ARouterUtils.navigation(mCtlTable, "/idl/baidu/main");
                            } else {
                                ARouterUtils.navigation(viewContent, "/identity/main/activity");
                            }
                        } else {
                            ARouterUtils.navigation("/login/LoginMainActivity/", null, MainActivity.this, 0);
                        }
                        break;
                    case 2:
                        openLogin(position);
                        break;
                }
                UMClickAgentUtils.onEvent(MainActivity.this, "home_bottom_menu_click", UMClickAgentUtils.BY_TITLE, "首页-底部菜单-" + mTabEntities.get(selectIndex).getTabTitle());
                mCtlTable.setCurrentTab(selectIndex);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    /**
     * Page 2 is reached only when logged in, and then the coupon count is requested. Otherwise the
     * view resets to page 0 and login opens, so the user never sees page 2 while logged out.
     */
    private void openLogin(int position) {
        if (AppConfig.INSTANCE.isLogin()) {
            selectIndex = position;
            mVpHome.setCurrentItem(selectIndex);
            mCtlTable.setCurrentTab(selectIndex);
            mPresenter.getCouponNum();
        } else {
            selectIndex = 0;
            mVpHome.setCurrentItem(selectIndex);
            mCtlTable.setCurrentTab(selectIndex);
            ARouterUtils.navigation("/login/LoginMainActivity/", null, this, 0);
        }
    }

    /**
     * Builds the three fragments, home at 0, MainFragment at 1 and MeFragment at 2. The offscreen
     * limit of 2 keeps all three alive. NoSlidingViewPager lets only code change the page, and the
     * listener keeps the tab bar in step with it.
     */
    private void initViewPager() {
        fragments = new ArrayList<>();
        homeFragment = new HomeFragment();
        fragments.add(homeFragment);
        fragments.add(new MainFragment());
        fragments.add(new MeFragment());
        adapter = new FragmentDreamAdapter(this, getSupportFragmentManager(), fragments);
        mVpHome.setAdapter(adapter);
        mVpHome.setOffscreenPageLimit(2);
        initTabLayout();
        mVpHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i >= 0) {
                    mCtlTable.setCurrentTab(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });
        mVpHome.setCurrentItem(0);
        // The deep link is replayed only here, after the tabs exist, because its handlers may
        // change the visible screen.
        openSchemeUri();
    }

    /**
     * Back inside 1000 ms of the previous press exits the app; otherwise a toast appears and the
     * window restarts. Example: presses at 0 ms and 800 ms exit; a press at 1500 ms only toasts
     * again. time starts at 0, so the first press always toasts.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - time) > 1000) {
                ToastUtils.showShort("再按一次返回桌面", new Object[0]);
                time = System.currentTimeMillis();
            } else {
                AppManager.getAppManager().AppExit(this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sticky subscriber that runs on the main thread and dispatches on the event code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void Event(MessageEvent event) {
        // Logout clears the badge on tab 2 and returns to page 0. It opens login only when the
        // event asks for it, then clears the LeKai credentials before re-initialising LeKai.
        if (event.getCode() == EventCode.LOGINOUT) {
            mCtlTable.hideMsg(2);
            selectIndex = 0;
            mVpHome.setCurrentItem(selectIndex);
            mCtlTable.setCurrentTab(selectIndex);
            if (event.isShow()) {
                ARouter.getInstance().build("/login/LoginMainActivity/").navigation(this);
            }
            LeKaiConfigs.TEST_USER_ACCID = "";
            LeKaiConfigs.TEST_USER_TOKEN = "";
            initLeKai();
        } else if (event.getCode() == EventCode.LOGIN_CANCEL) {
            mCtlTable.hideMsg(2);
            selectIndex = 0;
            mVpHome.setCurrentItem(selectIndex);
            mCtlTable.setCurrentTab(selectIndex);
            // Cancelling login drops any pending message click, so the mail link does not open
            // later.
            AppConfig.INSTANCE.setClickMessage(false, "");
        } else if (event.getCode() == EventCode.HOME_TAKEAWAY) {//外卖跳转外带
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            UMClickAgentUtils.onEvent(this, "takeaway_list_display", UMClickAgentUtils.BY_SOURCE, "首页-外卖-更多");
            ARouterUtils.navigationCallback("/takeaway/main/booking", bundle, this);
        } else if (event.getCode() == EventCode.HOME_ACTIVITIES_NEW) {//优惠卷
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(event.getMsg())) {

                bundle.putString("um_name", event.getMsg());
            }
            ARouterUtils.navigation("/ticket/main/list", true, bundle);
        } else if (event.getCode() == EventCode.HOME_ACTIVITIES) {//首页icon跳转活动
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(event.getMsg())) {

                bundle.putString("um_name", event.getMsg());
            }
            ARouterUtils.navigationCallback("/activities/home", bundle, this);
        } else if (event.getCode() == EventCode.LOGIN_SUCCEED) {
            mVpHome.setCurrentItem(selectIndex);
            mCtlTable.setCurrentTab(selectIndex);
            String deviceId = AppUtils.getDeviceId(MainActivity.this);
            mPresenter.getMeDatas(deviceId, NetManager.getIpAddress(this));
            if (AppConfig.INSTANCE.isClickMessage() && !TextUtils.isEmpty(AppConfig.INSTANCE.getMailUrl())) {
                UMClickAgentUtils.onEvent(this, "mail_home_display", UMClickAgentUtils.BY_SOURCE, "推送-社区信箱");
                Bundle bundle = new Bundle();
                bundle.putString("data", AppConfig.INSTANCE.getMailUrl());
                bundle.putInt("type", 1);
                ARouterUtils.navigationCallback("/mail/main", bundle, this);
                AppConfig.INSTANCE.setClickMessage(false, null);
            } else {
                openSchemeUri();
            }
        } else if (event.getCode() == EventCode.CHECK_LOCATION_LIMITS) {
            startPermissionsTask();
        } else if (event.getCode() == EventCode.LK_SYNCHRONOUS) {
            String deviceId = AppUtils.getDeviceId(MainActivity.this);
            mPresenter.getMeDatas(deviceId, NetManager.getIpAddress(this));
        } else if (event.getCode() == EventCode.REFRESH_BLUE) {
            initLeKai();
        } else if (event.getCode() == EventCode.EVENT_HAVE_MESSAGE) {
            mCtlTable.showDot(2);
        } else if (event.getCode() == EventCode.EVENT_NO_MESSAGE) {
            mCtlTable.hideMsg(2);
        } else if (event.getCode() == EventCode.PERMISSION_LOCATION) {
            startPermissionsTask();
        } else if (event.getCode() == EventCode.UPDATE_FONT_SIZE) {
            // The activity restarts itself so every view is rebuilt at the new font size.
            finish();
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Called when this existing instance receives a new intent; the pager already exists, so the
     * deep link is replayed at once instead of waiting for initViewPager.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String scheme = intent.getScheme();
        Uri uri = intent.getData();
        if (AppConfig.INSTANCE.isLogin() && AppConfig.INSTANCE.isClickMessage() && !TextUtils.isEmpty(AppConfig.INSTANCE.getMailUrl())) {
            showMailWeb();
        }
        LogUtils.e(TAG, "onNewIntent scheme=" + scheme + ";uri=" + uri);
        if (!TextUtils.isEmpty(scheme) && uri != null) {
            AppConfig.INSTANCE.setUri(uri);
            openSchemeUri();
        }
    }

    /**
     * Opens the mail page with the stored URL and type 1, then clears the click flag so it opens
     * only once.
     */
    void showMailWeb() {
        Bundle bundle = new Bundle();
        bundle.putString("data", AppConfig.INSTANCE.getMailUrl());
        bundle.putInt("type", 1);
        IntentUtils.showIntent(this, MailWebActivity.class, bundle);
        AppConfig.INSTANCE.setClickMessage(false, null);
    }

    /**
     * Creates the location service lazily and registers the listener once, when locService is
     * first set. Every call starts a new fix.
     */
    private void initLocation() {
        if (locService == null) {
            if (((LibApplication) getApplication()).locationService == null) {
                initSDK();
            }
            locService = ((LibApplication) getApplication()).locationService;
            locService.setLocationOption(locService.getDefaultLocationClientOption());
            locService.registerListener(listener);
        }
        locService.start();
    }

    /**
     * Single-shot listener: both callbacks stop the service and unregister themselves after one
     * result.
     */
    BDAbstractLocationListener listener = new BDAbstractLocationListener() {

        @Override
        public void onLocDiagnosticMessage(int i, int i1, String s) {
            super.onLocDiagnosticMessage(i, i1, s);
            if (locService.isStart()) {
                locService.stop();
            }
            locService.unregisterListener(listener);
        }

        // A server error, or no location at all, falls back to the default area only when no area
        // is stored yet. A valid fix is checked against the stored area, or, with no stored area,
        // used to pick the first matching area.
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (locService.isStart()) {
                locService.stop();
            }
            AreaBean lastArea = AppConfig.INSTANCE.getLastArea();
            if (location != null) {
                if (location == null || location.getLocType() == BDLocation.TypeServerError) {
                    if (lastArea == null) {
                        setNormalCity();
                    }
                } else {
                    myLocation = new LatLng(location.getLatitude(), location.getLongitude());

                    // A stored area with a positive latitude is checked as a circle. The radius
                    // string is multiplied by 1000 to give the metre radius the Baidu check takes;
                    // for example, "2.5" becomes 2500. A fix outside the circle asks the user
                    // whether to switch.
                    if (lastArea != null && lastArea.getArea_Latitude() > 0) {
                        if (!SpatialRelationUtil.isCircleContainsPoint(new LatLng(lastArea.getArea_Latitude(), lastArea.getArea_longitude()), (int) (Double.parseDouble(lastArea.getArea_radius()) * 1000), new LatLng(location.getLatitude(), location.getLongitude()))) {
                            changeCity(location);
                        }
                    }else {
                        List<AreaBean> areaBeanList = AppConfig.INSTANCE.getAreaList();
                        AreaBean areaBean = null;
                        // With no stored area, the first area whose circle contains the fix
                        // becomes current without asking, and HOME_CITY_CHANGE is posted; if none
                        // matches, the default area is used.
                        if (areaBeanList != null) {
                            for (AreaBean bean : areaBeanList) {
                                if (!SpatialRelationUtil.isCircleContainsPoint(new LatLng(
                                        DoubleUtils.bigDecimal(bean.getArea_Latitude()), DoubleUtils.bigDecimal(bean.getArea_longitude())),
                                        (int) (Double.parseDouble(bean.getArea_radius()) * 1000),
                                        new LatLng(location.getLatitude(), location.getLongitude()))) {
                                    continue;
                                }
                                areaBean = bean;
                                AppConfig.INSTANCE.updateArea(areaBean);
                                EventBus.getDefault().post(new MessageEvent(EventCode.HOME_CITY_CHANGE));
                                break;
                            }
                        }
                        if (areaBean == null) {
                            setNormalCity();
                        }
                    }
                }
            } else {
                if (lastArea == null) {
                    setNormalCity();
                }
            }
            locService.unregisterListener(listener);
        }
    };

    /**
     * Unlike the automatic pick, this only prompts through showCityChose for the first containing
     * area, and returns it or null. The loop reads the area list without a null check, so the list
     * must already be loaded.
     */
    AreaBean changeCity(BDLocation location) {
        List<AreaBean> areaBeanList = AppConfig.INSTANCE.getAreaList();
        AreaBean areaBean = null;
        for (AreaBean bean : areaBeanList) {
            if (SpatialRelationUtil.isCircleContainsPoint(new LatLng(
                            bean.getArea_Latitude(), bean.getArea_longitude()),
                    (int) (Double.parseDouble(bean.getArea_radius()) * 1000),
                    new LatLng(location.getLatitude(), location.getLongitude()))) {
                areaBean = bean;
                showCityChose(bean);
                break;
            }
        }
        return areaBean;
    }

    /**
     * Picks the area whose equals matches new AreaBean("1") from the last loaded list. If there is
     * no list or no match, it stores an area with an empty id and a fixed default name.
     */
    void setNormalCity() {
        AreaBean areaBean = new AreaBean();
        if (areaBeanList != null) {
            int index = areaBeanList.indexOf(new AreaBean("1"));
            if (index >= 0) {
                areaBean = areaBeanList.get(index);
            } else {
                areaBean.setArea_id("");
                areaBean.setArea_name("阿那亚·北戴河新区");
            }
        } else {
            areaBean.setArea_id("");
            areaBean.setArea_name("阿那亚·北戴河新区");
        }
        AppConfig.INSTANCE.updateArea(areaBean);
    }

    /**
     * The confirming label sits on the negative button, and its handler stores the area and posts
     * HOME_CITY_CHANGE. The declining button only closes the dialog. The dialog is queued like the
     * update dialog.
     */
    void showCityChose(AreaBean area) {
        customDialog = new CustomDialog.Builder(MainActivity.this)
                .setMessage("定位显示您在“" + area.getArea_name() + "”，是否\n切换到" + area.getArea_name())
                .setNegativeButton("是", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppConfig.INSTANCE.updateArea(area);
                        EventBus.getDefault().post(new MessageEvent(EventCode.HOME_CITY_CHANGE));
                        customDialog.dismiss();
                    }
                })
                .setPositiveButton("否", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                    }
                }).create();
        DialogQueueUtils.getInstance().addDialog(customDialog);
        DialogQueueUtils.getInstance().show();
    }

    private void destroyLocation() {
        if (locService != null) {
            locService.stop();
            locService.unregisterListener(listener); //注销掉监听
        }
    }

    /**
     * Dispatches on the URI's "type" parameter. The stored URI is cleared only when it is handled.
     * Types 3, 4, 6, 7, 8 and 9 open login when logged out and keep the URI, so the LOGIN_SUCCEED
     * event replays it. Unknown or empty types leave it stored.
     */
    void openSchemeUri() {
        Uri uri = AppConfig.INSTANCE.getUri();
        if (uri != null) {
            String type = uri.getQueryParameter("type");
            if (!TextUtils.isEmpty(type)) {
                if (type.equals("1")) {
                    // Type 1 clears the URI and records analytics even when logged out; only
                    // logged-in users get the story page, and owners are counted as members.
                    String where = "访客";
                    if (AppConfig.INSTANCE.isLogin()) {
                        if (AppConfig.INSTANCE.getUserInfoEntity().isOwner()) {
                            where = "会员";
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("data", AppConfig.INSTANCE.getUrl_story());
                        ARouterUtils.navigationCallback("/ecard/web", bundle, this);
                    }
                    AppConfig.INSTANCE.setUri(null);
                    UMClickAgentUtils.onEvent(this, "home_story_pull_app", UMClickAgentUtils.BY_USER_TYPE, "阿那亚故事-" + where + "点击链接-启动app");
                } else if (type.equals("2")) {
                    // The url parameter is Base64-decoded and passed as "id" to the note page,
                    // with no login check.
                    String urlString = uri.getQueryParameter("url");
                    Bundle bundle = new Bundle();
                    bundle.putString("id", Base64Decoder.decode(urlString));
                    IntentUtils.showIntent(this, NotePadWebActivity.class, bundle);
                    AppConfig.INSTANCE.setUri(null);
                } else if (type.equals("3")) {
                    if (AppConfig.INSTANCE.isLogin()) {
                        String siteId = uri.getQueryParameter("siteId");
                        // A missing or non-numeric siteId shows an error toast; the URI is cleared
                        // either way.
                        if (TextUtils.isEmpty(siteId) || !StringUtils.isNum(siteId)) {
                            ToastUtils.showLong("场馆不存在");
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", siteId);
                            ARouterUtils.navigation("/playfreely/detail", bundle);
                        }
                        AppConfig.INSTANCE.setUri(null);
                    } else {
                        ARouter.getInstance().build("/login/LoginMainActivity/").navigation(this);
                    }
                } else if (type.equals("4")) {
                    if (AppConfig.INSTANCE.isLogin()) {
                        String RESTAURANTS_ID = uri.getQueryParameter("store_id");
                        String RESTAURANTS_ID_FOOD = uri.getQueryParameter("food_id");
                        String RESTAURANTS_TYPE = uri.getQueryParameter("type_name");
                        String RESTAURANTS_ID_TYPE = uri.getQueryParameter("type_id");
                        // store_id is required; food id, type id and type name are added only when
                        // present.
                        if (!TextUtils.isEmpty(RESTAURANTS_ID)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("RESTAURANTS_ID", RESTAURANTS_ID);
                            if (!TextUtils.isEmpty(RESTAURANTS_ID_FOOD)) {
                                bundle.putString("RESTAURANTS_ID_FOOD", String.valueOf(RESTAURANTS_ID_FOOD).trim());
                            }
                            if (!TextUtils.isEmpty(RESTAURANTS_ID_TYPE)) {
                                bundle.putString("RESTAURANTS_ID_TYPE", RESTAURANTS_ID_TYPE);
                            }
                            if (!TextUtils.isEmpty(RESTAURANTS_TYPE)) {
                                bundle.putString("RESTAURANTS_TYPE", RESTAURANTS_TYPE);
                            }
                            ARouterUtils.navigation("/takeaway/restaurant", bundle);
                        } else {
                            ToastUtils.showLong("餐厅不存在");
                        }
                        AppConfig.INSTANCE.setUri(null);
                    } else {
                        ARouter.getInstance().build("/login/LoginMainActivity/").navigation(this);
                    }
                } else if (type.equals("6")) {
                    if (AppConfig.INSTANCE.isLogin()) {
                        Bundle bundle = new Bundle();
                        String data = uri.getEncodedQuery();
                        // Takes everything after the first "url=" in the raw encoded query,
                        // URL-decodes it and removes spaces. For example, "type=6&url=a%2Fb" gives
                        // "a/b"; url must therefore be the last parameter.
                        bundle.putString("data", URLEncodeing.toURLDecoder(data.substring(data.indexOf("url=") + 4, data.length())).replaceAll(" ", ""));
                        // Finishes any running HomesActivity first, so only the newly started one
                        // remains.
                        if (AppManager.getAppManager().isAddActivity(HomesActivity.class)) {
                            AppManager.getAppManager().finishActivity(HomesActivity.class);
                        }
                        IntentUtils.showIntentGreen(this, HomesActivity.class, bundle);
                        AppConfig.INSTANCE.setUri(null);
                    } else {
                        ARouter.getInstance().build("/login/LoginMainActivity/").navigation(this);
                    }
                } else if (type.equals("7")) {
                    if (AppConfig.INSTANCE.isLogin()) {
                        String typeId = uri.getQueryParameter("type_id");
                        String typeName = uri.getQueryParameter("type_name");
                        String goodsId = uri.getQueryParameter("goods_id");
                        Bundle bundle = new Bundle();
                        // A goods id wins over a type id; with neither, the store's main page
                        // opens.
                        if (!TextUtils.isEmpty(goodsId)) {
                            bundle.putString(IntentBean.STOREID, goodsId);
                            ARouterUtils.navigation("/store/detail", bundle);
                        } else {
                            if (!android.text.TextUtils.isEmpty(typeId)) {
                                bundle.putString("id", typeId);
                                bundle.putString("title", typeName);
                                ARouterUtils.navigation("/store/goods", bundle);
                            } else {
                                ARouterUtils.navigation("/store/main", bundle);
                            }
                        }
                        AppConfig.INSTANCE.setUri(null);
                    } else {
                        ARouter.getInstance().build("/login/LoginMainActivity/").navigation(this);
                    }
                } else if (type.equals("8")) {
                    if (AppConfig.INSTANCE.isLogin()) {
                        Bundle bundle = new Bundle();
                        String data = uri.getEncodedQuery();
                        bundle.putString("data", URLEncodeing.toURLDecoder(data.substring(data.indexOf("url=") + 4, data.length())).replaceAll(" ", ""));
                        ARouterUtils.navigation("/identity/housing/main", bundle);
                        AppConfig.INSTANCE.setUri(null);
                    } else {
                        ARouter.getInstance().build("/login/LoginMainActivity/").navigation(this);
                    }
                } else if (type.equals("9")) {
                    if (AppConfig.INSTANCE.isLogin()) {
                        Bundle bundle = new Bundle();
                        String orderId = uri.getQueryParameter("orderId");
                        bundle.putString(IntentBean.ORDER_ID, orderId);
                        ARouterUtils.navigation("/hotel/order/detail_new", bundle);
                        AppConfig.INSTANCE.setUri(null);
                    } else {
                        ARouter.getInstance().build("/login/LoginMainActivity/").navigation(this);
                    }
                }
            }
        }
    }

    /**
     * With permission granted, location starts only when GPS is on. Without it, an explanation
     * dialog is shown while permissions are requested. If permission is granted, the dialog closes
     * and location starts when GPS is on. If it is denied, the dialog closes only when the denial
     * is permanent.
     */
    private void startPermissionsTask() {
        if (PermissionsUtils.haveLocationPermissions(this)) {
            if (GPSUtils.isOPen(this)) {
                initLocation();
            }
        } else {
            permissionDialog = new PermissionDialog(MainActivity.this, 1);
            permissionDialog.show();
            XPermissionUtils.requestPermissions(this, 8, PermissionsUtils.LOCATION_AND_CONTACTS, new XPermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    if (permissionDialog != null && permissionDialog.isShowing()) {
                        permissionDialog.dismiss();
                    }
                    if (GPSUtils.isOPen(MainActivity.this)) {
                        initSDK();
                        initLocation();
                    }
                }

                @Override
                public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
                    if (alwaysDenied) {
                        if (permissionDialog != null && permissionDialog.isShowing()) {
                            permissionDialog.dismiss();
                        }
                    }
                }
            });
        }
    }

    /**
     * Passes results to XPermissionUtils so the listener in startPermissionsTask fires; any
     * exception is printed instead of thrown.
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
     * Every result is also passed to HomeFragment once the pager has created it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (homeFragment != null) {
            homeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
