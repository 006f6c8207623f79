/*
 * Decides where the app goes at launch. If AppManager already reports MainActivity, the splash
 * just finishes. Otherwise the privacy_agree flag chooses between PrivacyActivity and the normal
 * path, where getAdvertBean may pick a start advert for AdvertStartActivity before MainActivity.
 * getAdvertBean also prunes and updates the stored advert list, and uses getTimes for display
 * limits. onMessage handles push bodies, either opening the mail screen or leaving a pending click
 * in AppConfig.
 */
package com.talrolor.cylato.ui.guide;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talrolor.cylato.R;
import com.talrolor.cylato.download.AsyncConstants;
import com.talrolor.cylato.download.ImageFileDeleteAsync;
import com.talrolor.cylato.ui.main.MainActivity;
import com.talrolor.cylato.ui.start.AdPreference;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.model.AdvertStartBean;
import com.talrolor.library.model.AreaBean;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.talrolor.library.utils.time.DateUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseSplashActivity<SplashPresenter, SplashModel> implements SplashContract.View {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_start);
        initView();
    }

    private void initView() {
        if (AppManager.getAppManager().isAddActivity(MainActivity.class)) {
            finish();
        } else {
            if (SPUtils.getInstance("yc").getBoolean("privacy_agree", false)) {
                //友盟推送统计
                PushAgent.getInstance(SplashActivity.this).onAppStart();
                AdvertStartBean advertStartBean = getAdvertBean();
                if (advertStartBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", advertStartBean);
                    IntentUtils.showIntent(this, AdvertStartActivity.class, bundle);
                } else {
                    ActivityUtils.startActivity(MainActivity.class, R.anim.screen_zoom_in, R.anim.screen_zoom_out);
                }
            } else {
                ActivityUtils.startActivity(PrivacyActivity.class, R.anim.screen_zoom_in, R.anim.screen_zoom_out);
            }
            finish();
        }
    }

    /**
     * Returns one advert to display, or null, and rewrites the stored list along the way. Entries
     * whose parsable end time has passed are dropped, and their files are queued in
     * AsyncConstants.ImageAsyncDeleteMap. An entry becomes a candidate when it is inside its date
     * window, marked loaded (status 1), has a path and display count left, and its file exists. If
     * the file is missing, the entry is reset to status 0 with an empty path and moved to the list
     * end.
     */
    AdvertStartBean getAdvertBean() {
        AdvertStartBean startBean = null;
        List<AdvertStartBean> advertStartList = AdPreference.getInstance().getStartAdvertList();
        if (advertStartList != null && advertStartList.size() != 0) {
            List<AdvertStartBean> advertStartBeans = new ArrayList<>();
            List<AdvertStartBean> advertStartValidPeriodBeans = new ArrayList<>();
            // The loop walks the original list while removals and re-adds touch only this copy, so
            // the edits do not disturb iteration.
            advertStartBeans.addAll(advertStartList);
            for (AdvertStartBean bean : advertStartList) {
                if(DateUtils.getSimpleDate(bean.getEndTime()) != null &&
                        System.currentTimeMillis() > DateUtils.getSimpleDate(bean.getEndTime()).getTime()) {
                    File file = new File(bean.getFilePath());
                    if (file.exists()) AsyncConstants.ImageAsyncDeleteMap.put(bean.getFilePath(), new ImageFileDeleteAsync(bean.getFilePath()));
                    advertStartBeans.remove(bean);
                } else {
                    if (DateUtils.isEffectiveDate(new Date(), DateUtils.getSimpleDate(bean.getStartTime()), DateUtils.getSimpleDate(bean.getEndTime())) &&
                            !TextUtils.isEmpty(bean.getFilePath()) && bean.getLoadStatus() == 1 && getTimes(bean.getTotalDisplayTimes(), bean.getLookTimes())) {
                        File file = new File(bean.getFilePath());
                        if (file.exists()) {
                            advertStartValidPeriodBeans.add(bean);
                        } else {
                            advertStartBeans.remove(bean);
                            bean.setLoadStatus(0);
                            bean.setFilePath("");
                            advertStartBeans.add(bean);
                        }
                    }
                }
            }
            // Entries that fail the window, status, path or count checks without being expired are
            // left unchanged in the saved list.
            startBean = AdPreference.getInstance().getWeightAdvert(advertStartValidPeriodBeans);
            if (startBean != null) {
                int position = advertStartBeans.indexOf(startBean);
                // The view count grows only when the pick is found in the saved list and AppConfig
                // holds user info.
                if (position >= 0 && AppConfig.INSTANCE.getUserInfoEntity()!= null){
                    advertStartBeans.get(position).setLookTimes(startBean.getLookTimes() + 1);
                }
                AdPreference.getInstance().saveStartAdvertList(advertStartBeans);
                return startBean;
            }
            // The pruned list is saved even when no advert is chosen, so removals and resets
            // persist. A null or empty stored list skips all of this and returns null.
            AdPreference.getInstance().saveStartAdvertList(advertStartBeans);
        }
        return startBean;
    }

    /**
     * 展示次数是否未用完，总次数为 0 表示不限
     */
    boolean getTimes(int totalDisplayTimes, int lookTimes) {
        // A total of 0 allows any count. A total of 3 with 2 views gives true and with 3 views
        // gives false. A negative total gives false.
        if (totalDisplayTimes == 0) {
            return true;
        } else if (totalDisplayTimes > 0 && lookTimes < totalDisplayTimes) {
            return true;
        }
        return false;
    }


    /**
     * Left empty; nothing in this activity calls the presenter's getAreaList.
     */
    @Override
    public void getAreaList(List<AreaBean> data) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void visible(boolean isViewTypeGone, View view) {
    }

    @Override
    public void gone(boolean isViewTypeGone, View view) {
    }

    @Override
    public void inVisible(View view) {
    }

    @Override
    public void showLoading() {
    }

    /**
     * SplashPresenter's onFinish calls this, and it does nothing here.
     */
    @Override
    public void hideLoading() {
    }

    @Override
    public void toastShort(String message) {
    }

    @Override
    public void toastLong(String message) {
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        if (intent != null) {
            String body = intent.getStringExtra("body");
            try {
                // A null or malformed body, or a missing "extra" object, throws JSONException,
                // which is caught and logged.
                JSONObject jsonObject = new JSONObject(body);
                JSONObject getSubBean = jsonObject.getJSONObject("extra");
                String pushType = getSubBean.optString("notification_type");
                // optString gives an empty string for a missing type, so equals cannot throw;
                // types other than "1" are ignored.
                if (pushType.equals("1")) {
                    String content = getSubBean.optString("notification_url");
                    // With MainActivity present, the "/mail/main" route opens at once with type 1
                    // and the URL; greenChannel skips ARouter interceptors, and any pending click
                    // is cleared. Otherwise the URL is kept in AppConfig as a pending click.
                    if (AppManager.getAppManager().isAddActivity(MainActivity.class)) {
                        UMClickAgentUtils.onEvent(this, "mail_home_display", UMClickAgentUtils.BY_SOURCE, "推送-林舟信箱");
                        Bundle bundle = new Bundle();
                        bundle.putInt("type",Integer.parseInt(pushType));
                        bundle.putString("data",content);
                        ARouter.getInstance().build("/mail/main").with(bundle).greenChannel().navigation(this);
                        AppConfig.INSTANCE.setClickMessage(false,null);
                        return;
                    } else {
                        AppConfig.INSTANCE.setClickMessage(true,content);
                        return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
