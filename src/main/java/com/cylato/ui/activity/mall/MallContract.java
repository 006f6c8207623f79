/*
 * Defines the MVP contract for the product page. The Model returns one Flowable of Result per
 * request, the Presenter declares the same four requests for the activity to call, and the View
 * receives each payload. Each request has a matching method in all three, so adding a request
 * means extending all three.
 */
package com.cylato.ui.activity.mall;

import com.cylato.entity.MallAttrsEntity;
import com.cylato.entity.MallCreatCartEntity;
import com.cylato.entity.MallEntity;
import com.cylato.entity.Result;
import com.cylato.entity.ShoppingCartListEntity;
import com.cylato.entity.ShoppingCartSettlementBody;
import com.cylato.entity.ShoppingCartSettlementEntity;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

import java.util.List;

public interface MallContract {
    interface View extends BaseView {
        /**
         * 商品
         *@param msg
         */
        void mall(MallEntity msg);
        /**
         * 创建购物车
         *@param msg
         */
        void mallCreatShoppingCart(MallCreatCartEntity msg);
        /**
         * 购物车列表
         *@param msg
         */
        void shoppingCartList(List<ShoppingCartListEntity> msg);
        /**
         * 结算购物车
         *@param msg
         */
        void shoppingCartSettlement(ShoppingCartSettlementEntity msg);
    }

    /**
     * Typed to MallActivity itself rather than the View interface. Its abstract methods are
     * package-private, so only classes in this package can call or implement them.
     */
    abstract class Presenter extends BasePresenter<MallContract.Model, MallActivity> {

        /**
         * 商品
         */
        abstract void mall(int STOREID);
        /**
         * 创建购物车
         */
        abstract void mallCreatShoppingCart(MallAttrsEntity mMallAttrsEntity);
        /**
         * 获取购物车
         */
        abstract void shoppingCartList();
        /**
         * 结算购物车
         */
        abstract void shoppingCartSettlement(ShoppingCartSettlementBody mShoppingCartSettlementBody);
    }

    /**
     * Each method wraps the server response in Result, while the View methods take only the
     * payload types inside those Results.
     */
    interface Model extends BaseModel {

        /**
         * 商品
         */
        Flowable<Result<MallEntity>> mall(int STOREID);
        /**
         * 创建购物车
         */
        Flowable<Result<MallCreatCartEntity>> mallCreatShoppingCart(MallAttrsEntity mMallAttrsEntity);
        /**
         * 获取购物车
         */
        Flowable<Result<List<ShoppingCartListEntity>>> shoppingCartList();
        /**
         * 结算购物车
         */
        Flowable<Result<ShoppingCartSettlementEntity>> shoppingCartSettlement(ShoppingCartSettlementBody mShoppingCartSettlementBody);

    }
}
