/*
 * Shows the settings list and a logout button. initView asks SetPresenter for the rows and hands
 * them to a SettingAdapter. setListener then wires the row clicks: rows 0, 1 and 3 open a screen,
 * and row 2 clears the cache and reloads the rows so the cache size is recomputed. Logout asks for
 * confirmation in a CustomDialog and, on confirm, clears the stored user info and closes this
 * screen.
 */
package com.talrolor.set.ui.set;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.CleanDataUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.set.R;
import com.talrolor.set.adapter.SettingAdapter;
import com.talrolor.set.ui.personinfo.PersonalInformationActivity;
import com.talrolor.set.ui.set.about.AboutUsActivity;
import com.talrolor.set.ui.set.share.ShareActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class SettingActivity extends BaseFrameActivity<SetPresenter, SetModel> implements SetContract.View{

    private Button logout;
    RecyclerView recyclerView;
    SettingAdapter mSettingAdapter;
    private CustomDialog dialog;

    // Screens opened by list position; position 2 clears the cache instead
    private static Class[] activity = {
        PersonalInformationActivity.class,
        AboutUsActivity.class,
        null,
        ShareActivity.class,};

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        logout = findViewById(R.id.logout);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2,getResources().getColor(R.color.divide_gray_color)));
        try {
            // If getSettingData throws, the exception is only printed and no adapter is set, so
            // mSettingAdapter stays null.
            mSettingAdapter = new SettingAdapter(R.layout.setting_item,mPresenter.getSettingData());
            recyclerView.setAdapter(mSettingAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initToolsbar() {
        setTitle("设置");
    }

    @Override
    public void setListener() {
        logout.setOnClickListener(this);
        // Uses the mSettingAdapter built in initView, so initView has to run before this method.
        mSettingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any position above 3 matches no case and does nothing.
                switch (position){
                    case 0:
                    case 1:
                    case 3:
                        // Positions 0, 1 and 3 index the class array directly, so its order must
                        // match the rows of the string array; position 2 never reaches this line,
                        // so its null slot is never started.
                        ActivityUtils.startActivity(activity[position]);
                        break;
                    case 2:
                        CleanDataUtils.clearAllCache(SettingActivity.this);
                        try {
                            // Rebuilding the whole list after clearing calls getTotalCacheSize
                            // again, so the cache row shows the size after clearing; the other
                            // rows are rebuilt unchanged.
                            mSettingAdapter.setNewData(mPresenter.getSettingData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void visible(boolean ismain, android.view.View view) {

    }

    @Override
    public void inVisible(android.view.View view) {

    }

    @Override
    public void gone(boolean ismain, android.view.View view) {

    }

    @Override
    public void toastShort(String message) {

    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void onClick(android.view.View v) {
        if (v.getId() == R.id.logout) {
            // The dialog is kept in a field so both button listeners can dismiss the same instance
            // created below.
            dialog = new CustomDialog.Builder(SettingActivity.this)
                    .setMessage("确定要退出？")
                    .setNegativeButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("退出", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Setting the user info in AppConfig to null is the logout step; the
                            // dialog is then dismissed and this screen finished.
                            AppConfig.INSTANCE.setUserInfoEntity(null);
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .create();
            dialog.show();
        }
    }
}
