/*
 * Declares the three roles of the time-slot screen: a view that receives the slot list, a
 * presenter that asks for it by activity id and date, and a model that returns it as a Flowable of
 * Result.
 */
package com.talrolor.activities.ui.periodoftime;

import com.talrolor.activities.bean.PeriodoftimeEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.List;

public interface PeriodoftimeContract {

    interface View extends BaseView {

        /**
         * The list may be null when the server sends no data; the activity treats null as empty.
         */
        void periodoftime(List<PeriodoftimeEntity> list);

    }

    /**
     * Bound to the concrete activity because the implementation uses its lifecycle binding.
     */
    abstract class Presenter extends BasePresenter<Model, PeriodoftimeActivity> {
        /**
         * 时间段列表
         */
        abstract void periodoftime(int id, String date);

    }

    interface Model extends BaseModel {
        Flowable<Result<List<PeriodoftimeEntity>>> periodoftime(int id, String date);
    }
}
