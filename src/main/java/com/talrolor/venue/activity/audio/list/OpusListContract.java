/*
 * Ties the list screen's MVP parts together: the Model fetches an AudioIndexBean wrapped in a
 * TicketResult as a Flowable, the Presenter's getArticlesData drives the fetch, and the View
 * receives the unwrapped bean.
 */
package com.talrolor.venue.activity.audio.list;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.venue.activity.audio.bean.AudioIndexBean;

import io.reactivex.Flowable;

public interface OpusListContract {

    interface Model extends BaseModel {
        Flowable<TicketResult<AudioIndexBean>> getArticlesData(String id);
    }

    interface View extends BaseView {
        void getArticlesData(AudioIndexBean homeDataBean);
    }

    abstract class Presenter extends BasePresenter<Model, OpusListActivity> {
        abstract void getArticlesData(String id);
    }

}
