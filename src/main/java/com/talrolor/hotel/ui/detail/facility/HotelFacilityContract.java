package com.talrolor.hotel.ui.detail.facility;

import com.talrolor.hotel.bean.HotelFacilityListBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Links the facility screen's view, presenter and model. The presenter takes a hotel id, gets an
 * RxJava stream of the facility list from the model, and hands the list to the view. Presenter is
 * typed to the concrete activity, not to the View interface.
 */
public interface HotelFacilityContract {
    interface View extends BaseView {
        void getFacilityList(List<HotelFacilityListBean> str);
    }
    abstract class Presenter extends BasePresenter<Model, HotelFacilityActivity> {
        abstract void getFacilityList(String str);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<List<HotelFacilityListBean>>> hotelFacilityDetails(String str);
    }
}
