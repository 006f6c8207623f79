/*
 * Defines the key-card screen's parts: a view that receives the card list, a model that returns it
 * as a Flowable, and a presenter whose view type is KeyCardFragment.
 */
package com.talrolor.card.ui.kekailock.door;

import com.talrolor.card.bean.KeyCardBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public interface KeyCardContract {

    interface View extends BaseView {
        void keyCardsList(List<KeyCardBean> models);
      }

    interface Model extends BaseModel {
        /**
         * Returns the request as a Flowable, so nothing is sent until the presenter subscribes.
         */
        Flowable<TicketResult<List<KeyCardBean>>> keyCardsList();
    }
    /**
     * The presenter is bound to KeyCardFragment directly.
     */
    abstract class Presenter extends BasePresenter<Model, KeyCardFragment> {
        abstract void keyCardsList();
    }
}
