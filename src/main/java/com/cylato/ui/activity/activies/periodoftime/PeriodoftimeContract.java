/*
 * Ties the slot screen's model, view and presenter to one call, periodoftime, keyed by activity id
 * and date. The presenter is typed to PeriodoftimeActivity itself, so it can use that class's
 * lifecycle binding.
 */
package com.cylato.ui.activity.activies.periodoftime;

import com.cylato.entity.PeriodoftimeEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

import java.util.List;

public interface PeriodoftimeContract {
    interface Model extends BaseModel {
        /**
         * Returns a stream of one server Result wrapping the day entries for the activity and
         * date.
         */
        Flowable<Result<List<PeriodoftimeEntity>>> periodoftime(int activitiesId,String date);
    }

    interface View extends BaseView {
        void periodoftime(List<PeriodoftimeEntity> periodoftimeEntities);
    }

    abstract class Presenter extends BasePresenter<Model, PeriodoftimeActivity> {
        abstract void periodoftime(int activitiesId,String date);
    }
}
