/*
 * Declares the roles for loading document types. The model returns a Flowable of TicketResult
 * typed with JsonArray, the presenter is bound to CredentialsActivity and converts the response,
 * and the view receives a list of BaseValueBean.
 */
package com.talrolor.ticket.ui.partners.credentials;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.bean.BaseValueBean;
import com.google.gson.JsonArray;

import io.reactivex.Flowable;

import java.util.List;

/**
 * <pre>
 *     desc   : 选择证件类型
 * </pre>
 */
public interface CredentialsContract {
    abstract class Presenter extends BasePresenter<CredentialsContract.Model,CredentialsActivity> {
       /**
        * The name differs from the model's getPapersType; this is the one the activity calls for
        * both the first load and refreshes.
        */
       abstract void getPapersTypes();
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<JsonArray>> getPapersType();
    }

    interface View extends com.talrolor.library.base.mvpframe.base.BaseView {
        void getPapersType(List<BaseValueBean> credentialsEntityList);
    }
}
