/*
 * Links the detail screen's two server calls to its view. Both methods follow one pattern: show
 * loading, call the model, bind the stream to the view's lifecycle and subscribe. On success the
 * result goes to the view, on failure the error message becomes a short toast, and on finish
 * loading is hidden. Each callback checks mView for null first, because the view can detach before
 * the response arrives.
 */
package com.talrolor.talrolor_notepad.activity.detail;

import com.talrolor.talrolor_notepad.bean.NotepadDetailEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

public class AestheticnotepadDetailPresenter extends AestheticnotepadDetailContract.Presenter {

    /**
     * Loads one notepad by id and passes the Result payload to the view's notepadDetail, which
     * fills the screen.
     */
    @Override
    void notepadDetail(int id) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // bindToLifecycle ties the subscription to the activity's lifecycle.
            mModel.notepadDetail(id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<NotepadDetailEntity>>() {

                        @Override
                        protected void onSuccess(Result<NotepadDetailEntity> myData) {
                            if (mView != null) {
                                mView.notepadDetail(myData.getData());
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

    /**
     * Sends the requested collect state; only success tells the view, which then flips its local
     * like state, so a failed call leaves the icon as it was.
     */
    @Override
    void notepadCollect(int collect_type,int id) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.notepadCollect(collect_type,id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result>() {

                        @Override
                        protected void onSuccess(Result myData) {
                            if (mView != null) {
                                mView.notepadCollect();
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
                            // Ends the loading state that was started before the request.
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }
}
