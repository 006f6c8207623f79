/*
 * Defines the three MVP roles of the settings screen. The presenter builds the row list and asks
 * for the font-size flag. The model fetches that flag from the server, and the view is told the
 * answer.
 */
package com.talrolor.mine.ui.set;

import android.app.Activity;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.mine.bean.SettingBean;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

public interface SetContract {

    abstract class Presenter extends BasePresenter<Model,SettingActivity> {

        /**
         * 获取设置数据
         * @param settingBean
         * @throws Exception
         */
        abstract List<SettingBean> getSettingData(Activity context, SettingBean settingBean) throws Exception;

        abstract void getFontSizeShowStatus();
    }

    interface Model extends BaseModel {

        Flowable<TicketResult<JsonObject>> getFontSizeShowStatus();
    }

    interface View extends BaseView {

        /**
         * Receives true when the server reports that the font-size option should be offered.
         */
        void getFontSizeShowStatus(boolean flag);
    }

}
