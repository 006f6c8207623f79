/*
 * Shows the settings list, routes taps on its rows and handles logout. At creation the presenter
 * builds the list without the font-size row. If the presenter later reports that the server allows
 * it, that row is created, kept in a field and appended to the adapter. A tap opens another screen
 * or the permissions web page, clears the cache and rebuilds the list, or opens the text-size
 * dialog. That dialog saves a scale in shared preferences, posts an event and recreates the
 * screen, and the same preference key supplies the font-size row's label.
 */
package com.talrolor.mine.ui.set;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;

import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.utils.CleanDataUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.web.WebViewActivity;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.mine.R;
import com.talrolor.mine.adapter.SettingAdapter;
import com.talrolor.mine.bean.SettingBean;
import com.talrolor.mine.ui.personinfo.PersonalInformationActivity;
import com.talrolor.mine.ui.privacy.PrivacyActivity;
import com.talrolor.mine.ui.set.permission.SettingPermissionActivity;
import com.talrolor.mine.ui.set.share.ShareActivity;
import com.talrolor.mine.ui.set.version.AppVersionActivity;
import com.talrolor.mine.weight.SettingTextSizeDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseFrameActivity<SetPresenter,SetModel> implements SetContract.View {
    private CustomDialog dialog;
    private Button logout;
    RecyclerView recyclerView;
    SettingAdapter mSettingAdapter;
    /**
     * Font-size row, which stays null until the server flag arrives; it is kept so that a
     * cache-clear rebuild can append it again.
     */
    SettingBean settingBean;
    // target screens by list position; position 2 opens a web page instead
    private static  Class activity[] = new Class[]{
            PersonalInformationActivity.class,
            SettingPermissionActivity.class,
            null,
            PrivacyActivity.class,
            AppVersionActivity.class,
            ShareActivity.class,
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        logout = (Button) findViewById(R.id.logout);
        recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL,2, getResources().getColor(R.color.divide_gray_color)));
        try {
            // Passing null leaves out the font-size row, which getFontSizeShowStatus adds later.
            mSettingAdapter = new SettingAdapter(R.layout.setting_item,mPresenter.getSettingData(this, null));
            recyclerView.setAdapter(mSettingAdapter);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        // Starts the server request whose answer may append the font-size row.
        mPresenter.getFontSizeShowStatus();
    }

    @Override
    public void initToolsbar() {
        setTitle("设置");
    }

    @Override
    public void setListener() {
        logout.setOnClickListener(this);
        mSettingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions follow the presenter's row order. 0, 1, 3 and 4 open the class at that
                // index of the array, 2 opens a web page and 5 is the cache row. 6 is the
                // font-size row, which comes right after the array rows when the array has six
                // entries.
                switch (position) {
                    case 0:
                    case 1:
                    case 3:
                    case 4:
                        ActivityUtils.startActivity(activity[position]);
                        break;
                    case 2:
                        // The page path is appended to the H5 base address from the network
                        // config.
                        WebViewActivity.lunch(SettingActivity.this, AppNetConfig.H5_URL + "txPrivacy/permissions.html", "应用权限说明", true);
                        break;
                    case 6:
                        // The scale defaults to 1, the standard size, when none has been saved; a
                        // saved value must be a Float for this cast to work.
                        float fontScale = 1;
                        if (SPUtils.getObjectFromShare(SettingActivity.this, "fontScale") != null) {
                            fontScale = (float) SPUtils.getObjectFromShare(SettingActivity.this, "fontScale");
                        }
                        new SettingTextSizeDialog.Builder(SettingActivity.this).setOnSize14Listener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Subscribers get the update event before the scale is saved and
                                // this screen is recreated.
                                EventBus.getDefault().post(new MessageEvent(EventCode.UPDATE_FONT_SIZE));
                                SPUtils.setObjectToSp(SettingActivity.this, 1f, "fontScale");
                                setFontScale(1f);
                            }
                        }).setOnSize16Listener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventBus.getDefault().post(new MessageEvent(EventCode.UPDATE_FONT_SIZE));
                                SPUtils.setObjectToSp(SettingActivity.this, 1.2f, "fontScale");
                                setFontScale(1.1f);
                            }
                        }).setOnSize18Listener(fontScale).create().show();
                        break;
                    case 5:
                        // The list is rebuilt after clearing so the cache row shows the new size,
                        // and passing settingBean keeps the font-size row if it was already shown.
                        CleanDataUtils.clearAllCache(SettingActivity.this);
                        try {
                            mSettingAdapter.setNewData(mPresenter.getSettingData(SettingActivity.this,settingBean));
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();

        if (i == R.id.logout) {
            // The dialog is held in a field because both button listeners dismiss it after it has
            // been built.
            dialog = new CustomDialog.Builder(this).setMessage("确定要退出？")
                    .setNegativeButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("退出", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming clears the shared user info and closes this screen; the
                            // negative button only closes the dialog.
                            AppConfig.INSTANCE.setUserInfoEntity(null);
                            dialog.dismiss();
                            finish();
                        }
                    }).create();
            dialog.show();

        }
    }

    // applies the chosen text size and redraws this screen with it
    private void setFontScale(float fontScale) {
        // The resources' font scale is changed and then the activity is recreated, so every view
        // is inflated again with the new text size; without recreate the current views keep their
        // old size.
        Configuration configuration = getResources().getConfiguration();
        configuration.fontScale = fontScale;
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        recreate();
    }

   void setPush (){
       // Turns off push delivery through the push agent, and both result callbacks ignore the
       // outcome.
       PushAgent.getInstance(this).disable(new IUmengCallback() {
           @Override
           public void onSuccess() {

           }

           @Override
           public void onFailure(String s, String s1) {

           }
       });
    }

    /**
     * The loading, toast and visibility callbacks do nothing on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void gone(boolean b, View view) {

    }

    @Override
    public void visible(boolean b, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void getFontSizeShowStatus(boolean flag) {
        // False leaves the list as it is, so the font-size row does not appear.
        if (flag) {
            settingBean = new SettingBean();
            settingBean.setName("字体大小");
            settingBean.setShow(true);
            String value = "标准字体";
            if (SPUtils.getObjectFromShare(this, "fontScale") != null) {
                float fontScale = (float) SPUtils.getObjectFromShare(this, "fontScale");
                // The larger-font label is used only for a saved 1.2. A saved 1 or no saved value
                // gives the standard label, and any other value keeps the standard label too.
                if (fontScale != 1) {
                    if (fontScale == 1.2f) {
                        value = "更大字体";
                    }
                } else {
                    value = "标准字体";
                }
            }
            settingBean.setValue(value);
            // Adds the row to the adapter's own list and refreshes it, so the row comes after the
            // rows already shown.
            mSettingAdapter.getData().add(settingBean);
            mSettingAdapter.notifyDataSetChanged();
        }
    }
}
