/*
 * Defines the three roles of the credential-type screen. The Model returns the request as a
 * Flowable, the Presenter subscribes to it, and the View receives the list through getPapersType.
 * The Presenter is bound directly to CredentialsActivity as its view type.
 */
package com.talrolor.credentials;

import com.talrolor.credentials.bean.CredentialsEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.List;

public interface CredentialsContract {
    interface View extends BaseView {

        void getPapersType(List<CredentialsEntity> credentialsEntityList);

    }
    abstract class Presenter extends BasePresenter<Model,CredentialsActivity>{

        abstract void getPapersTypes();

    }
    interface Model extends BaseModel{

        Flowable<Result<List<CredentialsEntity>>> getPapersType();

    }
}
