/*
 * MVP contract for the feedback screen: the presenter, typed to this Model and to FeedbackActivity
 * itself, runs each request on the model's Flowable and reports to the view. Each presenter call
 * has a matching view callback: uploadFile gives an UpLoadEntity, questionsType a
 * QuestionsTypeBean, and feedback a String.
 */
package com.talrolor.talrolor_feedback.ui;

import com.talrolor.talrolor_feedback.bean.FeedbacksBean;
import com.talrolor.talrolor_feedback.bean.QuestionsTypeBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.model.UpLoadEntity;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;

public interface FeedbackContract {
    /**
     * Its abstract methods are package-private, so subclasses that override them must live in this
     * package.
     */
    abstract class Presenter extends BasePresenter<Model,FeedbackActivity>{

        /**
         * 上传图片
         */
        abstract void uploadFile(List<MultipartBody.Part>  file);

        /**
         * 问题类型
         */
        abstract void questionsType();

        /**
         * 提交反馈
         */
        abstract void feedback (FeedbacksBean feedbacksBean);


    }


    interface View extends BaseView {

        /**
         * 提交成功
         */
        void feedback (String  str);
        /**
         * 问题类型接口
         */
        void questionsType(QuestionsTypeBean questionsTypeBean);

        /**
         * feedback 上传图片
         */
        void uploadFile(UpLoadEntity feedbackBean);

    }
    /**
     * Each method returns a Flowable that the presenter subscribes to; feedback declares a raw
     * Result.
     */
    interface Model extends BaseModel {

        /**
         * 上传文件
         */
        Flowable<Result<UpLoadEntity>> uploadFile(List<MultipartBody.Part>  file);


        /**
         * 问题列表
         */
        Flowable<Result<QuestionsTypeBean>> questionsType();

        /**
         * 提交反馈
         */
        Flowable<Result> feedback (FeedbacksBean feedbacksBean);




    }
}
