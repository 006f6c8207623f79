/*
 * Ties the settings screen's view, model and presenter types together; the presenter is bound to
 * SettingActivity and must supply the list of settings rows.
 */
package com.talrolor.set.ui.set;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.mine.bean.SettingBean;

import java.util.List;

public interface SetContract {
    interface View extends BaseView {


    }

    interface Model extends BaseModel {

    }

    abstract class Presenter extends BasePresenter<Model, SettingActivity> {
        abstract List<SettingBean> getSettingData() throws Exception;
    }


}
