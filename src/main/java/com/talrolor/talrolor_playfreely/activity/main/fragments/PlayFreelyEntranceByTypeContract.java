/*
 * Declares the three roles of the by-type list screen: the presenter takes an integer type, asks
 * the model for a Flowable of Result-wrapped PlayFreelyListEntity lists, and hands the unwrapped
 * list to the view's playFreelyLists.
 */
package com.talrolor.talrolor_playfreely.activity.main.fragments;

import com.talrolor.talrolor_playfreely.entity.PlayFreelyListEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.List;

public interface PlayFreelyEntranceByTypeContract {
    interface View extends BaseView {

        void playFreelyLists(List<PlayFreelyListEntity> data);
    }

    interface Model extends BaseModel {

        Flowable<Result<List<PlayFreelyListEntity>>> playFreelyLists(int type);
    }

    /**
     * Bound to the concrete PlayFreelyEntranceFragment rather than to the View interface.
     */
    abstract class Presenter extends BasePresenter<Model, PlayFreelyEntranceFragment> {

        abstract void playFreelyLists(int type);
    }
}
