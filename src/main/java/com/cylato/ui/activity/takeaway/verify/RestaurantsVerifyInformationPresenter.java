/*
 * Runs the two verification requests for the activity. Each method shows the loading indicator,
 * subscribes to the model's Flowable bound to the activity's lifecycle, passes the Result's data
 * to the matching view callback on success and toasts the error message on failure. In both
 * methods the indicator is hidden only in onFinish.
 */
package com.cylato.ui.activity.takeaway.verify;

import com.cylato.api.NetError;
import com.cylato.entity.RestaurantCreatOrderBody;
import com.cylato.entity.RestaurantCreatOrderBodyEntity;
import com.cylato.entity.Result;
import com.cylato.entity.ReviewOrderBody;
import com.cylato.entity.ReviewOrderEntity;
import com.cylato.mvpframe.rxjava.MySubscriber;

public class RestaurantsVerifyInformationPresenter extends RestaurantsVerifyInformationContract.Presenter {
    @Override
    void reviewOrderBody(ReviewOrderBody body) {
        // Shown before the request starts; neither onSuccess nor onFail hides it, so removing
        // onFinish would leave the indicator showing.
        mView.showLoading();
        mModel.reviewOrderBody(body)
        .compose(mView.bindToLifecycle())
               .subscribe(new MySubscriber<Result<ReviewOrderEntity>>() {
                   @Override
                   protected void onSuccess(Result<ReviewOrderEntity> result) {
                          // getData() is passed on without a check, so the activity receives
                          // whatever the Result holds, including null.
                          mView.reviewOrderBody(result.getData());
                   }

                   @Override
                   protected void onFail(NetError e) {
                       mView.toastShort(e.getMessage());
                   }

                   @Override
                   protected void onFinish() {
                       mView.hideLoading();
                   }
               });
    }

    @Override
    void restaurantCreatOrder(RestaurantCreatOrderBody body) {
        mView.showLoading();
        mModel.restaurantCreatOrder(body)
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<RestaurantCreatOrderBodyEntity>>() {
                    @Override
                    protected void onSuccess(Result<RestaurantCreatOrderBodyEntity> result) {
                        mView.restaurantCreatOrder(result.getData());
                    }

                    @Override
                    protected void onFail(NetError e) {
                        mView.toastShort(e.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                        mView.hideLoading();
                    }
                });
    }
}
