/*
 * Runs the paged collection requests for CollectFragment and feeds both into the view's
 * getCollectionList. Each call first shows an indicator, then subscribes to the model's Flowable
 * bound to the view's lifecycle. On success it hides the dialog only for pages after 1, matching
 * what it showed at the start.
 */
package com.talrolor.mine.ui.collect.fragment;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.mine.bean.CollectBean;

import java.util.ArrayList;
import java.util.List;

public class CollectPresenter extends CollectContract.Presenter{
    @Override
    void getCollectionList(int type, int page) {
        if (mView!=null){
            // Example: page 1 shows the full loading state through showLoadSir, while page 3 shows
            // the loading dialog.
            if (page==1){
                mView.showLoadSir();
            }else {
                mView.showLoadDialog();
            }
        }

        if (mModel!=null){
            mModel.getCollectionList(type, page).compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<CollectBean>>>() {
                        @Override
                        protected void onSuccess(Result<List<CollectBean>> result) {
                            if (mView!=null){
                                // Result data is passed as is; the fragment turns null into an
                                // empty list.
                                mView.getCollectionList(result.getData());
                                if (page>1){
                                    mView.hideLoadDialog();
                                }
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView!=null){
                                // Failures go to toastShort, which in CollectFragment ends refresh
                                // animations and shows the failed state.
                                mView.toastShort(error.getMessage());
                            }

                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }

    @Override
    void getCollectionListByType(int type, int page) {
        if (mView!=null){
            if (page==1){
                mView.showLoadSir();
            }else {
                mView.showLoadDialog();
            }
        }

        if (mModel!=null){
            mModel.getCollectionListByType(type, page).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<TicketResult<List<CollectBean>>>() {
                @Override
                protected void onSuccess(TicketResult<List<CollectBean>> result) {
                    if (mView!=null){
                        // With null data the view is given an empty list so refresh or load-more
                        // animations can end.
                        if (result.getData() !=null){
                            // TicketResult data wraps the items, so the list is taken from
                            // getRecords.
                            mView.getCollectionList(result.getData().getRecords());
                        }else {
                            mView.getCollectionList(new ArrayList<>());
                        }
                        if (page>1){
                            mView.hideLoadDialog();
                        }
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if (mView!=null){
                        mView.toastShort(error.getMessage());
                    }
                }

                // Unlike getCollectionList, this path also calls the view's hideLoading in
                // onFinish.
                @Override
                protected void onFinish() {
                    if (mView!=null){
                        mView.hideLoading();
                    }
                }
            });
        }
    }
}
