/*
 * Declares the MVP contract for the hall list screen. The view receives an AudioIndexBean, and the
 * model returns a TicketResult stream for a hall id. The presenter binds that model to
 * RoomLisActivity and exposes a request method that takes the id.
 */
package com.talrolor.venue.activity.audio.room;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.venue.activity.audio.bean.AudioIndexBean;

import io.reactivex.Flowable;

public interface RoomListContract {

    interface View extends BaseView {
        void getIndexData(AudioIndexBean bean );
    }


    interface Model extends BaseModel{
        Flowable<TicketResult<AudioIndexBean>> getIndexData(String id );
    }

    abstract class Presenter extends BasePresenter<Model, RoomLisActivity>{
        abstract void getIndexData(String id );
    }
}
