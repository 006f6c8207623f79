/*
 * MVP contract for the owner access screen: the model fetches house services for a property id,
 * the presenter drives that request, and the view receives the parsed HouseInfoBean.
 */
package com.talrolor.identity.ui.owner;

import com.talrolor.identity.bean.HouseInfoBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public interface OwnerAccessContract {
    interface Model extends BaseModel {
        Flowable<TicketResult<HouseInfoBean>> house_service(String data);
    }

    interface View extends BaseView {
        void get_house_service(HouseInfoBean data);
    }

    /**
     * The presenter's view type is the concrete OwnerAccessActivity.
     */
    abstract class Presenter extends BasePresenter<Model, OwnerAccessActivity> {
        abstract void get_house_service(String data);
    }
}
