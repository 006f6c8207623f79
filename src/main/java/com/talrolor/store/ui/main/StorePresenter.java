/*
 * Sends the store screen's network requests through the model and passes each result to the view.
 * Every request is composed with the view's bindToLifecycle and subscribed with a
 * TicketSubscriber, whose onSuccess unwraps result.getData().getRecords() before calling the view;
 * each callback first checks that mView is not null. The page argument decides whether product
 * results replace or extend the list, and failures of both the home and product requests end in
 * netError.
 */
package com.talrolor.store.ui.main;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.store.bean.StoreHomeBean;
import com.talrolor.store.ui.cart.bean.ShoppingCartListEntity;

import java.util.List;

public class StorePresenter extends StoreContract.Presenter {


    //首页
    @Override
    void storeHome() {
        if (mModel != null) {
            mModel.storeHome()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<StoreHomeBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<StoreHomeBean> result) {
                            if (mView != null) {
                                // getRecords is passed on as it is; the view's storeHome handles a
                                // null bean.
                                mView.storeHome(result.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // netError stops the refresh spinner and shows the failed state.
                                mView.netError();
                                mView.toastShort(e.getMessage());
                            }

                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                               mView.hideLoading();
                            }
                        }
                    });
        }
    }
    @Override
    void getProducts(int page) {
        if (mModel != null) {
            mModel.getProducts(page)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<StoreHomeBean.SellWellsBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<StoreHomeBean.SellWellsBean>> result) {
                            if (mView != null) {
                                // Page 1 replaces the list through getProducts; any other page,
                                // such as 2 from the first load-more, is appended through
                                // getProductsMore, which also advances the view's page counter.
                                if(page==1){
                                    mView.getProducts(result.getData().getRecords());
                                }else{
                                    mView.getProductsMore(result.getData().getRecords());
                                }

                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // A failed page also reaches netError, which stops a running
                                // load-more, or else shows the load-failed state for the whole
                                // screen.
                                mView.netError();
                                mView.toastShort(e.getMessage());
                            }

                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }



    //购物车 (asked for by the earlier StoreFragment)
    void shoppingCartList() {
        if (mModel != null) {
            mModel.shoppingCartList()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<ShoppingCartListEntity>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<ShoppingCartListEntity>> result) {
                            if (mView != null) {
                                // The result goes to the view's shoppingCartList;
                                // StoreMainActivity keeps the interface's empty default, so there
                                // it has no effect.
                                mView.shoppingCartList(result.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // A failed cart request only shows a message. Unlike the other two
                                // requests it does not call netError, so the screen's loading
                                // state is left alone.
                                mView.toastShort(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                        }
                    });
        }
    }
}
