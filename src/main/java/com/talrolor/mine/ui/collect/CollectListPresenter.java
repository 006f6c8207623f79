/*
 * Runs the tab-list request for CollectListActivity. It subscribes to the model's Flowable, bound
 * to the view's lifecycle, and forwards the result data to the view. On a network error it sends
 * the message to toastShort and then signals failure.
 */
package com.talrolor.mine.ui.collect;

import com.talrolor.filter.bean.FilterEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

import java.util.List;

public class CollectListPresenter extends CollectListContract.Presenter {
    @Override
    void getCollectionTypeList() {
        // With no model nothing is requested, so the loading state the activity showed stays in
        // place.
        if (mModel!=null){
            mModel.getCollectionTypeList().compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<FilterEntity.SearchTitlesBean>>>() {
                        @Override
                        protected void onSuccess(Result<List<FilterEntity.SearchTitlesBean>> result) {
                            if (mView!=null){
                                mView.getCollectionTypeList(result.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView!=null){
                                mView.toastShort(error.getMessage());
                                mView.getCollectionTypeListFail();
                            }
                        }

                        @Override
                        protected void onFinish() {
                        }
                    });
        }
    }
}
