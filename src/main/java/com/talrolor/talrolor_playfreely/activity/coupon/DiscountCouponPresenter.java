/*
 * Shows loading and subscribes to the model's code check, bound to the view's lifecycle. The
 * result's data goes to the view's checkCode, or the error message goes to toastShort, and
 * onFinish hides loading. When mModel is null, no request is made.
 */
package com.talrolor.talrolor_playfreely.activity.coupon;

import com.talrolor.talrolor_playfreely.entity.CheckCodeEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

public class DiscountCouponPresenter extends DiscountCouponContract.Presenter {
    @Override
    void checkCode(int couponId, String code) {
        if (mView != null)mView.showLoading();
        if (mModel !=null){
            mModel.checkCode(couponId,code).compose(mView.<Result<CheckCodeEntity>>bindToLifecycle())
                    .subscribe(new MySubscriber<Result<CheckCodeEntity>>() {
                        @Override
                        protected void onSuccess(Result<CheckCodeEntity> checkCodeEntityResult) {
                            // Only the data part of the Result is passed on; its status is not
                            // read here.
                            if (mView != null)mView.checkCode(checkCodeEntityResult.getData());
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null)mView.toastShort(error.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null)mView.hideLoading();
                        }
                    });
        }

    }
}
