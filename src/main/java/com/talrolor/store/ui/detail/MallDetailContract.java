/*
 * Declares the MVP roles for the mall detail screen. Model returns Flowables of TicketResult for
 * four requests: details, collection, create cart and verify. Presenter exposes a matching call
 * for each and is typed to Model and MallDetailActivity. View receives the unwrapped results, with
 * separate fail callbacks for collection, cart and verify.
 */
package com.talrolor.store.ui.detail;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.store.bean.ConfirmOrderBody;
import com.talrolor.store.bean.MallAttrsEntity;
import com.talrolor.store.bean.MallEntity;
import com.talrolor.store.bean.MallVerifyBodyEntity;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

public interface MallDetailContract {
    /**
     * Each abstract call starts a request and reports back through View; none of them returns a
     * value.
     */
    abstract class Presenter extends BasePresenter<Model, MallDetailActivity> {
        abstract void mallDetails(String id);

        abstract void mallCollection(String id, int collectType);

        abstract void mallCreateCart(MallAttrsEntity attrsEntity);

        abstract void mallVerify(ConfirmOrderBody entity);
    }

    /**
     * Each method builds one request and returns it as a Flowable, without subscribing.
     */
    interface Model extends BaseModel {
        Flowable<TicketResult<MallEntity>> mallDetails(String id);

        Flowable<TicketResult> mallCollection(String id, int collectType);

        Flowable<TicketResult<JsonObject>> mallCreateCart(MallAttrsEntity attrsEntity);

        Flowable<TicketResult<MallVerifyBodyEntity>> mallVerify(ConfirmOrderBody entity);
    }

    interface View extends BaseView {
        void mallDetails(MallEntity mallEntity);

        void mallCollectionSuccess();

        void mallCollectionFail();

        /**
         * Receives the id read from the create cart response.
         */
        void mallCreateCart(String id);

        void mallCreateCartFail(String msg);

        void mallVerify(MallVerifyBodyEntity verifyBodyEntity);

        void mallVerifyFail(String msg);
    }
}
