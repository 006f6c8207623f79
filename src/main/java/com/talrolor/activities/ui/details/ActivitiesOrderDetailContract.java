/*
 * Declares the MVP contract for the activity order detail screen. The Model returns RxJava
 * Flowables of Result-wrapped server data for five operations: loading an order, cancelling it,
 * deleting it, fetching refund rules and fetching one member's QR code. The View receives each
 * outcome through a callback of the same name. The Presenter, typed to
 * ActivitiesOrderDetailActivity, takes the ids and links one model call to one view callback.
 */
package com.talrolor.activities.ui.details;

import com.cylato.entity.ActivitiesOrderRefundRulesEntity;
import com.talrolor.activities.bean.ActivitiesOrdersDetailEntity;
import com.talrolor.activities.bean.QrcodeUrlsBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

public interface ActivitiesOrderDetailContract {
    interface Model extends BaseModel {
        Flowable<Result<ActivitiesOrdersDetailEntity>> activitiesOrderDetail(int order_id);

        /**
         * Cancel and delete return a raw Result with no payload type, so their view callbacks take
         * no arguments.
         */
        Flowable<Result> activitiesCancelOrders(int act_order_id);

        Flowable<Result> activitiesDeleteOrders(int act_order_id);

        Flowable<Result<ActivitiesOrderRefundRulesEntity>> activitiesOrderRefundRules(int order_id);

        Flowable<Result<QrcodeUrlsBean>> get_member_one_qrcode(int order_id, int order_member_id, int qrcode_type);
    }

    interface View extends BaseView {
        void activitiesOrderDetail(ActivitiesOrdersDetailEntity activitiesOrdersDetailEntity);

        void activitiesCancelOrders();

        void activitiesDeleteOrders();

        void activitiesOrderRefundRules(ActivitiesOrderRefundRulesEntity activitiesOrderRefundRulesEntity);

        void get_member_one_qrcode(QrcodeUrlsBean qrcodeUrlsBean);
    }

    abstract class Presenter extends BasePresenter<Model, ActivitiesOrderDetailActivity> {
        abstract void activitiesOrderDetail(int order_id);

        abstract void activitiesCancelOrders(int act_order_id);

        abstract void activitiesDeleteOrders(int act_order_id);

        abstract void activitiesOrderRefundRules(int order_id);

        abstract void get_member_one_qrcode(int order_id, int order_member_id, int qrcode_type);
    }
}
