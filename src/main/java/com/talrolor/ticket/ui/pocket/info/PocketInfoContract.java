/*
 * Declares the MVP contract for the pocket detail screen: the presenter and the model declare the
 * same three operations (load a pocket, check QR status, delete its order), and the model returns
 * each one as an RxJava Flowable of TicketResult.
 */
package com.talrolor.ticket.ui.pocket.info;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.bean.QrCodeBean;
import com.talrolor.ticket.bean.TicketPocketInfoBean;

import io.reactivex.Flowable;

public interface PocketInfoContract {

    /**
     * Typed to PocketInfoActivity itself, so it can reach that activity's members as well as the
     * View callbacks.
     */
    abstract class Presenter extends BasePresenter<Model, PocketInfoActivity> {
        abstract void getTicketPocketInfo(String pocketId);
        abstract void verifyQrcodeStatus(String qrcodeId);
        abstract void deleteOrder(String orderId);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<TicketPocketInfoBean>> getTicketPocketInfo(String pocketId);
        Flowable<TicketResult<QrCodeBean>> verifyQrcodeStatus(String qrcodeId);
        Flowable<TicketResult> deleteOrder(String orderId);
    }

    interface View extends BaseView {
        void getTicketPocketInfo(TicketPocketInfoBean pocketInfoBean);
        void verifyQrcodeStatus(QrCodeBean bean);
        /**
         * Receives the failure code from a status check, which the activity compares with the
         * token-invalid code.
         */
        void verifyQrcodeStatusFail(int code);
        void deleteSuccess();
        void deleteFail(String message);
    }
}
