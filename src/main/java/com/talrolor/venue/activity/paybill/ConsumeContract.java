/*
 * Declares the instant-payment screen's roles: the model fetches a code's details and submits a
 * payment as Flowables of TicketResult, the view receives each decoded result, and the presenter
 * connects them.
 */
package com.talrolor.venue.activity.paybill;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.venue.activity.paybill.bean.QrcodeBean;
import com.talrolor.venue.entity.ConsumeBody;
import com.talrolor.talrolor_playfreely.entity.ConsumeEntity;

import io.reactivex.Flowable;

public interface ConsumeContract {

    interface Model extends BaseModel {
        Flowable<TicketResult<QrcodeBean>> get_qrcode_amount(String body);
        Flowable<TicketResult<ConsumeEntity>> consume(ConsumeBody againBody);
    }

    interface View extends BaseView {
        void consume(ConsumeEntity data);
        void get_qrcode_amount(QrcodeBean data);
    }


    /**
     * Bound to ConsumeActivity itself rather than the View interface; its package-private methods
     * are callable only within this package.
     */
    abstract class Presenter extends BasePresenter<Model, ConsumeActivity> {
        abstract void get_qrcode_amount(String body);
        abstract void consume(ConsumeBody againBody);
    }

}
