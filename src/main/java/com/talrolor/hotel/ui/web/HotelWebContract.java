/*
 * Defines the view, model and presenter contract for the web page screen: the model returns the
 * response stream, the presenter requests it and the view receives the URL string.
 */
package com.talrolor.hotel.ui.web;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

public interface HotelWebContract {

    interface View extends BaseView {
        /**
         * 获取地热云易宿首页H5地址
         *
         * @param url
         */
        void getEasbnbH5Url(String url);
    }

    interface Model extends BaseModel {
        /***
         * 获取地热云易宿首页H5地址
         * @return
         */
        Flowable<TicketResult<JsonObject>> getEasbnbH5Url();
    }

    /**
     * Typed to HotelWebActivity rather than View, so presenter code can call activity methods such
     * as bindToLifecycle directly.
     */
    abstract class Presenter extends BasePresenter<HotelWebContract.Model, HotelWebActivity> {

        /***
         * 获取地热云易宿首页H5地址
         */
        abstract void getEasbnbH5Url();


    }
}
