package com.talrolor.cylato.ui.search.main;

import com.talrolor.cylato.model.KeyWordsBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Flowable;

import java.util.List;

/**
 * MVP contract for loading hot search keywords; the presenter's view is any View (SearchMainActivity
 * or SearchFragment).
 */
public interface SearchMainContract {

    interface View extends BaseView {
        void get_search_keywords(List<KeyWordsBean> list);

        /** Both views (this screen and SearchFragment of the earlier search screen) bind the request to their lifecycle. */
        <T> LifecycleTransformer<T> bindToLifecycle();
    }
    interface Model extends BaseModel {
        /**
         * Emits one TicketResult whose data holds the keyword records.
         */
        Flowable<TicketResult<List<KeyWordsBean>>> get_search_keywords();
    }
    /**
     * Bound to the View, so it serves SearchMainActivity and SearchFragment (of the earlier search
     * screen), which both name this presenter.
     */
    abstract class Presenter extends BasePresenter<Model , View> {
        abstract void get_search_keywords();
    }
}
