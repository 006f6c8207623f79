/*
 * Defines the MVP contract for the record detail screen: the presenter asks the model for a
 * record's details and passes the result to the view.
 */
package com.talrolor.card.ui.record.detail;

import com.talrolor.card.bean.RecordBean;
import com.talrolor.card.bean.RecordDetailBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

public interface RecordDetailContract {

    interface View extends BaseView {
        void card_record_details(RecordDetailBean recordDetailBean);
    }


    interface Model extends BaseModel {

        Flowable<Result<RecordDetailBean>> one_card_record_details(RecordBean recordBean);
    }


    /**
     * The presenter's view type is RecordDetailActivity itself, not the View interface declared
     * above.
     */
    abstract class Presenter extends BasePresenter<Model, RecordDetailActivity> {
        abstract void one_card_record_details(RecordBean RecordBean);
    }

}
