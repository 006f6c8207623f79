/*
 * Shows the signed-in user's profile header above a menu list, and keeps both in step with the
 * server and with app-wide events. initData builds the header and adapter from the user stored in
 * AppConfig and asks the presenter for the menus. Becoming visible or a pull-to-refresh fetches
 * the profile again, and each result rebuilds the screen through initDataView. EventBus messages
 * received between initView and onDestroy toggle the unread-message and coupon dots, redraw the
 * header, reload the menus or start a camera scan. The coupon count is kept in
 * Constants.COUPON_NUMBER so a later event can apply it again.
 */
package com.talrolor.cylato.ui.me;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.cylato.R;
import com.talrolor.cylato.adapter.MeAdapter;
import com.talrolor.cylato.model.HasUnreadMessageEntity;
import com.talrolor.cylato.model.MeNormalBeans;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.utils.AppUtils;
import com.talrolor.library.utils.Constants;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.NetManager;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.utils.permission.XPermissionUtils;
import com.talrolor.library.weight.dialog.WaringDialog;
import com.talrolor.mine.ui.personinfo.PersonalInformationActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends BaseFrameFragment<MePresenter, MeModel> implements MeContract.View {

    private ImageView mAvatar;
    private TextView mUserName;
    private LinearLayout mSetting;
    private TextView mDesc;

    private RecyclerView recyclerView;

    private MeAdapter mMeAdapter;
    private SmartRefreshLayout mRefreshLayout;
    TextView tvDesc;
    LinearLayout llPoint;
    /**
     * Last profile returned by the server. It is null until the first load and is reset on
     * LOGIN_SUCCEED, so the next visible hint fetches again.
     */
    UserInfoEntity meBean;
    /**
     * Set in onAttach, which runs before the view is created, so the layout manager and image
     * loading get a non-null host.
     */
    private Activity activity;
    /**
     * Kept so that a repeated permanent denial does not open a second settings dialog while one is
     * still showing.
     */
    AlertDialog alertDialog;

    @Override
    public void initToolsbar() {

    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy; the Subscribe method only receives events
        // between the two calls.
        EventBus.getDefault().register(this);
        tvDesc = rootView.findViewById(R.id.tvDesc);
        llPoint = rootView.findViewById(R.id.llPoint);
        mSetting = rootView.findViewById(R.id.me_setting);
        recyclerView = rootView.findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used; load-more paging is turned off.
        mRefreshLayout.setEnableLoadmore(false);
        initLoadingStatusViewIfNeed(mRefreshLayout);


        forceUpdate = false;

    }

    @Override
    public void initData() {
        initDataView();

    }

    /**
     * 初始化ui
     */
    void initDataView() {
        UserInfoEntity userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
        // With no stored user, neither the header nor the adapter is built and mMeAdapter stays
        // null; the code-127 handler and getCouponNum then leave the dot as it is.
        if (userInfoEntity == null) {
            return;
        }
        initHeader(userInfoEntity);
        // A new adapter is created on every call, so each profile result from getMeDatas replaces
        // the previous adapter.
        mMeAdapter = new MeAdapter(R.layout.fragment_me_recycler_item);
        //RecyclerView底部占位view
        View view = new View(context);
        // A 50dp spacer in the background colour is added as a footer below the last menu row.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UnitUtils.dip2px(context, 50)));
        view.setBackgroundColor(getResources().getColor(R.color.background_color));
        mMeAdapter.addFooterView(view);

        recyclerView.setAdapter(mMeAdapter);
        // The adapter's own default entries are shown first; getMineMenus replaces them once the
        // server list arrives.
        mMeAdapter.setNewData(mMeAdapter.getMeNormalBeans());


        // Because initDataView runs after every profile result, each profile load also triggers a
        // menu request.
        mPresenter.getMineMenus();

    }

    @Override
    public void setListener() {
        mSetting.setOnClickListener(this);
        llPoint.setOnClickListener(this);
        // A pull refreshes the profile and the coupon count. The spinner is stopped by getMeDatas
        // on success, or by toastShort on failure.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                String deviceId = AppUtils.getDeviceId(getContext());
                mPresenter.getMeDatas(deviceId, NetManager.getIpAddress(getContext()));
                mPresenter.getCouponNum();
            }
        });
    }

    @Override
    public void fetchData() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (AppConfig.INSTANCE.isLogin()) {
                // Fetches only when no profile is cached or the cached id differs from the stored
                // user's, for example after LOGIN_SUCCEED has cleared meBean.
                if (meBean == null || !meBean.getId().equals(AppConfig.INSTANCE.getUserInfoEntity().getId())) {
                    String deviceId = AppUtils.getDeviceId(getContext());
                    mPresenter.getMeDatas(deviceId, NetManager.getIpAddress(getContext()));
                }

            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.me_setting:
                //进入设置页
                UMClickAgentUtils.onEvent(context, "mine_homepage_setting_click", UMClickAgentUtils.BY_PROJECT,
                        UMClickAgentUtils.getCITY_STRING());
                openSetting();
                break;
            case R.id.llPoint:

                // Unauthenticated users are sent to one route and authenticated users to another.
                if (!AppConfig.INSTANCE.getUserInfoEntity().isAuthentication()) {
                    ARouterUtils.navigation(view, "/idl/baidu/main");

                } else {
                    ARouterUtils.navigation(view, "/coupon/point/main");

                }
                break;

        }

    }

    public void openSetting() {

        // Opens settings through the attached activity with no extras and request code 0.
        ARouterUtils.navigation("/myself/setting/SettingActivity", null, activity, 0);

    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {
        // Switches the status layout set up around mRefreshLayout in initView to its content
        // state.
        showLoadSuccess();
    }

    @Override
    public void toastShort(String message) {
        // Shows no message. The presenter calls this on failure, so its only effect is to stop an
        // active pull-to-refresh.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void getMeDatas(UserInfoEntity meBean) {
        // Caching the result lets setUserVisibleHint skip refetching for the same user.
        this.meBean = meBean;
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        // Copies lekai_info onto the stored user, or clears it when the response has none, before
        // the whole record is passed to updateUserInfo.
        if (meBean.getLekai_info() != null) {
            if (AppConfig.INSTANCE.getUserInfoEntity() != null) {
                AppConfig.INSTANCE.getUserInfoEntity().setLekai_info(meBean.getLekai_info());
            }
        } else {
            if (AppConfig.INSTANCE.getUserInfoEntity() != null) {
                AppConfig.INSTANCE.getUserInfoEntity().setLekai_info(null);
            }
        }
        AppConfig.INSTANCE.updateUserInfo(meBean);
        // Rebuilds the header and list from the stored user, which has just been updated.
        initDataView();
    }


    @Override
    public void getMineMenus(List<MeNormalBeans> records) {
        // A null or empty list keeps the current entries instead of clearing them. Before the
        // adapter exists, the list is dropped.
        if (records == null || records.size() == 0) {
            return;
        }
        if (mMeAdapter != null) {
            mMeAdapter.setNewData(mMeAdapter.setUdMineData(records));

        }

    }

    @Override
    public void getMineMenusFail() {

    }

    @Override
    public void netError() {
        // Shows the failure page of the status layout. Both profile failures and menu failures use
        // it.
        showLoadFailed();
    }

    @Override
    public void getCouponNum(int num) {

        // Stored even when the adapter is missing, so a later COUPON_NUMBER_CHANGE event can apply
        // it.
        Constants.COUPON_NUMBER = num;
        // Matches an entry by its "卡包" label, which relies on MeNormalBeans equality. If there is
        // no adapter or no entry matches, the dot is left as it is.
        if (mMeAdapter == null) {
            return;
        }
        int index = mMeAdapter.getData().indexOf(new MeNormalBeans("卡包"));
        if (index < 0) {
            return;
        }
        // The item is redrawn only when its flag actually flips. With num 3 and the dot off, the
        // dot is turned on and redrawn; a second 3 does nothing. A negative count matches neither
        // branch and leaves the dot unchanged.
        if (num > 0) {
            if (!mMeAdapter.getData().get(index).isShowRed()) {
                mMeAdapter.getData().get(index).setShowRed(true);
                mMeAdapter.notifyItemChanged(index);
            }
        } else if (num == 0) {
            if (mMeAdapter.getData().get(index).isShowRed()) {
                mMeAdapter.getData().get(index).setShowRed(false);
                mMeAdapter.notifyItemChanged(index);
            }
        }

    }

    @Override
    public void visible(boolean isError, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void gone(boolean isError, View view) {

    }

    private void initHeader(UserInfoEntity userInfoEntity) {
        // A pull that is still active is ended once the header is drawn.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        // Header views are looked up through getView() on each call, so this needs the fragment's
        // view to exist.
        mAvatar = (ImageView) getView().findViewById(R.id.iv_avatar);
        ImageUtils.loadImageByGlideWithCircle(activity, userInfoEntity.getIcon(), mAvatar);
        mUserName = (TextView) getView().findViewById(R.id.username);
        mDesc = (TextView) getView().findViewById(R.id.desc);
        mUserName.setText(userInfoEntity.getNick_name());
        // The points value goes into desc, while the description text goes into tvDesc.
        mDesc.setText(userInfoEntity.getPoint());
        tvDesc.setText(userInfoEntity.getDesc());
        // Each call sets a fresh listener that replaces the previous one; it opens the personal
        // information screen.
        getView().findViewById(R.id.ll_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.showIntent(activity, PersonalInformationActivity.class);
            }
        });

    }

    /**
     * Runs on the main thread, so the adapter and view updates here need no thread switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getCode() == EventCode.LOGIN_SUCCEED) {
            // 清空用户信息
            this.meBean = null;
        } else if (event.getCode() == EventCode.EVENT_HAVE_MESSAGE) {
            // Unread state is passed as a HasUnreadMessageEntity with flag 1 here and 0 below. The
            // adapter is updated only if it has been built.
            HasUnreadMessageEntity data = new HasUnreadMessageEntity();
            data.setHas_unread_message(1);
            if (mMeAdapter != null) {
                mMeAdapter.setMsgNum(data);
            }
        } else if (event.getCode() == EventCode.EVENT_NO_MESSAGE) {
            HasUnreadMessageEntity data = new HasUnreadMessageEntity();
            data.setHas_unread_message(0);
            if (mMeAdapter != null) {
                mMeAdapter.setMsgNum(data);
            }
        } else if (event.getCode() == 32) {
            // Reloads the menu list from the server.
            mPresenter.getMineMenus();
        } else if (event.getCode() == EventCode.UPDATE_USERINFO_MINE) {
            initHeader(AppConfig.INSTANCE.getUserInfoEntity());


        } else if (event.getCode() == EventCode.PERMISSION_CAMERA) {
            // The camera scan is reached only through this event, after permissions are requested.
            startPermissionsTask();


        } else if (event.getCode() == EventCode.REFRESH_POINT) {
            initHeader(AppConfig.INSTANCE.getUserInfoEntity());
        } else if (event.getCode() == EventCode.COUPON_NUMBER_CHANGE) {
            // Same lookup and redraw as getCouponNum, but from the stored count; nothing is done if
            // the adapter is null or the entry is missing.
            if (mMeAdapter == null) {
                return;
            }
            int index = mMeAdapter.getData().indexOf(new MeNormalBeans("卡包"));
            if (index < 0) {
                return;
            }
            if (Constants.COUPON_NUMBER > 0) {
                if (!mMeAdapter.getData().get(index).isShowRed()) {
                    mMeAdapter.getData().get(index).setShowRed(true);
                    mMeAdapter.notifyItemChanged(index);
                }
            } else if (Constants.COUPON_NUMBER == 0) {
                if (mMeAdapter.getData().get(index).isShowRed()) {
                    mMeAdapter.getData().get(index).setShowRed(false);
                    mMeAdapter.notifyItemChanged(index);
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity; any other context makes this cast throw
        // ClassCastException.
        activity = (Activity) context;
    }

    private void startPermissionsTask() {
        try {
            // Requests camera and storage-read permissions with request code 0. Any exception
            // thrown by the call is printed and swallowed.
            XPermissionUtils.requestPermissions(this, 0,
                    new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE

                    },
                    new XPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            intoZxing();

                        }

                        @Override
                        public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
                            if (alwaysDenied) {
                                // Only a permanent denial shows the settings prompt, and only when
                                // no earlier prompt is still on screen; a one-time denial does
                                // nothing.
                                if (alertDialog == null || (alertDialog != null && !alertDialog.isShowing())) {
                                    alertDialog = WaringDialog.showWaringSettingDialog(context,
                                            "请前往设置，打开相机和存储功能相关权限！");
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        try {
            // Results go first to XPermissionUtils, which was given the listener in
            // startPermissionsTask, and then to the base fragment.
            XPermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void intoZxing() {
        Bundle bundle = new Bundle();
        // Opens the scan screen with a "type" extra of 1.
        bundle.putInt("type", 1);
        ARouterUtils.navigation("/zxing/CaptureActivity", bundle);
    }
}
