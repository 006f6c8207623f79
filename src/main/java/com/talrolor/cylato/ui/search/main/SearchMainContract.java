package com.talrolor.cylato.ui.search.main;

import com.talrolor.cylato.model.KeyWordsBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

/**
 * MVP contract for loading hot search keywords; the presenter's view type is SearchMainActivity,
 * which also satisfies View.
 */
public interface SearchMainContract {

    interface View extends BaseView {
        void get_search_keywords(List<KeyWordsBean> list);
    }
    interface Model extends BaseModel {
        /**
         * Emits one TicketResult whose data holds the keyword records.
         */
        Flowable<TicketResult<List<KeyWordsBean>>> get_search_keywords();
    }
    /**
     * Bound to SearchMainActivity, so mView has that type even when SearchFragment names this
     * presenter.
     */
    abstract class Presenter extends BasePresenter<Model , SearchMainActivity> {
        abstract void get_search_keywords();
    }
}
