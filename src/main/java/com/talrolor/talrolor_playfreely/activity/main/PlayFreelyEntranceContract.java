/*
 * Declares the MVP roles for a main screen that loads a list of menu categories and a list of
 * entries for a given integer id. The view has a success callback and a failure callback for each
 * request. Only the category failure also receives an error code. The presenter is typed to
 * PlayFreelyMainFragment so it can bind requests to that fragment's lifecycle.
 */
package com.talrolor.talrolor_playfreely.activity.main;

import com.talrolor.talrolor_playfreely.entity.MenuEntity;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyListEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.List;

public interface PlayFreelyEntranceContract {


    interface Model extends BaseModel {

        Flowable<Result<List<MenuEntity>>> playFreelyTypes();//类别

        Flowable<Result<List<PlayFreelyListEntity>>> playFreelyLists(int id);//列表
    }

    interface View extends BaseView {

        void playFreelyTypes(List<MenuEntity> menuEntityList);
        /**
         * code receives NetError.getType() from the presenter, not an HTTP status.
         */
        void playFreelyTypesFail(int code,String msg);

        void playFreelyList(List<PlayFreelyListEntity> playFreelyListEntityList);
        void playFreelyListFail(String msg);

    }

    /**
     * Tied to PlayFreelyMainFragment, whose lifecycle binding the presenter uses.
     */
    abstract class Presenter extends BasePresenter<Model, PlayFreelyMainFragment> {


        abstract void playFreelyTypes();

        abstract void playFreelyList(int id);

    }

}
