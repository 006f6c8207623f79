/*
 * Defines the three sides of the pay-code screen: the model returns RxJava Flowables of Result
 * wrappers, the presenter exposes the operations the activity starts, and the view receives each
 * outcome as a success or error callback. The presenter is typed to HomeQRCodeActivity itself
 * rather than to View. The calls form a loop: the presenter's get_qrcode leads to the view's
 * get_qrcode, which starts ind_qrcode_paycode, whose result arrives in qrcode_paycode.
 */
package com.talrolor.card.ui.homepay;

import com.talrolor.card.bean.CardBean;
import com.talrolor.card.bean.PayCodeBean;
import com.talrolor.card.bean.QRCodeBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

public interface HomeQRCodeContract {

    interface View extends BaseView {
        void get_qrcode(QRCodeBean qrCodeBean);

        void get_qrcode_error(String msg);

        void qrcode_paycode(PayCodeBean payCodeBean);

        void qrcode_paycodeError();

        void dzk_active_success(String msg);

        void dzk_active_Error(String msg);

        void get_myCard(List<CardBean> list);

        void get_initList(List<String> list);
    }

    interface Model extends BaseModel {
        Flowable<Result<JsonObject>> get_qrcode(String car_no);

        Flowable<Result<PayCodeBean>> find_qrcode_paycode(String card_no, String qrcode_id);

        Flowable<Result> dzk_active(String card_no, String id);

        Flowable<Result<JsonObject>> get_myCard();

    }

    abstract class Presenter extends BasePresenter<Model, HomeQRCodeActivity> {
        abstract void get_qrcode(String car_no);

        abstract void ind_qrcode_paycode(String card_no, String qrcode_id);

        abstract void dzk_active(String card_no, String id);

        abstract void get_myCard();

        /**
         * Receives the selected card's recharge flag and level code; the activity expects the
         * labels back through View.get_initList.
         */
        abstract void get_initList( int is_recharge, String card_level_code);

    }
}
