/*
 * Declares the MVP roles of the withdrawal-confirm screen. The View shows the server message and
 * the form rows, the Presenter builds the form and submits the request, and the Model returns that
 * request as a Flowable of Result. The Presenter is typed to CashDetermineActivity as its view.
 */
package com.talrolor.card.ui.ecard.cash;

import android.content.Context;

import com.talrolor.card.bean.CashDetermineEntity;
import com.talrolor.card.bean.ECardCommentEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.List;

public interface CashDetermineContract {

    interface View extends BaseView {
        void pushCashData(String msg);

        void initFrom(List<ECardCommentEntity> list);
    }

    abstract class Presenter extends BasePresenter<Model, CashDetermineActivity> {
        /**
         * Submits the filled entity; the view gets the result through View.pushCashData or a
         * toast.
         */
        abstract void pushCashData(CashDetermineEntity cashDetermineEntity);



        abstract void initFrom(Context applicationContext);
    }

    interface Model extends BaseModel {
        Flowable<Result> pushCashData(CashDetermineEntity cashDetermineEntity);
    }

}
