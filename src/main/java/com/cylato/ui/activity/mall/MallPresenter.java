/*
 * Runs the mall screen's four requests (product page, add to cart, cart list and cart settlement)
 * and passes each result back to the view. Each method shows loading, then subscribes to the
 * matching model call bound to the activity's lifecycle. On success it hands the response data to
 * the view, on failure it toasts the error message, and in onFinish it hides loading. Every method
 * casts mView to MallActivity, so the presenter only works when attached to that activity.
 */
package com.cylato.ui.activity.mall;

import com.cylato.api.NetError;
import com.cylato.entity.MallAttrsEntity;
import com.cylato.entity.MallCreatCartEntity;
import com.cylato.entity.MallEntity;
import com.cylato.entity.Result;
import com.cylato.entity.ShoppingCartListEntity;
import com.cylato.entity.ShoppingCartSettlementBody;
import com.cylato.entity.ShoppingCartSettlementEntity;
import com.cylato.mvpframe.rxjava.MySubscriber;

import java.util.List;

public class MallPresenter extends MallContract.Presenter {
    @Override
    void mall(int page) {
        mView.showLoading();
        // bindToLifecycle ties the request to MallActivity's lifecycle, and the cast throws
        // ClassCastException if the view is any other type; the page number goes to the model
        // unchanged.
        mModel.mall(page)
                .compose(((MallActivity) mView).bindToLifecycle())
                .subscribe(new MySubscriber<Result<MallEntity>>() {
                    @Override
                    protected void onSuccess(Result<MallEntity> t) {
                        mView.mall(t.getData());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        mView.toastShort(error.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    void mallCreatShoppingCart(MallAttrsEntity body) {
        mView.showLoading();
        mModel.mallCreatShoppingCart(body)
                .compose(((MallActivity) mView).bindToLifecycle())
                .subscribe(new MySubscriber<Result<MallCreatCartEntity>>() {
                    @Override
                    protected void onSuccess(Result<MallCreatCartEntity> t) {
                        mView.mallCreatShoppingCart(t.getData());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        mView.toastShort(error.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    void shoppingCartList() {
        mView.showLoading();
        // Unlike the other callbacks, the list result is delivered by calling shoppingCartList on
        // the view cast to MallActivity.
        mModel.shoppingCartList()
                .compose(((MallActivity) mView).bindToLifecycle())
                .subscribe(new MySubscriber<Result<List<ShoppingCartListEntity>>>() {
                    @Override
                    protected void onSuccess(Result<List<ShoppingCartListEntity>> t) {
                        ((MallActivity) mView).shoppingCartList(t.getData());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        mView.toastShort(error.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    void shoppingCartSettlement(ShoppingCartSettlementBody body) {
        mView.showLoading();
        mModel.shoppingCartSettlement(body)
                .compose(((MallActivity) mView).bindToLifecycle())
                .subscribe(new MySubscriber<Result<ShoppingCartSettlementEntity>>() {
                    @Override
                    protected void onSuccess(Result<ShoppingCartSettlementEntity> t) {
                        // Settlement success both hands the entity to the view and toasts the
                        // server's message, the only call here that shows a message on success.
                        mView.shoppingCartSettlement(t.getData());
                        mView.toastShort(t.getMsg());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        mView.toastShort(error.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                        mView.hideLoading();
                    }
                });
    }
}
