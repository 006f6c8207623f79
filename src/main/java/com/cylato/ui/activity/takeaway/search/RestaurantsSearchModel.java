/*
 * Supplies results for the restaurant search screen: it passes keyword, keywords and page to the
 * shared common API's searchFoods and applies RxSchedulerHelper's scheduler transformer to the
 * returned Flowable before handing it back.
 */
package com.cylato.ui.activity.takeaway.search;

import com.cylato.api.Networks;
import com.cylato.entity.RestaurantsEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

import java.util.List;

public class RestaurantsSearchModel implements RestaurantsSearchContract.Model {


    @Override
    public Flowable<Result<List<RestaurantsEntity.FoodBean.ListBeanX.ListBean>>> searchFoods(String keyword, String keywords,int page) {
        return Networks.getInstance().getmCommonApi().searchFoods(keyword,keywords,page)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
