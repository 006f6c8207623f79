/*
 * Drives the three cart requests for ShoppingCartActivity. Each method shows the loading
 * indicator, subscribes to the matching Model stream bound to the view's lifecycle, and routes the
 * outcome back. Success hands the reply's data to the view (delete passes nothing), failure shows
 * the error message as a short toast, and onFinish hides the indicator.
 */
package com.cylato.ui.activity.mall.cart;

import com.cylato.api.NetError;
import com.cylato.entity.Result;
import com.cylato.entity.ShoppingCartDeleteBody;
import com.cylato.entity.ShoppingCartListEntity;
import com.cylato.entity.ShoppingCartSettlementBody;
import com.cylato.entity.ShoppingCartSettlementEntity;
import com.cylato.mvpframe.rxjava.MySubscriber;

import java.util.List;

public class ShoppingCartPresenter extends ShoppingCartContract.Presenter {
    @Override
    void shoppingCartList() {
        // Paired with hideLoading in onFinish, so the indicator covers the request however it
        // ends.
        mView.showLoading();
        // Composing with bindToLifecycle ends the subscription along with the activity's
        // lifecycle, so callbacks do not reach a view that has gone away.
        mModel.shoppingCartList()
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<List<ShoppingCartListEntity>>>() {
                    @Override
                    protected void onSuccess(Result<List<ShoppingCartListEntity>> t) {
                        // The list goes to the view as the server returned it, with no filtering
                        // or sorting here, and no message is shown on success.
                        mView.shoppingCartList(t.getData());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Only a toast: the view's current cart contents are left as they were.
                        mView.toastShort(error.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    void shoppingCartDelete(ShoppingCartDeleteBody shoppingCartDeleteBody) {
        mView.showLoading();
        mModel.shoppingCartDelete(shoppingCartDeleteBody)
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result>() {
                    @Override
                    protected void onSuccess(Result t) {
                        // The view reacts first, then the server's own message from the reply is
                        // toasted.
                        mView.shoppingCartDelete();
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

    @Override
    void shoppingCartSettlement(ShoppingCartSettlementBody shoppingCartSettlementBody) {
        mView.showLoading();
        mModel.shoppingCartSettlement(shoppingCartSettlementBody)
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<ShoppingCartSettlementEntity>>() {
                    @Override
                    protected void onSuccess(Result<ShoppingCartSettlementEntity> t) {
                        // Unlike the list call, a successful settlement also toasts the server's
                        // message after the data is passed on.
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
