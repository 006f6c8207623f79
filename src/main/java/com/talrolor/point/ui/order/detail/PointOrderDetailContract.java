/*
 * Declares the MVP contract for the order detail screen. The presenter loads an order by id and
 * checks a QR code's status, the model returns both as Flowables of TicketResult, and the view
 * receives the detail, a QR status or a QR check failure code.
 */
package com.talrolor.point.ui.order.detail;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.point.bean.PointStoreOrderDetailBean;
import com.talrolor.point.bean.QrCodeBean;

import io.reactivex.Flowable;

public interface PointOrderDetailContract {

    abstract class Presenter extends BasePresenter<Model, PointOrderDetailActivity> {
        abstract void getPointOrderDetail(String id);

        /**
         * Takes the QR code value to check, not the order id.
         */
        abstract void verifyQrcodeStatus(String qrcodeCode);
    }


    interface Model extends BaseModel {
        Flowable<TicketResult<PointStoreOrderDetailBean>> getPointOrderDetail(String id);
        Flowable<TicketResult<QrCodeBean>> verifyQrcodeStatus(String qrcodeCode);
    }

    interface View extends BaseView {
        void getPointOrderDetail(PointStoreOrderDetailBean bean);
        /**
         * Receives the latest status for a QR code check.
         */
        void verifyQrcodeStatus(QrCodeBean bean);
        /**
         * Receives an int code when a QR status check fails.
         */
        void verifyQrcodeStatusFail(int code);
    }
}
