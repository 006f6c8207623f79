/*
 * Builds the settings rows and passes the server's font-size flag on to the screen. Rows come from
 * the setting string array, and each shows an arrow by default. The cache row carries the computed
 * cache size instead, and an optional extra row is appended last. The font-size request goes
 * through the model and calls the view only on a successful response that has records.
 */
package com.talrolor.mine.ui.set;

import android.app.Activity;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.library.utils.CleanDataUtils;
import com.talrolor.mine.R;
import com.talrolor.mine.bean.SettingBean;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SetPresenter extends SetContract.Presenter {

    @Override
    public List<SettingBean> getSettingData(Activity context,SettingBean settingBean) throws Exception {
        List<SettingBean> data = new ArrayList<>();
        // Row order follows the string array, and the activity's position switch depends on that
        // order.
        String[] strings = Utils.getApp().getResources().getStringArray(R.array.setting);
        List<String> stringList = Arrays.asList(strings);
        for (int i = 0; i < stringList.size(); i++) {
            SettingBean bean = new SettingBean();
            bean.setName(stringList.get(i));
            bean.setShow(true);
            // the cache entry shows its current size instead of an arrow
            if(i==5) {
                bean.setShow(false);
                bean.setValue(CleanDataUtils.getTotalCacheSize(Utils.getApp()));
            }
            data.add(bean);
        }
        // The caller passes the font-size row here when rebuilding, so the row survives a refresh;
        // null adds nothing.
        if(settingBean!=null) {
            data.add(settingBean);
        }
        return data;
    }

    @Override
    void getFontSizeShowStatus() {
        if (mModel != null) {
            // bindToLifecycle ties the subscription to the screen's lifecycle, so the callback is
            // dropped once the screen goes away.
            mModel.getFontSizeShowStatus().compose(mView.bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult<JsonObject>>() {
                @Override
                protected void onSuccess(TicketResult<JsonObject> data) {
                    if (mView != null) {
                        if (data.getData().getRecords()==null) {
                            return;
                        }
                        // For example, showStatus 1 shows the font-size row, while 0 or any other
                        // value sends false and nothing is added.
                        int showStatus = data.getData().getRecords().get("showStatus").getAsInt();
                        if (showStatus == 1) {
                            mView.getFontSizeShowStatus(true);
                        }else {
                            mView.getFontSizeShowStatus(false);
                        }
                    }
                }

                @Override
                protected void onFail(NetException e) {

                }

                @Override
                protected void onFinish() {

                }
            });
        }
    }
}
