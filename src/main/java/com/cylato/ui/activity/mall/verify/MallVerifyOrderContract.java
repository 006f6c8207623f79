/*
 * Defines the confirm-order screen's three roles. The view receives the verification reply, the
 * created order and the address list, and the presenter, bound to MallVerifyOrderActivity, starts
 * each of the three requests. The model returns each request as a Flowable of the server's Result
 * wrapper. Each presenter method pairs with the view callback and model call of the same name.
 */
package com.cylato.ui.activity.mall.verify;

import com.cylato.entity.AddressEntity;
import com.cylato.entity.MallCreatOrderBody;
import com.cylato.entity.MallOrderResult;
import com.cylato.entity.MallVefifyBodyEntity;
import com.cylato.entity.Result;
import com.cylato.entity.ShoppingCartSettlementEntity;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

public interface MallVerifyOrderContract {
    interface View extends BaseView {
        void mallVerify(MallVefifyBodyEntity entity);

        void mallCreatOrder(MallOrderResult result);

        void mallAddress(AddressEntity entity);
    }

    abstract class Presenter extends BasePresenter<Model, MallVerifyOrderActivity> {
        abstract void mallVerify(ShoppingCartSettlementEntity cartEntity);

        abstract void mallCreatOrder(MallCreatOrderBody creatOrderBody);

        /**
         * The activity passes 0 here.
         */
        abstract void mallAddress(int page);

    }

    interface Model extends BaseModel {
        Flowable<Result<MallVefifyBodyEntity>> mallVerify(ShoppingCartSettlementEntity cartEntity);

        Flowable<Result<MallOrderResult>> mallCreatOrder(MallCreatOrderBody creatOrderBody);

        Flowable<Result<AddressEntity>> mallAddress(int page);
    }
}
