/*
 * Sets out the MVP contract for the category play list. The fragment asks the presenter for a
 * page, the presenter reads it from the model as a Flowable, and the result goes back to the view
 * as either a first page or an appended page.
 */
package com.talrolor.talrolor_playfreely.activity.classify;

import com.talrolor.talrolor_playfreely.entity.PlayFreelyListEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.List;

public interface ClassContract {

    abstract class Presenter extends BasePresenter<Model, ClassifyFragment> {

        abstract void playFreelyList(int id, int place, String longitude, String latitude,int page);
    }

    interface Model extends BaseModel {
        Flowable<Result<List<PlayFreelyListEntity>>> playFreelyList(int id, int place, String longitude, String latitude, int page);
    }

    interface View extends BaseView {

        void playFreelyList(List<PlayFreelyListEntity> result);

        /**
         * Receives every page after the first, to be added below the rows already shown.
         */
        void playListLoadMore(List<PlayFreelyListEntity> result);

    }
}
