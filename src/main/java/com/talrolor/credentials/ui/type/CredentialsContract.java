/*
 * Connects the three MVP roles of the credential-type screen. The presenter is typed to this model
 * and CredentialsActivity, the model returns the types as a Flowable of Result, and the view
 * receives the loaded list through getPapersType.
 */
package com.talrolor.credentials.ui.type;

import com.talrolor.credentials.bean.CredentialsEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.List;

public interface CredentialsContract {

    abstract class Presenter extends BasePresenter<Model,CredentialsActivity> {

        abstract void getPapersTypes();
    }

    interface Model extends BaseModel {

        Flowable<Result<List<CredentialsEntity>>> getPapersType();
    }

    interface View extends BaseView {

        void getPapersType(List<CredentialsEntity> credentialsEntityList);
    }
}
