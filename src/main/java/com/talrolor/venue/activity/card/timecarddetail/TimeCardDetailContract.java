/*
 * MVP contract for the time card screen. The View receives the detail, QR status replies and poll
 * errors. The Model returns Flowables of Result wrapping each entity. The Presenter is typed to
 * that Model and to the concrete TimeCardDetailActivity, and declares the detail load and the QR
 * status poll.
 */
package com.talrolor.venue.activity.card.timecarddetail;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.venue.entity.FindQrcodeStatusEntity;
import com.talrolor.talrolor_playfreely.entity.TimeCardDetailEntity;

import io.reactivex.Flowable;

public interface TimeCardDetailContract {


     interface View extends BaseView {
        void timeCardsDetail(TimeCardDetailEntity data);

        void find_qrcode_status(FindQrcodeStatusEntity data);

        /**
         * Called by the presenter when a poll request fails or returns a null Result, while
         * polling is still active.
         */
        void qrcode_paycodeError();
    }

    interface Model extends BaseModel {
        Flowable<Result<TimeCardDetailEntity>> timeCardsDetail(int id);

        Flowable<Result<FindQrcodeStatusEntity>> find_qrcode_status(String qrcode_id, int card_id);

    }

    abstract class Presenter extends BasePresenter<Model, TimeCardDetailActivity> {

        abstract void timeCardsDetail(int id);

        abstract void find_qrcode_status(String qrcode_id, int card_id);
    }
}
