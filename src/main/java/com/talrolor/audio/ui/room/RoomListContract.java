/*
 * Ties the room audio guide's MVP parts together: the model returns the index request as a
 * Flowable, the presenter drives it, and the view receives the AudioIndexBean. The presenter's
 * view type is RoomLisActivity itself rather than the View interface.
 */
package com.talrolor.audio.ui.room;

import com.talrolor.audio.bean.AudioIndexBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

public interface RoomListContract {

    interface Model extends BaseModel {
        Flowable<Result<AudioIndexBean>> getIndexData(String roomId);
    }

    interface View extends BaseView {
        void getIndexData(AudioIndexBean bean);
    }

    abstract class Presenter extends BasePresenter<Model, RoomLisActivity> {

        abstract void getIndexData(String roomId);
    }
}
