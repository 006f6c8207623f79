/*
 * Connects the three MVP roles of the nationality-code screen. The presenter is typed to this
 * model and NationalityActivity, the model returns the list as a Flowable of TicketResult, and the
 * view receives the loaded entries through getPapersType.
 */
package com.talrolor.credentials.ui.nationality;

import com.talrolor.credentials.bean.CredentialsBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

/**
 * 类描述：国籍代码选择
 */

public interface NationalityContract {

    abstract class Presenter extends BasePresenter<Model, NationalityActivity> {

        abstract void getPapersTypes();
    }

    interface Model extends BaseModel {

        Flowable<TicketResult<List<CredentialsBean>>> getPapersType();
    }

    interface View extends BaseView {

        void getPapersType(List<CredentialsBean> credentialsEntityList);
    }
}
