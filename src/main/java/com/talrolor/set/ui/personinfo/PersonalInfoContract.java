/*
 * Declares the profile screen's MVP parts. The model sends three requests: an avatar upload as
 * multipart parts, a profile change as a ModifBean, and bind_wx with code, openId and unionId. The
 * view gets one callback per request. The presenter also builds the row lists and a prefilled
 * ModifBean from locally cached data.
 */
package com.talrolor.set.ui.personinfo;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.mine.bean.ModifBean;
import com.talrolor.mine.bean.PersonalInfoBean;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;

public interface PersonalInfoContract {

    abstract class Presenter extends BasePresenter<Model, PersonalInformationActivity> {
        abstract void uploadFile(List<MultipartBody.Part> requestBodies);

        abstract void modifyInfo(ModifBean modifBean);

        abstract List<PersonalInfoBean> getPersonalInfo();

        abstract List<PersonalInfoBean> getPersonalInfo_Safe();

        abstract ModifBean getModifBean();

        abstract void bind_wx(String code, String openId,String unionId);

    }


    interface Model extends BaseModel {
        /**
         * modifyInfo and bind_wx yield a raw Result, and their view callbacks take no arguments,
         * so only success or failure reaches the view.
         */
        Flowable<Result<UpLoadEntity>> uploadFile(List<MultipartBody.Part> requestBodies);

        Flowable<Result> modifyInfo(ModifBean modifBean);

        Flowable<Result> bind_wx(String code, String openId,String unionId);
    }


    interface View extends BaseView {
        void uploadFile(UpLoadEntity upLoadEntity);

        void modifyInfo();

        void bind_wx();
    }
}
