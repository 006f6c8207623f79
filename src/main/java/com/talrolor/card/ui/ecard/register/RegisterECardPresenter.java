/*
 * Runs the registration screen's two network requests and builds its form. Each request shows the
 * loading dialog, subscribes to the model Flowable bound to the view's lifecycle, reports success
 * or failure to the view and hides the dialog in onFinish. initRegisterFrom produces five rows in
 * the fixed order name, credential type, number, phone and verification code, and the activity's
 * index-based checks depend on that order.
 */
package com.talrolor.card.ui.ecard.register;

import android.content.Context;

import com.talrolor.card.R;
import com.talrolor.card.bean.ECardCommentEntity;
import com.talrolor.card.bean.RegisterECardEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 开通E宜名卡
 */
public class RegisterECardPresenter extends RegisterECardContract.Presenter {

    @Override
    void getVerificationCode(String account) {
        // The dialog is shown only when a view is attached, and the request goes out only when
        // mModel is set.
        if (mView != null)
            mView.showLoading();
        if (mModel != null)
            mModel.getVerificationCode(account)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result>() {
                        @Override

                        protected void onSuccess(Result result) {
                            if (mView != null)
                                mView.getVerificationCode(result.getMsg());
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                mView.toastShort(error.getMessage());
                                // On failure the error message is toasted, and the view resets its
                                // countdown view.
                                mView.getVerificationCodeFail();
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null)
                                mView.hideLoading();
                        }
                    });
    }

    @Override
    void registerECard(RegisterECardEntity registerECardEntity) {
        if (mView != null)
            mView.showLoading();
        if (mModel != null)
            mModel.registerECard(registerECardEntity)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result>() {
                        @Override

                        protected void onSuccess(Result result) {
                            // result.getData() is turned into text and parsed as a JSON object,
                            // and optString gives an empty string when "card_no" is absent. If the
                            // text is not a JSON object, the exception is printed and the view is
                            // not told of the success.
                            try {
                                if (mView != null)
                                    mView.registerECard(result.getMsg(), new JSONObject(String.valueOf(result.getData())).optString("card_no"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            // Failure only toasts, leaving the form as it was typed.
                            if (mView != null)
                                mView.toastShort(error.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null)
                                mView.hideLoading();
                        }
                    });
    }

    @Override
    void initRegisterFrom(Context context) {
        // Positions 0 to 4 here are the keys that checkData and onActivityResult use, so
        // reordering or inserting rows changes which value each index submits.
        List<ECardCommentEntity> list = new ArrayList<>();

        // name
        list.add(new ECardCommentEntity(context.getString(R.string.eacrd_register_name), context.getString(R.string.eacrd_register_name_hint), 1));
        // type
        list.add(new ECardCommentEntity(context.getString(R.string.eacrd_register_card_type), context.getString(R.string.eacrd_register_card_type_hint), 2));
        // id_no
        list.add(new ECardCommentEntity(context.getString(R.string.eacrd_register_card_no), context.getString(R.string.eacrd_register_card_no_hint), 1));

        // phone
        list.add(new ECardCommentEntity(context.getString(R.string.eacrd_register_phone), context.getString(R.string.eacrd_register_phone_hint), 3));
        // verification_code
        list.add(new ECardCommentEntity(context.getString(R.string.eacrd_register_code), context.getString(R.string.eacrd_register_code_hint), 1));
        // The list goes to the view right away; no request is made.
        if (mView != null)
            mView.initRegisterFrom(list);
    }
}
