/*
 * Builds each main-screen request by getting a Retrofit proxy of HomeApi from one of two network
 * singletons and composing RxSchedulerHelper's scheduler transformer onto the returned Flowable.
 * Calls made through Networks reply with a Result wrapper, and calls made through TicketNetWork
 * reply with a TicketResult, which is why the contract's return types differ from method to
 * method. No state is held between calls.
 */
package com.talrolor.cylato.ui.main;

import com.talrolor.cylato.api.HomeApi;
import com.talrolor.cylato.model.CouponNumberBean;
import com.talrolor.cylato.model.HomeDialogEntity;
import com.talrolor.cylato.model.KeyOpenPost;
import com.talrolor.cylato.model.OpenDoorPost;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.library.model.AdvertStartBean;
import com.talrolor.library.model.AreaBean;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.store.bean.CheckCodeEntity;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

public class MainModel implements MainContract.Model {
    @Override
    public Flowable<Result<CheckCodeEntity>> checkCode(int scan_type, String params) {

        // Passes scan_type and params unchanged as the two arguments of HomeApi's checkCode.
        return Networks.getInstance()
                .configRetrofit(HomeApi.class)
                .checkCode(scan_type, params)
                .compose(RxSchedulerHelper.<Result<CheckCodeEntity>>getScheduler());


    }

    @Override
    public Flowable<TicketResult<UserInfoEntity>> getMeDatas(String token, String sign) {
        // Goes through TicketNetWork, so the reply arrives wrapped in TicketResult rather than
        // Result.
        return TicketNetWork.getInstance().configRetrofit(HomeApi.class)
                .getMeDatas(token, sign)
                .compose(RxSchedulerHelper.<TicketResult<UserInfoEntity>>getScheduler());
    }

    /**
     * The four strings go to HomeApi as separate arguments; this is the only overload routed
     * through Networks, and it returns an untyped Result.
     */
    @Override
    public Flowable<Result> save_open_door_records(String device_id, String house_no, String type, String facility_name) {
        return Networks.getInstance()
                .configRetrofit(HomeApi.class)
                .save_open_door_records(device_id, house_no, type, facility_name)
                .compose(RxSchedulerHelper.<Result>getScheduler());
    }

    @Override
    public Flowable<TicketResult<JsonObject>> save_open_door_records(String device_id, String house_no, String type) {
        // Packs the three values into one OpenDoorPost object instead of passing them as separate
        // arguments.
        return TicketNetWork.getInstance()
                .configRetrofit(HomeApi.class)
                .save_open_door_records(new OpenDoorPost(device_id, house_no, type))
                .compose(RxSchedulerHelper.<TicketResult<JsonObject>>getScheduler());
    }

    @Override
    public Flowable<TicketResult<List<AdvertStartBean>>> getAdvertList() {
        return TicketNetWork.getInstance()
                .configRetrofit(HomeApi.class)
                .getAdvertList()
                .compose(RxSchedulerHelper.<TicketResult<List<AdvertStartBean>>>getScheduler());
    }

    @Override
    public Flowable<TicketResult<JsonObject>> save_open_door_records(String device_id, int open_type) {

        // Calls the same HomeApi method name as the three-argument overload, but the body is a
        // KeyOpenPost built from the device id and the integer open type.
        return TicketNetWork.getInstance()
                .configRetrofit(HomeApi.class)
                .save_open_door_records(new KeyOpenPost(device_id, open_type))
                .compose(RxSchedulerHelper.<TicketResult<JsonObject>>getScheduler());
    }

    @Override
    public Flowable<Result<HomeDialogEntity>> get_home_dialog() {
        // Routed through Networks, so the dialog data comes back in a Result wrapper.
        return Networks.getInstance()
                .configRetrofit(HomeApi.class)
                .get_home_dialog()
                .compose(RxSchedulerHelper.<Result<HomeDialogEntity>>getScheduler());
    }

    @Override
    public Flowable<TicketResult<CouponNumberBean>> getCouponNum() {
        // Exposed as getCouponNum but backed by HomeApi's get_coupon_count call.
        return TicketNetWork.getInstance()
                .configRetrofit(HomeApi.class)
                .get_coupon_count()
                .compose(RxSchedulerHelper.<TicketResult<CouponNumberBean>>getScheduler());
    }

    @Override
    public Flowable<TicketResult<List<AreaBean>>> getAreaList() {
        // This is the only request that passes a second argument, "1.1", to configRetrofit; every
        // other call uses the single-argument form.
        return TicketNetWork.getInstance()
                .configRetrofit(HomeApi.class,"1.1")
                .getAreaList()
                .compose(RxSchedulerHelper.<TicketResult<List<AreaBean>>>getScheduler());
    }

}
