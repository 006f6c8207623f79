/*
 * Declares the contract for the QR payment screen. Model returns Flowables that fetch a code,
 * check whether a code was paid and activate a card. View has one success and one error callback
 * for each of these requests. Presenter binds them, typed to the concrete QRCodeActivity rather
 * than to View.
 */
package com.talrolor.card.ui.qrcode;

import com.talrolor.card.bean.PayCodeBean;
import com.talrolor.card.bean.QRCodeBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

public interface QRCodeContract {


    interface Model extends BaseModel {

        /*
         获取二维码
          */
        Flowable<Result<JsonObject>> get_qrcode(String cardNo);

        /*
        判断是否支付
         */
        Flowable<Result<PayCodeBean>> find_qrcode_paycode(String cardNo, String qrcode_id);


        /*
        激活电子卡
         */
        Flowable<Result> dzk_active(String cardNo, String id);
    }

    interface View extends BaseView {


        /**
         * Receives the code already converted from raw JSON, or only the failure message.
         */
        void get_qrcode(QRCodeBean qrCodeBean);

        void get_qrcode_error(String json);

        /**
         * Called for each poll reply while the poll is active, so it may run many times for one
         * code.
         */
        void qrcode_paycode(PayCodeBean paycode);

        void qrcode_paycodeError();


        void dzk_active_success(String json);

        void dzk_active_Error(String json);

    }


    /**
     * The view type is QRCodeActivity itself, not the View interface above.
     */
    abstract class Presenter extends BasePresenter<Model, QRCodeActivity> {

        abstract void get_qrcode(String cardNo);

        /**
         * Unlike the other two calls, this one starts a repeating check that runs until it is
         * unsubscribed.
         */
        abstract void ind_qrcode_paycode(String card_no, String qrcode_id);

        abstract void dzk_active(String cardNo, String id);
    }
}
