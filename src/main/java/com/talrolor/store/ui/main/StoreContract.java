package com.talrolor.store.ui.main;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.store.bean.StoreHomeBean;
import com.talrolor.store.ui.cart.bean.ShoppingCartListEntity;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Pairs the store home screen's data, view and presenter. The presenter is typed to
 * StoreMainActivity directly, so only that activity can serve as its view.
 */
public interface StoreContract {

    interface Model extends BaseModel {
        Flowable<TicketResult<StoreHomeBean>> storeHome();
        /**
         * Page numbers start at 1; the presenter treats page 1 as a replacement list and any other
         * page as an appended one.
         */
        Flowable<TicketResult<List<StoreHomeBean.SellWellsBean>>> getProducts(int page);
        /**
         * The cart's lines per supplier; the earlier StoreFragment asks for it to choose its cart icon.
         */
        Flowable<TicketResult<List<ShoppingCartListEntity>>> shoppingCartList();

    }

    interface View extends BaseView {

        void storeHome(StoreHomeBean bean);
        void netError();
        void getProducts(List<StoreHomeBean.SellWellsBean> sell_wells);
        /**
         * Called for pages after the first; an empty or null list means there are no further
         * pages.
         */
        void getProductsMore(List<StoreHomeBean.SellWellsBean> sell_wells);
        void getProductsFail();
        /**
         * Only the earlier StoreFragment shows the cart's state (its cart icon); StoreMainActivity never asks for it.
         */
        default void shoppingCartList(List<ShoppingCartListEntity> entitys) {
        }
    }

    abstract class Presenter extends BasePresenter<Model, StoreMainActivity> {
        abstract void storeHome();
        abstract void getProducts(int page);

    }
}
