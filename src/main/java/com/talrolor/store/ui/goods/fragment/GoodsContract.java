/*
 * Binds the roles of the paged product list. The model returns a Flowable of a TicketResult of
 * ProductItemBean records for a menu id and a page number. The view receives each page's list, and
 * the presenter, typed to GoodsFragment, starts a request.
 */
package com.talrolor.store.ui.goods.fragment;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.store.bean.ProductItemBean;

import io.reactivex.Flowable;

import java.util.List;

public interface GoodsContract {

    interface Model extends BaseModel {

        Flowable<TicketResult<List<ProductItemBean>>> goods(String stortType, int pagerNumber);
    }


    interface View extends BaseView {

        void goods(List<ProductItemBean> productItemBeanList);
    }


    abstract class Presenter extends BasePresenter<Model, GoodsFragment> {

        abstract void goods(String sortType, int pageNum);

    }
}
