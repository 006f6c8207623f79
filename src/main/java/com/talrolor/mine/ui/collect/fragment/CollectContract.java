/*
 * Declares the MVP contract for one collection page. The model offers two paged list requests, one
 * returning a Result wrapper and one a TicketResult wrapper. Both deliver to the view through the
 * single getCollectionList callback, and CollectFragment is the presenter's concrete view.
 */
package com.talrolor.mine.ui.collect.fragment;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.mine.bean.CollectBean;

import io.reactivex.Flowable;

import java.util.List;

public interface CollectContract {
    interface Model extends BaseModel{
        Flowable<Result<List<CollectBean>>> getCollectionList(int type,int page);

        Flowable<TicketResult<List<CollectBean>>> getCollectionListByType(int type, int mPageNo);
    }
    interface View extends BaseView{
        void getCollectionList(List<CollectBean> bean);
    }
    abstract class Presenter extends BasePresenter<Model, CollectFragment>{
        abstract void getCollectionList(int type, int page);
        abstract void getCollectionListByType(int type, int mPageNo);
    }
}
