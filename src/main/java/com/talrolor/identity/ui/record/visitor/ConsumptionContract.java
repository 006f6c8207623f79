/*
 * Defines the roles of the visitor consumption screen. The view receives the identity list for
 * selection and pages of records. The model offers one Flowable for the identity list and one for
 * a page of a visitor's pay records. The presenter is bound to ConsumptionActivity as its view.
 */
package com.talrolor.identity.ui.record.visitor;

import com.talrolor.identity.bean.IdentityBean;
import com.talrolor.identity.bean.RecordBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public interface ConsumptionContract {

    interface View extends BaseView {

        void getVisitorIdentity(List<IdentityBean.Identity> list);
        void queryPayRecord(List<RecordBean> records);
        void listFail();
        void queryPayRecordLoadMore(List<RecordBean> records);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<List<IdentityBean.Identity>>> getVisitorIdentity();

        Flowable<TicketResult<List<RecordBean>>> queryPayRecord(String identityId, int page, int size);
    }

    abstract class Presenter extends BasePresenter<Model, ConsumptionActivity> {
        abstract void getVisitorIdentity();

        abstract void queryPayRecord(String s, int page, int pageSize);
    }
}
