/*
 * Links the work list's MVP roles. The model returns the index as a Flowable of Result. The view
 * receives the unwrapped AudioIndexBean. The presenter takes the list id and is typed to the
 * concrete activity.
 */
package com.talrolor.audio.ui.list;

import com.talrolor.audio.bean.AudioIndexBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

public interface OpusListContract {

    interface Model extends BaseModel {
        Flowable<Result<AudioIndexBean>> getArticlesData(String id);
    }

    interface View extends BaseView {
        void getArticlesData(AudioIndexBean bean);
    }

    /**
     * The presenter's view is the concrete activity, whose lifecycle binding the presenter uses.
     */
    abstract class Presenter extends BasePresenter<Model, OpusListActivity> {
        abstract void getArticlesData(String id);

    }
}
