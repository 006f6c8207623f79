/*
 * Drives both requests for the notepad grid. Each one opens a progress indicator, binds the
 * model's Flowable to the view's lifecycle, and hands the unwrapped data to the view. Failures are
 * shown as a short toast. The final `page` parameter is captured in the subscriber, so the reply
 * goes to the first-page or the more-pages callback and the matching indicator is closed. Each
 * callback checks that the view is still attached.
 */
package com.talrolor.talrolor_notepad.activity.home;

import com.talrolor.talrolor_notepad.bean.NotepadEntity;
import com.talrolor.filter.bean.FilterEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

import java.util.List;

public class AestheticnotepadPresenter extends AestheticnotepadContract.Presenter {

    @Override
    void notepadList(final String filter, final int page) {
        if (mView != null) {
            // Page 1 uses the full loading state, and later pages use a dialog, so the grid stays
            // visible during load-more.
            if (page == 1) {
                mView.showLoading();
            } else {
                mView.showLoadDialog();
            }
        }
        if (mModel != null) {
            mModel.notepadList(filter, page)
                    .compose(mView.<Result<List<NotepadEntity>>>bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<NotepadEntity>>>() {
                        @Override
                        protected void onSuccess(Result<List<NotepadEntity>> result) {
                            if (mView != null) {
                                // Page 1 replaces the list; any other page value appends to it.
                                if (page == 1) {
                                    mView.notepadList(result.getData());
                                } else {
                                    mView.notepadListMore(result.getData());
                                }
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                // The view only toasts here, so `page` in the activity does not
                                // advance after a failure.
                                mView.toastShort(error.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                // Closes the same kind of indicator that was opened above for this
                                // page.
                                if (page == 1) {
                                    mView.hideLoading();
                                } else {
                                    mView.hideLoadDialog();
                                }
                            }
                        }
                    });
        }
    }

    @Override
    void notepadFilter() {
        if (mView != null) {
            // Options load behind a dialog; the activity builds the filter dialog only when the
            // reply's data is non-null.
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.notepadFilter()
                    .compose(mView.<Result<FilterEntity>>bindToLifecycle())
                    .subscribe(new MySubscriber<Result<FilterEntity>>() {
                        @Override
                        protected void onSuccess(Result<FilterEntity> result) {
                            if (mView != null) {
                                mView.notepadFilter(result.getData());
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
}
