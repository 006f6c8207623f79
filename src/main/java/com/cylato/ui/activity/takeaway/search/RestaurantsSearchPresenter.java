/*
 * Runs a food search for the restaurant search screen. It shows loading, asks the model for the
 * requested page, and then either hands the result's data list to the activity's searchFoods or
 * toasts the error message; onFinish hides loading again. The view is cast to
 * RestaurantsSearchActivity both for bindToLifecycle and for delivering results, so this presenter
 * works only with that activity and any other view type would throw ClassCastException.
 */
package com.cylato.ui.activity.takeaway.search;

import com.cylato.api.NetError;
import com.cylato.entity.RestaurantsEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.MySubscriber;

import java.util.List;

public class RestaurantsSearchPresenter extends RestaurantsSearchContract.Presenter {


    @Override
    void searchFoods(String keyword, String keywords,int page) {
        // Loading is shown before subscribing, and it is hidden only in the subscriber's onFinish.
        mView.showLoading();
        mModel.searchFoods(keyword,keywords,page)
                .compose(((RestaurantsSearchActivity)mView).bindToLifecycle())
                .subscribe(new MySubscriber<Result<List<RestaurantsEntity.FoodBean.ListBeanX.ListBean>>>() {
                    @Override
                    protected void onSuccess(Result<List<RestaurantsEntity.FoodBean.ListBeanX.ListBean>> result) {
                        ((RestaurantsSearchActivity)mView).searchFoods(result.getData());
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
