/*
 * Links the bill list screen, its presenter and its model. The view asks for a page of a card's
 * bills by both card ids, and the model returns the raw JSON reply. The view then receives the
 * parsed records together with the page number that was requested.
 */
package com.talrolor.card.ui.record;

import com.talrolor.card.bean.RecordBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

/**
 * A card's bills, page by page.
 */
public interface RecordListContract {
    interface Model extends BaseModel {
        Flowable<Result<JsonObject>> card_record(String card_id, String lvyun_card_id, int page);
    }

    interface View extends BaseView {
        void card_record(List<RecordBean> list, int page);
    }

    /**
     * Bound to RecordListActivity itself, not just the View interface.
     */
    abstract class Presenter extends BasePresenter<Model, RecordListActivity> {
        abstract void card_record(String card_id, String lvyun_card_id, int page);
    }
}
