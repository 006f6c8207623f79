/*
 * Runs each detail request through the model and forwards the outcome to the activity held in
 * mView. Most methods follow one pattern: show a loading indicator, bind the model's Flowable to
 * the view's lifecycle, and pass result.getData() to the matching view callback on success. On
 * failure they toast the error message, and they hide the indicator in onFinish. collect shows no
 * indicator and also reports failure through collectFail. getCharacteristicImages uses the load
 * dialog instead, and getActivityListByIdList shows no progress and ignores failure. When mModel
 * is null, no method sends a request.
 */
package com.talrolor.talrolor_playfreely.activity.detail;

import com.talrolor.talrolor_playfreely.entity.ActivityOfDetailEntity;
import com.talrolor.talrolor_playfreely.entity.CharacteristicImagesBean;
import com.talrolor.talrolor_playfreely.entity.DetailTagCommentBean;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyDetailEntity;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyOfActivityEntity;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyOfMallEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.library.ticket.net.TicketResult;

import java.util.List;

public class PlayFreelyDetailPresenter extends PlayFreelyDetailContract.Presenter {
    @Override
    void playFreelyDetails(int id, String saas_account) {
        // showLoading is guarded, but the compose step below calls mView.bindToLifecycle() without
        // a check, so mView must be set whenever mModel is.
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // Binding to the view's lifecycle lets the subscription end together with the screen
            // instead of outliving it.
            mModel.playFreelyDetails(id, saas_account)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<PlayFreelyDetailEntity>>() {
                        @Override
                        protected void onSuccess(Result<PlayFreelyDetailEntity> result) {
                            if (mView != null) {
                                // getData() is forwarded as is, so any null handling is up to the
                                // view callback.
                                mView.playFreelyDetails(result.getData());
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
                            // onFinish is the only place the loading view is hidden, so a change
                            // here affects both the success and the failure outcome.
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

    @Override
    void playFreelyofActivity(int id) {
        // Same show, subscribe and hide sequence as playFreelyDetails. The whole list from
        // getData() is handed to the view, including an empty one.
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.playFreelyofActivity(id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<PlayFreelyOfActivityEntity>>>() {
                        @Override
                        protected void onSuccess(Result<List<PlayFreelyOfActivityEntity>> result) {
                            if (mView != null) {
                                mView.playFreelyofActivity(result.getData());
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
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

    @Override
    void playFreelyofMall(int id) {
        // Same sequence again, this time for the mall entries list.
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.playFreelyofMall(id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<PlayFreelyOfMallEntity>>>() {
                        @Override
                        protected void onSuccess(Result<List<PlayFreelyOfMallEntity>> result) {
                            if (mView != null) {
                                mView.playFreelyofMall(result.getData());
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
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

    @Override
    void detail_tag_comment(int id) {
        // Same sequence, delivering a single DetailTagCommentBean rather than a list.
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.detail_tag_comment(id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<DetailTagCommentBean>>() {
                        @Override
                        protected void onSuccess(Result<DetailTagCommentBean> result) {
                            if (mView != null) {
                                mView.detail_tag_comment(result.getData());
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
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

    @Override
    void collect(int venue_id, int collect) {
        // No indicator is shown while a collect request runs.
        if (mModel != null) {
            mModel.collect(venue_id, collect)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result>() {
                        @Override
                        protected void onSuccess(Result result) {
                            if (mView != null) {
                                // The view is notified first and the server's message is toasted
                                // after it. On failure the order is reversed: the error toast
                                // comes first, then collectFail.
                                mView.collect();
                                mView.toastShort(result.getMsg());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                mView.toastShort(error.getMessage());
                                mView.collectFail();
                            }
                        }

                        // Left empty because no indicator was shown for this request.
                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }

    @Override
    void getCharacteristicImages(int venue) {
        if (mView != null) {
            // Uses the showLoadDialog and hideLoadDialog pair, not showLoading and hideLoading, so
            // both ends of this method must use the same pair.
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.getCharacteristicImages(venue)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<CharacteristicImagesBean>>>() {
                        @Override
                        protected void onSuccess(Result<List<CharacteristicImagesBean>> result) {
                            if (mView != null) {
                                mView.getCharacteristicImages(result.getData());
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
                            if (mView != null) {
                                mView.hideLoadDialog();
                            }
                        }
                    });
        }
    }
    @Override
    void getActivityListByIdList(List<String> list) {
        // Unlike the methods above, this one shows no indicator and does not null-check mView in
        // its callbacks.
        if (mModel != null) {
            mModel.getActivityListByIdList(list)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<TicketResult<List<ActivityOfDetailEntity>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<ActivityOfDetailEntity>> result) {
                            // The list is unwrapped twice, first getData() and then getRecords().
                            // The data object must therefore be non-null, since it is dereferenced
                            // without a check.
                            mView.getActivityListByIdList(result.getData().getRecords());

                        }

                        // A failure reaches the view in no form: there is no toast and no
                        // callback.
                        @Override
                        protected void onFail(NetError error) {

                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }
}
