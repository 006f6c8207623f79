/*
 * Runs notice list requests for NoticeListActivity and routes each result by page number: page 1
 * goes to refreshData, any other page to loadMoreData, and failures to toastShort.
 */
package com.talrolor.notice.ui.list;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.notice.bean.NoticeBean;

import java.util.List;

public class NoticeListPresenter extends NoticeListContract.Presenter {


    /**
     * is_init_data decides whether the full-screen loading view is shown and later hidden; nothing
     * is requested when the model is null.
     */
    private void getList(int page,  int typeId, boolean is_init_data, String search_title) {
        if (is_init_data && mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // bindToLifecycle ties the subscription to the activity, so results stop arriving once
            // it ends.
            mModel.getNoticeList(page, typeId, search_title).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result<List<NoticeBean>>>() {
                @Override
                protected void onSuccess(Result<List<NoticeBean>> result) {
                    if (page == 1) {
                        if (mView != null) {
                            mView.refreshData(result.getData());
                        }
                    } else {
                        if (mView != null) {
                            mView.loadMoreData(result.getData());
                        }
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if (mView != null) {
                        // The message ends up in toastShort, which also closes the refresh and
                        // load-more headers.
                        mView.toastShort(error.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    if (is_init_data) {
                        if (mView != null) {
                            mView.hideLoading();
                        }
                    }
                }
            });
        }

    }


    @Override
    void getData(int page,  int typeId, String search_title) {
        // Used for pull-to-refresh and load-more, without the loading view.
        getList(page, typeId, false, search_title);
    }

    @Override
    void initList(int type_id, String searchTitle) {
        getList(1, type_id, true, searchTitle);
    }


}
