/*
 * MVP contract for the country picker. The model fetches a Flowable of TicketResult holding
 * country groups for a given type, and the presenter drives that request. The view receives the
 * unwrapped group list through getCountryCodeAndPhoneCode, and the presenter is typed to
 * CountryActivity directly.
 */
package com.talrolor.credentials.ui.country;

import com.talrolor.credentials.bean.CountryCodeBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public interface CountryContract {

    interface View extends BaseView {
        void getCountryCodeAndPhoneCode(List<CountryCodeBean> countryCodeBeans);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<List<CountryCodeBean>>> getCountryCodeAndPhoneCode(int type);
    }

    abstract class Presenter extends BasePresenter<Model, CountryActivity> {
        abstract void getCountryCodeAndPhoneCode(int type);
    }
}
