/*
 * Ties together the view, model and presenter of the feature-images screen: the presenter gets a
 * request stream from the model and hands the records it yields to the view.
 */
package com.talrolor.venue.activity.characteristic;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.talrolor_playfreely.entity.CharacteristicImagesBean;

import io.reactivex.Flowable;

import java.util.List;

public interface CharacteristicImagesContract {

    interface View extends BaseView {
        void getCharacteristicImages(List<CharacteristicImagesBean> characteristicImagesBeans);
    }

    interface Model extends BaseModel {
        /**
         * Returns a stream that yields the list of image groups for the id it is given.
         */
        Flowable<TicketResult<List<CharacteristicImagesBean>>> getCharacteristicImages(String params);
    }

    /**
     * Typed to CharacteristicImagesActivity rather than the View interface, so the presenter's
     * mView is that activity.
     */
    abstract class Presenter extends BasePresenter<Model, CharacteristicImagesActivity> {

        abstract void getCharacteristicImages(String params);
    }

}
