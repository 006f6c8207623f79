/*
 * Fetches one page of reviews for a goods id through the shared API client and applies
 * RxSchedulerHelper's scheduler transformer before returning the stream. No state is kept between
 * calls.
 */
package com.cylato.ui.activity.mall.comment;

import com.cylato.api.Networks;
import com.cylato.entity.MallCommentListEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

import java.util.List;

public class MallCommentListModel implements MallCommentListContract.Model{
    @Override
    public Flowable<Result<List<MallCommentListEntity>>> mallCommentList(int goodsid, int pageNumber) {
        return Networks.getInstance().getmCommonApi()
                .mallCommentList(goodsid,pageNumber)
                .compose(RxSchedulerHelper.getScheduler());
    }

}
