/*
 * Declares the three MVP roles for the main screen. The Model returns each request as a Flowable
 * of a Result or TicketResult wrapper. The Presenter subscribes to those streams and turns them
 * into calls on the View, which receives the unwrapped data or a failure callback. The Presenter's
 * view type is MainActivity itself, so implementations can call that activity directly.
 */
package com.talrolor.cylato.ui.main;

import com.talrolor.cylato.model.CouponNumberBean;
import com.talrolor.cylato.model.HomeDialogEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.model.AdvertStartBean;
import com.talrolor.library.model.AreaBean;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.store.bean.CheckCodeEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public interface MainContract {

    /**
     * Callbacks the presenter invokes when a request completes; checkCodeFail and getAreaListFail
     * are the failure counterparts of checkCode and getAreaList.
     */
    interface View extends BaseView {

        void checkCode(CheckCodeEntity checkCodeEntity);

        void checkCodeFail();

        void save_open_door_records(boolean isRefresh);

        void getAreaList(List<AreaBean> list);

        void getAreaListFail();

        void getMeDatas(UserInfoEntity userInfoEntity);

        void downloadAdvert(List<AdvertStartBean> list);

        void get_home_dialog(HomeDialogEntity entity);
    }

    /**
     * Each method stands for one request; save_open_door_records is overloaded three times, and
     * the overloads differ both in arguments and in whether the reply is a Result or a
     * TicketResult.
     */
    interface Model extends BaseModel {

        Flowable<Result<CheckCodeEntity>> checkCode(int way, String text);

        Flowable<Result> save_open_door_records(String deviceId, String method, String direction, String facility_name);

        Flowable<TicketResult<UserInfoEntity>> getMeDatas(String token, String sign);

        Flowable<TicketResult<JsonObject>> save_open_door_records(String deviceNo, String houseNo, String type);

        Flowable<TicketResult<List<AdvertStartBean>>> getAdvertList();

        Flowable<TicketResult<JsonObject>> save_open_door_records(String device_id, int open_type);

        Flowable<TicketResult<List<AreaBean>>> getAreaList();

        Flowable<Result<HomeDialogEntity>> get_home_dialog();

        Flowable<TicketResult<CouponNumberBean>> getCouponNum();
    }

    /**
     * Parameterised with MainActivity rather than the View interface, which lets subclasses use
     * activity methods such as bindToLifecycle; getTabEntity builds tab data locally and makes no
     * request.
     */
    abstract class Presenter extends BasePresenter<Model, MainActivity> {
        abstract ArrayList<CustomTabEntity> getTabEntity();

        abstract void checkCode(int way, String text);

        abstract void getMeDatas(String token, String sign);

        abstract void save_open_door_records(String device_id, String house_no, String type);

        abstract void getAdvertList();

        abstract void save_open_door_records(String device_id, String method, String direction, String facility_name);

        abstract void save_open_door_records(String device_id, int open_type);

        abstract void getAreaList();

        abstract void get_home_dialog();

        abstract void getCouponNum();
    }
}
