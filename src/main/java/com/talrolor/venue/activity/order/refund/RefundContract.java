/*
 * Declares the refund screen's MVP contract. The model fetches a refund detail by order id and
 * submits a refund body, each as a Flowable of Result. The view receives either the detail entity
 * or a bare callback once the refund is done. The presenter is typed to RefundActivity itself
 * rather than to View, so it can reach that activity's own members.
 */
package com.talrolor.venue.activity.order.refund;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyRefundBody;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyRefundEntity;

import io.reactivex.Flowable;

public interface RefundContract {

    interface Model extends BaseModel {
        Flowable<Result<PlayFreelyRefundEntity>> playFreelyRefundDetail(int orderId);

        Flowable<Result> refund(PlayFreelyRefundBody body);
    }

    interface View extends BaseView {
        void playFreelyRefundDetail(PlayFreelyRefundEntity data);

        void refund();
    }

    abstract class Presenter extends BasePresenter<Model, RefundActivity> {

        abstract void playFreelyRefundDetail(int orderId);

        abstract void refund(PlayFreelyRefundBody body);
    }
}
