/*
 * Defines the shopping-cart screen's contract: the Model returns Flowable streams of
 * Result-wrapped server replies for listing, deleting and settling cart items, the Presenter
 * starts each request, and the View receives the results. Each operation has the same name in all
 * three layers, so a new cart call needs a matching method in each.
 */
package com.cylato.ui.activity.mall.cart;

import com.cylato.entity.Result;
import com.cylato.entity.ShoppingCartDeleteBody;
import com.cylato.entity.ShoppingCartListEntity;
import com.cylato.entity.ShoppingCartSettlementBody;
import com.cylato.entity.ShoppingCartSettlementEntity;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

import java.util.List;

public interface ShoppingCartContract {
    interface View extends BaseView{
        void shoppingCartList(List<ShoppingCartListEntity> data);
        /**
         * Takes no data, because the presenter only shows the reply's message after calling it.
         */
        void shoppingCartDelete();
        void shoppingCartSettlement(ShoppingCartSettlementEntity data);
    }

    interface Model extends BaseModel {
        Flowable<Result<List<ShoppingCartListEntity>>> shoppingCartList();
        Flowable<Result> shoppingCartDelete(ShoppingCartDeleteBody shoppingCartDeleteBody);
        Flowable<Result<ShoppingCartSettlementEntity>> shoppingCartSettlement(ShoppingCartSettlementBody shoppingCartSettlementBody);
    }

    /**
     * The view type is the concrete ShoppingCartActivity, so the presenter can reach that
     * activity's members directly.
     */
    abstract class Presenter extends BasePresenter<Model, ShoppingCartActivity> {
        abstract void shoppingCartList();
        abstract void shoppingCartDelete(ShoppingCartDeleteBody shoppingCartDeleteBody);
        abstract void shoppingCartSettlement(ShoppingCartSettlementBody shoppingCartSettlementBody);
    }
}
