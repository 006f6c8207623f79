/*
 * Runs a keyword search for one page and delivers the outcome to SearchListFragment: the entity
 * list on success, or the error message through toastShort on failure. mView is cast to that
 * fragment, so it must be one.
 */
package com.talrolor.cylato.ui.search.result;

import com.talrolor.talrolor_playfreely.entity.PlayFreelyListEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

import java.util.List;

public class SearchPresenter extends SearchListContract.Presenter {

    @Override
    void searchList(int page, String keywords) {
        // Only page 0 shows the loading state; later pages rely on the list's load-more indicator.
        if (mView != null && page == 0) {
            mView.showLoading();
        }
        // With no model no request is made, and a page 0 call leaves the loading state showing.
        if (mModel == null) {
            return;
        }
        // bindToLifecycle ties the subscription to the fragment, so a reply arriving after it is
        // gone is not delivered.
        mModel.searchList(page, keywords).compose(((SearchListFragment) mView).<Result<List<PlayFreelyListEntity>>>bindToLifecycle())
                .subscribe(new MySubscriber<Result<List<PlayFreelyListEntity>>>() {
                    @Override
                    protected void onSuccess(Result<List<PlayFreelyListEntity>> result) {
                        if (mView != null) {
                            ((SearchListFragment) mView).searchList(result.getData());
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

                    }
                });
    }


}
