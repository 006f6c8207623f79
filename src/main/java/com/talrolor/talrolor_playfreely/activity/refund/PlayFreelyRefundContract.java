/*
 * Declares the refund screen's MVP contract: the view receives the detail and the refund success,
 * the model returns Flowables for the detail load and the refund post, and the presenter connects
 * the two.
 */
package com.talrolor.talrolor_playfreely.activity.refund;

import com.talrolor.talrolor_playfreely.entity.PlayFreelyRefundBody;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyRefundEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

public interface PlayFreelyRefundContract {


    interface View extends BaseView {
        void playFreelyRefundDetail(PlayFreelyRefundEntity data);
        void refund();

    }

    interface Model extends BaseModel {
        Flowable<Result<PlayFreelyRefundEntity>> playFreelyRefundDetail(int order_id);
        Flowable<Result> refund(PlayFreelyRefundBody body);

    }

    /**
     * The presenter's view type is PlayFreelyRefundActivity itself, so the presenter can call
     * bindToLifecycle on it without a cast.
     */
    abstract class Presenter extends BasePresenter<Model,PlayFreelyRefundActivity> {
        abstract void playFreelyRefundDetail(int order_id);
        abstract void refund(PlayFreelyRefundBody body);
    }
}
