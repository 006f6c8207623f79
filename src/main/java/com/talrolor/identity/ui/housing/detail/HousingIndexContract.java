/*
 * Declares the tab screen's roles: a model returning the tab list as a Flowable of Result, a view
 * receiving the unwrapped list, and a presenter bound to HousingIndexActivity that starts the
 * fetch with no arguments.
 */
package com.talrolor.identity.ui.housing.detail;

import com.talrolor.identity.bean.HousingTabBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.List;

public interface HousingIndexContract {
    interface Model extends BaseModel {
        Flowable<Result<List<HousingTabBean>>> getTabList();
    }

    interface View extends BaseView {
        void getTabList(List<HousingTabBean> tabs);
    }

    abstract class Presenter extends BasePresenter<HousingIndexContract.Model, HousingIndexActivity> {
        abstract void getTabList();
    }
}
