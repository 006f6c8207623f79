/*
 * Declares the payment screen's roles. The model has one request for a supplier's payment methods
 * and one that submits a pay request for an order. The view receives the method list and the raw
 * JSON reply, and the presenter is tied to MallPayWayActivity.
 */
package com.cylato.ui.activity.mall.payway;

import com.cylato.entity.MallPayBody;
import com.cylato.entity.PayWayEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

public interface MallPayWaysContract {
    interface Model extends BaseModel {
        Flowable<Result<List<PayWayEntity>>> mallOrderPayWay(int supplier_id);

        Flowable<Result<JsonObject>> mallOrderPay(MallPayBody mallPlaceOrderBody);
    }

    interface View extends BaseView {
        void mallOrderPayWay(List<PayWayEntity> list);

        void mallOrderPay(JsonObject result);

    }

    /***
     * P 层(中介者,Presenter)
     * view与model的连接器
     */
    abstract class Presenter extends BasePresenter<Model, MallPayWayActivity> {

        abstract void mallOrderPayWay(int supplier_id);

        abstract void mallOrderPay(MallPayBody mallPlaceOrderBody);
    }
}
