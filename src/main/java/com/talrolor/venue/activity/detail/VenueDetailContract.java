/*
 * Declares the three roles of the venue detail screen's MVP split. Model returns one Flowable per
 * request, each wrapping its payload in a TicketResult. Presenter takes the same arguments,
 * subscribes and reports the outcome to the screen. View receives one callback per outcome. The
 * presenter is typed to the concrete VenueDetailActivity rather than View, so that activity is
 * what it calls. Collecting and the park bus data each have a success and a failure callback.
 * Submitting an order returns the new order id or a message. The detail and the images have only a
 * success callback.
 */
package com.talrolor.venue.activity.detail;

import com.talrolor.bus.bean.ParkBusBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.talrolor_playfreely.entity.CharacteristicImagesBean;
import com.talrolor.venue.entity.DetailTagCommentBean;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyDetailEntity;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Ties the venue detail screen, its network model and presenter together: the detail, its tags and
 * comments, the feature images, collecting, and the park bus tickets sold at the venue.
 */
public interface VenueDetailContract {

    /**
     * Each method returns the request unstarted; nothing is sent until the presenter subscribes.
     */
    interface Model extends BaseModel {
        Flowable<TicketResult<PlayFreelyDetailEntity>> playFreelyDetails(String id);

        Flowable<TicketResult<DetailTagCommentBean>> detail_tag_comment(String id);

        Flowable<TicketResult<List<CharacteristicImagesBean>>> getCharacteristicImages(String venueId);

        /**
         * collecte_type 1 collects the venue, 2 takes it out of the collection.
         */
        Flowable<TicketResult> collect(String venueId, int collecte_type);

        Flowable<TicketResult<ParkBusBean>> getParkBusData(String venueId);

        Flowable<TicketResult<JsonObject>> submitOrder(String id, String num, String price);
    }

    interface View extends BaseView {
        void playFreelyDetails(PlayFreelyDetailEntity playFreelyDetailEntity);

        /**
         * Called with null when the request fails.
         */
        void detail_tag_comment(DetailTagCommentBean tag_commentBean);

        void collect();

        void collectFail();

        void getCharacteristicImages(List<CharacteristicImagesBean> bean);

        void getParkBusData(ParkBusBean parkBusBean);

        void getParkBusDataFail();

        /**
         * Receives the "order_id" string that the presenter reads out of the JSON reply.
         */
        void submitOrderSuccess(String order_id);

        void submitOrderFail(String msg);
    }

    abstract class Presenter extends BasePresenter<Model, VenueDetailActivity> {
        abstract void playFreelyDetails(String id);

        abstract void detail_tag_comment(String id);

        abstract void getCharacteristicImages(String venueId);

        abstract void collect(String venueId, int collecte_type);

        abstract void getParkBusData(String venueId);

        abstract void submitOrder(String id, String num, String price);
    }
}
