/*
 * Lists the user's key cards with pull-to-refresh, and on first open may ask for location
 * permission. initData asks KeyCardPresenter for the list. keyCardsList then ends the refresh and
 * shows either the empty state or the cards, and pull-to-refresh just repeats initData. The prompt
 * appears while the key_first_permissions flag in the "yc" preferences is true and the permissions
 * are missing. Declining, granting or denying all set that flag false so the prompt does not
 * return, and onRequestPermissionsResult forwards results so XPermissionUtils can call back.
 */
package com.talrolor.card.ui.kekailock;

import android.Manifest;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.talrolor.card.R;
import com.talrolor.card.bean.KeyCardBean;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.PermissionsUtils;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.permission.XPermissionUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class KeyCardActivity extends BaseFrameActivity<KeyCardPresenter, KeyCardModel> implements KeyCardContract.View {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private KeyCardAdapter mKeyCardAdapter;
    /**
     * Two location permissions, requested together under request code 8.
     */
    private static final String[] LOCATION_AND_CONTACTS = {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Held in a field so the button handlers, built before the dialog exists, can dismiss it.
     */
    CustomDialog customDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_key_card;
    }

    @Override
    public void initView() {
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // Load-more is off; the list arrives in one request and can only be refreshed.
        smartRefreshLayout.setEnableLoadmore(false);
        recyclerView = findViewById(R.id.swipe_target);
        // Loading, empty and success states are attached to the recycler view.
        initLoadingStatusViewIfNeed(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Created with no data; rows arrive through setNewData in keyCardsList.
        mKeyCardAdapter = new KeyCardAdapter(R.layout.item_key_cards);
        recyclerView.setAdapter(mKeyCardAdapter);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh re-runs the full load, including showLoading.
                initData();
            }
        });

        // Ask for location access once, before any bluetooth use
        if (!PermissionsUtils.haveLocationPermissions(this) && SPUtils.getInstance("yc").getBoolean("key_first_permissions", true)) {
            customDialog = new CustomDialog.Builder(this)
                    .setTitle("“示例应用”需要授权位置信息")
                    .setMessage("需要授权位置权限提供蓝牙服务，关闭位置权限时，可能影响蓝牙功能使用。")
                    .setCancelable(false)
                    .setNegativeButton("不允许", new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View view) {
                            // Declining also clears the flag, so the prompt is not shown again
                            // until the preference is reset.
                            SPUtils.getInstance("yc").put("key_first_permissions", false);
                            customDialog.dismiss();
                        }
                    })
                    .setPositiveButton("确定", new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View view) {
                            // The flag is cleared only in the permission callbacks, not here.
                            requestPermissions();
                            customDialog.dismiss();
                        }
                    })
                    .create();
            customDialog.show();
        }
    }

    @Override
    public void setListener() {

    }

    void requestPermissions() {
        XPermissionUtils.requestPermissions(KeyCardActivity.this, 8, LOCATION_AND_CONTACTS,
                new XPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // Granted or denied, the outcome is the same: the prompt is not shown
                        // again.
                        SPUtils.getInstance("yc").put("key_first_permissions", false);
                    }

                    @Override
                    public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
                        SPUtils.getInstance("yc").put("key_first_permissions", false);
                    }
                });
    }

    @Override
    public void initData() {
        mPresenter.keyCardsList();
    }

    @Override
    public void onClick(android.view.View v) {

    }

    @Override
    public void initToolsbar() {
        setTitle("钥匙卡");
    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showToast(msg);

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void keyCardsList(List<KeyCardBean> keyCardList) {
        // Ends the refresh indicator on every result, including the empty list the presenter sends
        // after a failure.
        smartRefreshLayout.finishRefresh();
        // Null and empty lists both show the empty state, and the adapter keeps whatever rows it
        // had.
        if (keyCardList == null || keyCardList.size() == 0) {
            showEmpty();
        } else {
            showLoadSuccess();
            mKeyCardAdapter.setNewData(keyCardList);
        }
    }

    @Override
    public void gone(boolean loading, android.view.View view) {

    }

    @Override
    public void visible(boolean load, android.view.View view) {

    }

    @Override
    public void inVisible(android.view.View view) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        try {
            // XPermissionUtils matches the request code to the listener given in
            // requestPermissions; any exception from it or from super is printed and dropped.
            XPermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
