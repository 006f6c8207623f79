/*
 * Binds the three roles of the category-menu screen. The model returns a Flowable of a
 * TicketResult holding GoodMenuBean records for an id. The view receives the resulting list, and
 * the presenter, typed to GoodsActivity, starts the request.
 */
package com.talrolor.store.ui.goods;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.store.bean.GoodMenuBean;

import io.reactivex.Flowable;

import java.util.List;

public interface GoodsMenusContract {

    interface Model extends BaseModel {

        Flowable<TicketResult<List<GoodMenuBean>>> goodsMenus(String id);
    }


    interface View extends BaseView {

        void goodsMenus(List<GoodMenuBean> homeMenuBeanList);
    }


    abstract class Presenter extends BasePresenter<Model, GoodsActivity> {

        abstract void goodsMenus(String  id);

    }
}
