/*
 * Builds one row per entry of two parallel arrays and shows whether each is switched on. The null
 * entry is the notifications row and is checked with NotificationManagerCompat; every other entry
 * is a runtime permission checked with ContextCompat. The rows are rebuilt in full on every
 * onResume, so a change made on a system page shows up when the user comes back. Tapping a row
 * opens this app's notification settings or its application details page. onResume uses the
 * adapter created in initView, so initView must have run first.
 */
package com.talrolor.mine.ui.set.permission;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.mine.R;
import com.talrolor.mine.adapter.SettingAdapter;
import com.talrolor.mine.bean.SettingBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统权限管理: whether notifications and each system permission the app uses are on; a row opens
 * the system page where it is switched.
 */
public class SettingPermissionActivity extends BaseFrameActivity {
    /**
     * Parallel to PERMISSIONS: entry i of each array describes the same row, and the row's
     * position equals i. Adding a row therefore means adding to both arrays at the same index.
     */
    private static final String[] NAMES = {"通知", "位置", "相机", "存储", "麦克风", "电话"};
    /**
     * null marks the notifications row, which has no runtime permission to check.
     */
    private static final String[] PERMISSIONS = {null, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE};
    private SettingAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_setting_permission;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list; the rows are filled in by onResume.
        adapter = new SettingAdapter(R.layout.setting_item, new ArrayList<SettingBean>());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initToolsbar() {
        setTitle("系统权限管理");
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the switches may have changed in the system pages
        List<SettingBean> rows = new ArrayList<>();
        for (int i = 0; i < NAMES.length; i++) {
            // Example: for i = 2 the CAMERA grant is checked. For i = 0 the permission is null, so
            // the notification switch is read instead.
            boolean on = PERMISSIONS[i] == null ? NotificationManagerCompat.from(this).areNotificationsEnabled()
                    : ContextCompat.checkSelfPermission(this, PERMISSIONS[i]) == PackageManager.PERMISSION_GRANTED;
            SettingBean bean = new SettingBean();
            bean.setName(NAMES[i]);
            // A row that is off shows "去设置" to invite a tap.
            bean.setValue(on ? "已开启" : "去设置");
            bean.setShow(true);
            rows.add(bean);
        }
        // Replaces the whole list rather than merging, so rebuilding on each resume never
        // duplicates rows.
        adapter.setNewData(rows);
    }

    @Override
    public void setListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent;
                // position indexes PERMISSIONS directly, which works only because onResume adds
                // the rows in array order and there is no header row.
                if (PERMISSIONS[position] == null) {
                    intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    // Names which app's notification page the system should open.
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                } else {
                    // All permission rows share this one page. The "package" URI selects this
                    // app's details screen, where its permissions are switched.
                    intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null));
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}
