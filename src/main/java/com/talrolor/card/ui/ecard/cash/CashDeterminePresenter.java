/*
 * Builds the Alipay form rows and submits withdrawal requests for CashDetermineActivity.
 * pushCashData shows the loading state, subscribes to the model's request bound to the view's
 * lifecycle, passes the server message to the view on success, shows the error text on failure and
 * hides loading in onFinish. initFrom creates three type-1 rows in the order that the activity's
 * checkData reads them: account, id number, name.
 */
package com.talrolor.card.ui.ecard.cash;

import android.content.Context;

import com.talrolor.card.R;
import com.talrolor.card.bean.CashDetermineEntity;
import com.talrolor.card.bean.ECardCommentEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

import java.util.ArrayList;
import java.util.List;

public class CashDeterminePresenter extends CashDetermineContract.Presenter {

    @Override
    void pushCashData(CashDetermineEntity cashDetermineEntity) {

        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.pushCashData(cashDetermineEntity)
                    .compose(mView.<Result>bindToLifecycle())
                    .subscribe(new MySubscriber<Result>() {
                        @Override
                        protected void onSuccess(Result data) {
                            if (mView != null) {
                                mView.pushCashData(data.getMsg());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                mView.toastShort(error.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            // Hides the loading indicator shown before the request.
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }

    }


    @Override
    void initFrom(Context applicationContext) {
        List<ECardCommentEntity> list = new ArrayList<>();
        // Type 1 makes each row a plain input in ECardRegisterAdapter; changing the order of these
        // rows changes which field each position in checkData reads.
        list.add(new ECardCommentEntity(applicationContext.getString(R.string.ecard_withdrawal_ali_no),applicationContext.getString(R.string.ecard_withdrawal_ali_no_hint),1));

        list.add(new ECardCommentEntity(applicationContext.getString(R.string.ecard_withdrawal_no),applicationContext.getString(R.string.ecard_withdrawal_no_hint),1));
        list.add(new ECardCommentEntity(applicationContext.getString(R.string.ecard_withdrawal_name),applicationContext.getString(R.string.ecard_withdrawal_name_hint),1));
        if (mView!=null){
            mView.initFrom(list);
        }
    }
}
