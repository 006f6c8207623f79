/*
 * Runs the help screen's two requests, list and detail, with the same pattern: show the loader,
 * subscribe to the model's Flowable bound to the activity's lifecycle, then pass the data to the
 * view on success or show an error toast on failure. Each subscriber keeps its own failed flag, so
 * the end-of-request step hides the loader only when no error was reported and the failed page
 * state stays visible.
 */
package com.talrolor.talrolor_feedback.ui.help;

import com.talrolor.talrolor_feedback.bean.HelpConsultationDetailEntity;
import com.talrolor.talrolor_feedback.bean.HelperBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

import java.util.List;

public class HelpConsultationPresenter extends HelpConsultationContract.Presenter {
    @Override
    void helps() {
        if(mView!=null){
            mView.showLoading();
        }
        if(mModel!=null){
            // mView is cast to HelpConsultationActivity here and again in onSuccess, so the view
            // must be that activity.
            mModel.helps().compose(((HelpConsultationActivity)mView).bindToLifecycle()).subscribe(new MySubscriber<Result<List<HelperBean>>>(){
                private boolean failed;

                @Override
                protected void onSuccess(Result<List<HelperBean>> result) {
                        if(mView!=null){
                            ((HelpConsultationActivity)mView).helps(result.getData());
                        }
                }

                @Override
                protected void onFail(NetError error) {
                    // Set before toastShort runs. In the activity, toastShort calls
                    // showLoadFailed, and this flag stops onFinish from replacing that state with
                    // showLoadSuccess through hideLoading.
                    failed = true;
                    if(mView!=null){
                        mView.toastShort(error.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    // Runs after success or failure, replacing the loader; after a failure
                    // toastShort has already set the failed state, so it is left in place.
                    if(mView!=null && !failed){
                        mView.hideLoading();
                    }
                }
            });
        }
    }

    @Override
    void helpConsultationDetail(int id) {

        if(mView!=null){
            mView.showLoading();
        }
        if(mModel!=null){
            mModel.helpConsultationDetail(id).compose(((HelpConsultationActivity)mView).bindToLifecycle()).subscribe(new MySubscriber<Result<HelpConsultationDetailEntity>>(){
                // Each tap creates a new subscriber with its own flag, so one failed detail
                // request does not affect the next.
                private boolean failed;

                @Override
                protected void onSuccess(Result<HelpConsultationDetailEntity> result) {
                    if(mView!=null){
                        mView.helpConsultationDetail(result.getData());
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    failed = true;
                    if(mView!=null){
                        mView.toastShort(error.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    if(mView!=null && !failed){
                        mView.hideLoading();
                    }
                }
            });
        }
    }
}
