/*
 * Declares the MVP contract for the classified venue list. The model returns Flowable requests for
 * one page of venues and for the venue type data. The view receives the first page, each later
 * page, and the type bean. The presenter is bound to this model, with ClassifyFragment as its view
 * type.
 */
package com.talrolor.venue.activity.classify;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.model.VenueEntity;
import com.talrolor.library.model.VenueTypeBean;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public interface ClassContract {


    interface Model extends BaseModel {

        /**
         * Takes the location, the page number and the filter strings, and returns the request as a
         * Flowable of a wrapped venue list.
         */
        Flowable<TicketResult<List<VenueEntity>>> playFreelyList(int id, double longitude, double latitude, int page, String range, String category_type,
                                                                 String area, String key, String category_type_son);

        Flowable<TicketResult<VenueTypeBean>> getVenueType(String id);

    }

    interface View extends BaseView {

        /**
         * Receives the records of the first page, while playListLoadMore receives those of every
         * later page.
         */
        void playFreelyList(List<VenueEntity> data);

        void playListLoadMore(List<VenueEntity> data);

        void getVenueType(VenueTypeBean bean);

    }


    abstract class Presenter extends BasePresenter<ClassContract.Model,ClassifyFragment> {


        abstract void playFreelyList(int id, double longitude, double latitude, int page, String range, String category_type,
                                     String area, String key, String category_type_son);

        abstract void getVenueType(String id);

    }
}
