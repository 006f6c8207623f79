/*
 * Drives the personal information screen. uploadFile, modifyInfo and bind_wx share one pattern.
 * Each shows loading and subscribes with a MySubscriber to the model's Flowable, tied to the
 * view's lifecycle. On success it calls the matching view callback, on failure it toasts the error
 * message, and onFinish hides loading. getPersonalInfo, getPersonalInfo_Safe and getModifBean make
 * no request; they read the user cached in AppConfig and turn it into list rows or into a
 * ModifBean, the type modifyInfo sends. Each callback rechecks mView, which may be null by the
 * time a response arrives.
 */
package com.talrolor.set.ui.personinfo;

import android.text.TextUtils;

import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.set.R;
import com.talrolor.mine.bean.ModifBean;
import com.talrolor.mine.bean.PersonalInfoBean;
import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MultipartBody;

public class PersonalInfoPresenter extends PersonalInfoContract.Presenter {
    @Override
    void uploadFile(List<MultipartBody.Part> requestBodies) {
        if (mView != null) {
            // Loading is shown before subscribing and is hidden in onFinish.
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.uploadFile(requestBodies)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<UpLoadEntity>>() {
                        @Override
                        protected void onSuccess(Result<UpLoadEntity> data) {
                            if (mView != null) {
                                // The UpLoadEntity inside the Result is passed to the view.
                                mView.uploadFile(data.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                // Failures reach the user only as a short toast of the error
                                // message.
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
    void modifyInfo(ModifBean modifBean) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.modifyInfo(modifBean)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result>() {
                        @Override
                        protected void onSuccess(Result data) {
                            if (mView != null) {
                                // Success carries no payload to the view, and this method does not
                                // update the user cached in AppConfig.
                                mView.modifyInfo();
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
     * Builds one row per label in R.array.personinfo, matching by index: 0 is the nickname, 1 the
     * name and 2 the description. Labels past index 2 get only a name and a visible arrow. With a
     * three-label array and no cached user, the result is three rows without values, with arrows
     * on rows 0 and 2.
     */
    @Override
    List<PersonalInfoBean> getPersonalInfo() {
        UserInfoEntity userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
        List<PersonalInfoBean> servicesItemBeans = new ArrayList<>();
        // Utils.getApp() supplies the application resources, so this works without the activity.
        List<String> strings = Arrays.asList(Utils.getApp().getResources().getStringArray(R.array.personinfo));
        for (int i = 0; i < strings.size(); i++) {
            PersonalInfoBean personalInfoBean = new PersonalInfoBean();
            personalInfoBean.setName(strings.get(i));
            // Every row starts with its arrow shown; case 1 below hides it.
            personalInfoBean.setShow(true);
            switch (i) {
                case 0:
                    // A null user or an empty nickname leaves the value null, which the adapter
                    // skips.
                    if (userInfoEntity != null && !TextUtils.isEmpty(userInfoEntity.getNick_name())) {
                        personalInfoBean.setValue(userInfoEntity.getNick_name());
                    }
                    break;
                case 1:
                    personalInfoBean.setShow(false);
                    if (userInfoEntity != null && !TextUtils.isEmpty(userInfoEntity.getName())) {
                        personalInfoBean.setValue(userInfoEntity.getName());
                    }
                    break;
                case 2:
                    if (userInfoEntity != null && !TextUtils.isEmpty(userInfoEntity.getDesc())) {
                        personalInfoBean.setValue(userInfoEntity.getDesc());
                    }
                    break;
            }
            // Rows keep the array order, so a list position equals the label's index.
            servicesItemBeans.add(personalInfoBean);
        }
        return servicesItemBeans;
    }

    /**
     * Builds rows from R.array.personinfo_safe the same way. Index 0 is the phone number with its
     * arrow hidden, and index 1 is the bind status.
     */
    @Override
    List<PersonalInfoBean> getPersonalInfo_Safe() {
        UserInfoEntity userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
        List<PersonalInfoBean> servicesItemBeans = new ArrayList<>();
        List<String> strings = Arrays.asList(Utils.getApp().getResources().getStringArray(R.array.personinfo_safe));
        for (int i = 0; i < strings.size(); i++) {
            PersonalInfoBean personalInfoBean = new PersonalInfoBean();
            personalInfoBean.setName(strings.get(i));
            personalInfoBean.setShow(true);
            switch (i) {
                case 0:
                    personalInfoBean.setShow(false);
                    if (userInfoEntity != null && !TextUtils.isEmpty(userInfoEntity.getPhone())) {
                        personalInfoBean.setValue(userInfoEntity.getPhone());
                    }
                    break;
                case 1:
                    // Only a null unionid counts as unbound, so an empty unionid still shows as
                    // bound. With no cached user the row reads unbound.
                    if (userInfoEntity != null && userInfoEntity.getUnionid() !=null) {
                        personalInfoBean.setShow(true);
                        // 已绑定 means bound and 未绑定 means unbound; the arrow stays visible either
                        // way.
                        personalInfoBean.setValue("已绑定");
                    }else {
                        personalInfoBean.setShow(true);
                        personalInfoBean.setValue("未绑定");
                    }
                    break;
            }
            servicesItemBeans.add(personalInfoBean);
        }
        return servicesItemBeans;
    }

    /**
     * Copies name, icon as avatar, desc, and nick_name as nickname from the cached user. With no
     * user it returns a ModifBean with nothing set.
     */
    @Override
    ModifBean getModifBean() {
        ModifBean modifBean = new ModifBean();
        UserInfoEntity userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
        if (userInfoEntity != null) {
            modifBean.setName(userInfoEntity.getName());
            modifBean.setAvatar(userInfoEntity.getIcon());
            modifBean.setDesc(userInfoEntity.getDesc());
            modifBean.setNickname(userInfoEntity.getNick_name());

        }
        return modifBean;
    }

    /**
     * Success calls the view's bind_wx with no data, and the cached unionid is not changed here.
     */
    @Override
    void bind_wx(String code, String openId,String unionId) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.bind_wx(code,openId,unionId)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result>() {
                        @Override
                        protected void onSuccess(Result data) {
                            if (mView != null) {
                                mView.bind_wx();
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
}
