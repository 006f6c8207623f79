/*
 * Defines the three recharge MVP roles. The View receives the amount list and the created charge.
 * The Model returns Flowables for creating a charge and for reporting it paid. The Presenter is
 * typed to RechargeActivity itself, so it can call activity methods such as bindToLifecycle on its
 * view.
 */
package com.talrolor.card.ui.recharge;

import com.talrolor.card.bean.CardRechargePostBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

public interface RechargeContract {


    interface View extends BaseView {

        void initRechargeData(List<String> data);

        /**
         * msg is the server message, and charge is the response data as JSON text that the payment
         * screen consumes.
         */
        void card_charge(String msg, String charge);
    }


    interface Model extends BaseModel {

        /**
         * Callers subscribe to the returned Flowable, which carries the charge object in the
         * Result's data.
         */
        Flowable<Result<JsonObject>> card_charge(CardRechargePostBean bean);
        Flowable<Result> orderPaying(String order_no);//通知后台充值已完成
    }


    /**
     * The presenter is tied to RechargeActivity itself.
     */
    abstract class Presenter extends BasePresenter<RechargeContract.Model, RechargeActivity> {

        abstract void initRechargeData(boolean isDZK);//初始化充值面额

        abstract void card_charge(CardRechargePostBean bean);//充值

        abstract void orderPaying(String order_no);//通知后台充值已完成
    }
}
