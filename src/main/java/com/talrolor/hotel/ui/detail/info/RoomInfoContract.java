package com.talrolor.hotel.ui.detail.info;

import com.talrolor.hotel.bean.HotelRoomInfoBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

/**
 * Links the room details screen. The presenter takes a hotel id and a room id, the model returns
 * an RxJava stream of that room's info, and the view receives one HotelRoomInfoBean. The presenter
 * is typed to the concrete activity.
 */
public interface RoomInfoContract {
    interface View extends BaseView {
        void getRoomInfoData(HotelRoomInfoBean infoBean);
    }
    abstract class Presenter extends BasePresenter<Model, RoomInfoActivity> {
       abstract void getRoomInfoData(String str,String str2);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<HotelRoomInfoBean>> getRoomDetails(String str,String str2);

    }
}
