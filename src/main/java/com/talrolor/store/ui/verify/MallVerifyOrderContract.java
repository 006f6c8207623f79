/*
 * Declares the MVP contract for order confirmation. The model returns server results as Flowable
 * values for verifying an order and for creating one. The presenter drives both calls for
 * MallVerifyOrderActivity, and the view receives either the parsed data or a code and message on
 * failure.
 */
package com.talrolor.store.ui.verify;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.store.bean.ConfirmOrderBody;
import com.talrolor.store.bean.MallCreateOrderBody;
import com.talrolor.store.bean.MallOrderResult;
import com.talrolor.store.bean.MallVerifyBodyEntity;

import io.reactivex.Flowable;

public interface MallVerifyOrderContract {
    interface Model extends BaseModel {
        /**
         * Verification takes the editable request body, and its result feeds View.mallVerify.
         */
        Flowable<TicketResult<MallVerifyBodyEntity>> mallVerify(ConfirmOrderBody confirmOrderBody);
        Flowable<TicketResult<MallOrderResult>> mallCreateOrder(MallCreateOrderBody confirmOrderBody);

    }

    interface View extends BaseView {
        void mallVerify(MallVerifyBodyEntity data);
        void mallCreateOrder(MallOrderResult data);
        /**
         * Each failure callback carries the server code, so the view can choose between retrying
         * and closing.
         */
        void verifyFail(int code,String message);
        void mallCreateOrderFail(int code,String message);


    }

    abstract class Presenter extends BasePresenter<Model,MallVerifyOrderActivity> {

        abstract void mallVerify(ConfirmOrderBody confirmOrderBody);
        abstract void mallCreateOrder(MallCreateOrderBody confirmOrderBody);

    }
}
