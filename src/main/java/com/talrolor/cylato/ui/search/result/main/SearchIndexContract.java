/*
 * Declares the MVP contract for the search start screen: two presenter requests, the model's
 * matching Flowable network calls and the view callbacks that receive the keyword and result
 * lists. The presenter is typed directly to SearchIndexActivity.
 */
package com.talrolor.cylato.ui.search.result.main;

import com.talrolor.cylato.model.KeyWordsBean;
import com.talrolor.cylato.model.KeyWordsEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public interface  SearchIndexContract {//首页开始搜索
    abstract class Presenter extends BasePresenter<Model, SearchIndexActivity> {

        abstract void get_search_keywords();

        /**
         * The activity passes searchStr, the literal 1, locationType, and then longitude before
         * latitude, using 0 for both without a fix.
         */
        abstract void searchList(String word, int citycode, int cut, double long1, double lat1);

    }

    interface Model extends BaseModel {

        Flowable<TicketResult<List<KeyWordsBean>>> get_search_keywords();

        Flowable<TicketResult<List<KeyWordsEntity>>> searchList(String word, int citycode, int cut, double long1, double lat1);

    }

    interface View extends BaseView {

        void get_search_keywords(List<KeyWordsBean> keyWordsBean);

        void searchList(List<KeyWordsEntity> datas);
    }
}
