/*
 * Declares the model, view and presenter contract for the main screen: the model returns
 * Result-wrapped Flowables for the version check and API URL lookup, the presenter takes the same
 * type and version arguments, and the view receives the unwrapped entities; the presenter is bound
 * to MainActivity as its concrete view.
 */
package com.cylato;

import com.cylato.entity.ApiEntity;
import com.cylato.entity.CheckCodeEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

public interface MainContract {


    interface Model extends BaseModel {

        Flowable<Result<CheckCodeEntity>> checkCode(int type, String version_code);

        Flowable<Result<ApiEntity>> apiUrl(int type, String version_code);

    }

    interface View extends BaseView {

        void checkCode(CheckCodeEntity body);

        void apiUrl(ApiEntity body);



    }

    abstract class Presenter extends BasePresenter<Model, MainActivity> {
        abstract void checkCode(int type, String version_code);

        abstract void apiUrl(int type, String version_code);


    }
}
