/*
 * Defines the three roles of the e-card registration screen. The Model returns Flowables for the
 * verification-code and registration requests, the View receives their outcomes and the built form
 * rows, and the Presenter connects the two. The activity calls presenter methods, which subscribe
 * to model Flowables and call back into the view.
 */
package com.talrolor.card.ui.ecard.register;

import android.content.Context;

import com.talrolor.card.bean.ECardCommentEntity;
import com.talrolor.card.bean.RegisterECardEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Description: 申请电子e卡
 */
public interface RegisterECardContract {
    interface Model extends BaseModel {
        Flowable<Result> getVerificationCode(String phone);

        Flowable<Result> registerECard(RegisterECardEntity entity);
    }

    interface View extends BaseView {
        void getVerificationCode(String msg);

        void getVerificationCodeFail();

        /**
         * cardNo is read from the "card_no" field of the registration reply.
         */
        void registerECard(String msg, String cardNo);

        void initRegisterFrom(List<ECardCommentEntity> list);
    }

    /**
     * The presenter is typed to the concrete activity, because it uses mView's lifecycle
     * binding and initRegisterFrom.
     */
    abstract class Presenter extends BasePresenter<Model, RegisterECardActivity> {
        abstract void getVerificationCode(String phone);

        abstract void registerECard(RegisterECardEntity registerECardEntity);

        abstract void initRegisterFrom(Context context);
    }
}
