/*
 * Declares the three roles of the pay-record screen: the view callbacks that the presenter calls
 * with results, the model that returns a Flowable for one page of records, and the presenter,
 * which is bound to RecordListActivity as its view.
 */
package com.talrolor.identity.ui.record;

import com.talrolor.identity.bean.RecordBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public interface RecordListContract {

    interface View extends BaseView {
        void queryPayRecord(List<RecordBean> records);

        /**
         * Called when the first page fails. Failures on later pages go to toastShort instead.
         */
        void listFail();

        void queryPayRecordLoadMore(List<RecordBean> records);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<List<RecordBean>>> queryPayRecord(String identityId, int page, int size);

    }

    abstract class Presenter extends BasePresenter<Model, RecordListActivity> {

        abstract void queryPayRecord(String identityId, int page, int size);
    }
}
