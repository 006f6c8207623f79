/*
 * Declares the roles of the house card screen: a model returning the card as a Flowable of Result,
 * a view receiving the unwrapped bean, and a presenter bound to HousingManageActivity that starts
 * the query for one house identifier.
 */
package com.talrolor.identity.ui.housing;

import com.talrolor.identity.bean.HousingManageBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

public interface HousingManageContract {
    interface Model extends BaseModel {
        Flowable<Result<HousingManageBean>> housingManage(String houseIdentify);
    }

    interface View extends BaseView {
        void housingManage(HousingManageBean housingManage);
    }

    abstract class Presenter extends BasePresenter<HousingManageContract.Model, HousingManageActivity> {
        /**
         * 查询房屋信息
         */
        abstract void housingManage(String houseIdentify);
    }
}
