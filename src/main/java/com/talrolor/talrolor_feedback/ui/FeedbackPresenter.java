/*
 * Drives the feedback screen's three requests: file upload, question-type lookup and feedback
 * submission. Each method asks the model for a Flowable, binds it to the activity's lifecycle and
 * subscribes a MySubscriber. On success the subscriber hands the result to the view; on failure it
 * shows the error text as a short toast. Upload and submission are wrapped in showLoading and
 * hideLoading, but the question-type lookup shows no loader.
 */
package com.talrolor.talrolor_feedback.ui;

import com.talrolor.talrolor_feedback.bean.FeedbacksBean;
import com.talrolor.talrolor_feedback.bean.QuestionsTypeBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.library.model.UpLoadEntity;

import java.util.List;

import okhttp3.MultipartBody;

public class FeedbackPresenter extends FeedbackContract.Presenter {


    @Override
    void uploadFile(List<MultipartBody.Part> files) {
        if(mView!=null){
            mView.showLoading();
        }
        if(mModel!=null){
            // mView is cast to FeedbackActivity for bindToLifecycle, so this presenter works only
            // with that activity; any other View implementation throws ClassCastException here.
            mModel.uploadFile(files).compose(((FeedbackActivity)mView).bindToLifecycle()).subscribe(new MySubscriber<Result<UpLoadEntity>>(){
                @Override
                protected void onSuccess(Result<UpLoadEntity> result) {
                    if(mView!=null){
                        mView.uploadFile(result.getData());
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if(mView!=null){
                        mView.toastShort(error.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    if(mView!=null){
                        mView.hideLoading();
                    }
                }
            });
        }
    }

    @Override
    void questionsType() {
        if(mModel!=null){
            mModel.questionsType().compose(((FeedbackActivity)mView).bindToLifecycle()).subscribe(new MySubscriber<Result<QuestionsTypeBean>>(){
                @Override
                protected void onSuccess(Result<QuestionsTypeBean> result) {
                    if(mView!=null){
                        mView.questionsType(result.getData());
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if(mView!=null){
                        mView.toastShort(error.getMessage());
                    }
                }

                // Empty because questionsType() starts no loader, so there is nothing to hide when
                // the request ends.
                @Override
                protected void onFinish() {

                }
            });
        }
    }

    @Override
    void feedback(FeedbacksBean feedbackAddReq) {
        if(mView!=null){
            mView.showLoading();
        }
        if(mModel!=null){
            mModel.feedback(feedbackAddReq).compose(((FeedbackActivity)mView).bindToLifecycle()).subscribe(new MySubscriber<Result>(){
                @Override
                protected void onSuccess(Result result) {
                    if(mView!=null){
                        // Submission gives the view no payload; the view receives the Result's
                        // message text through getMsg() instead of getData().
                        mView.feedback(result.getMsg());
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if(mView!=null){
                        // A failure shows only the error message; the view's feedback callback is
                        // not invoked, so the screen keeps its current content.
                        mView.toastShort(error.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    if(mView!=null){
                        mView.hideLoading();
                    }
                }
            });
        }

    }
}
