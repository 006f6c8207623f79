/*
 * Hosts two pages, key cards and elevator cards, in a ViewPager, with a sliding tab strip whose
 * titles come from a string array. On the first visit without location permission, it shows a
 * dialog before asking for that permission. A flag in the "yc" preferences records that the prompt
 * has been handled. Each outcome of the dialog clears the flag, so the dialog is not shown again.
 */
package com.talrolor.card.ui.kekailock;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talrolor.card.R;
import com.talrolor.card.ui.kekailock.door.KeyCardFragment;
import com.talrolor.card.ui.kekailock.elevator.ElevatorListFragment;
import com.talrolor.library.base.adapter.BasePagerAdapter;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.PermissionsUtils;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.utils.permission.XPermissionUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.blankj.utilcode.util.Utils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡包  包括电梯卡  钥匙卡
 */
public class CardBagActivity extends BaseFrameActivity {
    private ViewPager viewPager;
    /**
     * The order of the pages must match the order of the titles in R.array.card_title, because the
     * tab strip pairs them by index.
     */
    List<Fragment> fragments = new ArrayList<>();

    /**
     * Holds the two location permissions requested together by requestPermissions.
     */
    private static final String[] LOCATION_AND_CONTACTS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    private SlidingTabLayout mCtlTable;
    String[] mainTitles;
    @Override
    public int getLayoutId() {
        return R.layout.activity_card_bag;
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.viewPager);
        mCtlTable = findViewById(R.id.tab_layout);
        fragments.add(new KeyCardFragment());
        fragments.add(new ElevatorListFragment());
        BasePagerAdapter basePagerAdapter = new BasePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(basePagerAdapter);

        // The titles are read from the application's resources. The array needs at least one entry
        // per fragment.
        mainTitles    = Utils.getApp().getResources().getStringArray(R.array.card_title);
        mCtlTable.setViewPager(viewPager, mainTitles);
        // The dialog appears only while location permission is missing and key_first_permissions
        // is still true. A missing key reads as true, so the dialog shows on a first launch.
        if (!PermissionsUtils.haveLocationPermissions(this) && SPUtils.getInstance("yc").getBoolean("key_first_permissions", true)) {
            customDialog = new CustomDialog.Builder(this)
                    .setTitle("“阿那亚”需要授权位置信息")
                    .setMessage("需要授权位置权限提供蓝牙服务，关闭位置权限时，可能影响蓝牙功能使用。")
                    .setCancelable(false)
                    .setNegativeButton("不允许", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Refusing clears the flag without asking the system, so later visits
                            // neither show the dialog nor request the permission.
                            SPUtils.getInstance("yc").put("key_first_permissions", false);
                            customDialog.dismiss();
                        }
                    })
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The flag is cleared in the permission listener rather than here,
                            // whether the user grants or denies.
                            requestPermissions();
                            customDialog.dismiss();
                        }
                    }).create();
            customDialog.show();
        }
    }
    /**
     * Assigned in initView before the dialog is shown, so the button handlers can dismiss it.
     */
    CustomDialog customDialog;
    /**
     * Asks for both location permissions with request code 8. Either result clears
     * key_first_permissions, so a denial does not bring the dialog back.
     */
    void requestPermissions() {
        // 申请多个权限
        XPermissionUtils.requestPermissions(this, 8, LOCATION_AND_CONTACTS,
                new XPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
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

    }

    @Override
    public void initToolsbar() {
        // Hides the toolbar's bottom line. Closing is handled by the layout's own finish view, set
        // in setListener.
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        findViewById(R.id.finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
