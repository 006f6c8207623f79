/*
 * Contract for the identity-code screen. The model exposes credential entities as a Flowable of
 * Result, and the view receives the unwrapped list through getPapersType. The presenter declares
 * getPapersTypes and is typed to IdentityCodeActivity itself rather than to the View interface.
 */
package com.talrolor.credentials.ui.code;

import com.talrolor.credentials.bean.CredentialsEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.List;

public interface IdentityCodeContract {
    interface Model extends BaseModel {
        Flowable<Result<List<CredentialsEntity>>> getPapersType();
    }

    interface View extends BaseView {
        void getPapersType(List<CredentialsEntity> credentialsEntities);
    }

    abstract class Presenter extends BasePresenter<Model, IdentityCodeActivity> {
        abstract void getPapersTypes();
    }
}
