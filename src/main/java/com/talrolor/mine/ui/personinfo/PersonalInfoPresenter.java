/*
 * Drives the personal-info and account-security screen by turning the stored user into display
 * rows and running each server request. Every request method follows the same order: show a
 * progress indicator, subscribe to the Model's Flowable composed with the view's bindToLifecycle,
 * pass the success data or the error message to the view, then hide the indicator in onFinish.
 * mView and mModel are inherited from BasePresenter, and the callbacks check mView for null before
 * each use. The row builders and getModifBean read the user from AppConfig.INSTANCE, and
 * get_openid_unionid writes WeChat data back to it.
 */
package com.talrolor.mine.ui.personinfo;

import android.text.TextUtils;

import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.model.WeChatBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.mine.R;
import com.talrolor.mine.bean.BindWxTips;
import com.talrolor.mine.bean.ModifBean;
import com.talrolor.mine.bean.PersonalInfoBean;
import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MultipartBody;

public class PersonalInfoPresenter extends PersonalInfoContract.Presenter {

    /**
     * The upload result reaches the view as the unwrapped UpLoadEntity from getData. Because this
     * call uses the Result wrapper, it goes through MySubscriber, failures arrive as NetError, and
     * they are shown only as a short toast.
     */
    @Override
    void uploadFile(List<MultipartBody.Part> partList) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.uploadFile(partList)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<UpLoadEntity>>() {
                        @Override
                        protected void onSuccess(Result<UpLoadEntity> uploadEntity) {
                            if (mView != null) {
                                mView.uploadFile(uploadEntity.getData());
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
                            // Hides the indicator shown at the top of the method. The other
                            // request methods pair their show and hide calls the same way.
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

    @Override
    void modifyInfo(ModifBean mb) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.modifyInfo(mb)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult ticketResult) {
                            if (mView != null) {
                                mView.modifyInfo();
                            }
                        }

                        @Override
                        protected void onFail(NetException error) {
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
    List<PersonalInfoBean> getPersonalInfo() {
        // Builds profile rows from the R.array.personinfo labels in resource order, and every row
        // is marked shown. Index 0 takes the stored nickname, index 1 takes the description, and
        // any further row gets no value. An empty or absent field leaves the value unset rather
        // than empty. For example, with three labels, nickname "abc" and an empty description, the
        // values are abc, unset, unset.
        UserInfoEntity userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
        List<PersonalInfoBean> list = new ArrayList<>();
        List<String> stringList = Arrays.asList(Utils.getApp().getResources().getStringArray(R.array.personinfo));
        for (int i = 0; i < stringList.size(); i++) {
            PersonalInfoBean personalInfoBean = new PersonalInfoBean();
            personalInfoBean.setName(stringList.get(i));
            personalInfoBean.setShow(true);
            // Values are picked by position, so reordering the string array moves the nickname and
            // description onto other labels.
            if (i == 0) {
                if (userInfoEntity != null && !TextUtils.isEmpty(userInfoEntity.getNick_name())) {
                    personalInfoBean.setValue(userInfoEntity.getNick_name());
                }
            } else if (i == 1) {
                if (userInfoEntity != null && !TextUtils.isEmpty(userInfoEntity.getDesc())) {
                    personalInfoBean.setValue(userInfoEntity.getDesc());
                }
            }
            list.add(personalInfoBean);
        }
        return list;
    }

    /**
     * 账号安全显示
     */
    @Override
    List<PersonalInfoBean> getPersonalInfo_Safe() {
        // Uses the same positional layout as getPersonalInfo, but with the R.array.personinfo_safe
        // labels. Index 0 shows the stored phone, or stays unset when empty. Index 1 shows the
        // WeChat state, index 2 the authentication state, and index 3 a fixed warning text. Labels
        // past index 3 get no value.
        UserInfoEntity userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
        List<PersonalInfoBean> list = new ArrayList<>();
        List<String> stringList = Arrays.asList(Utils.getApp().getResources().getStringArray(R.array.personinfo_safe));
        for (int i = 0; i < stringList.size(); i++) {
            PersonalInfoBean personalInfoBean = new PersonalInfoBean();
            personalInfoBean.setName(stringList.get(i));
            personalInfoBean.setShow(true);
            if (i == 0) {
                if (userInfoEntity != null && !TextUtils.isEmpty(userInfoEntity.getPhone())) {
                    personalInfoBean.setValue(userInfoEntity.getPhone());
                }
            } else if (i == 1) {
                // Binding is judged by the unionid alone. With a unionid and an empty WeChat
                // nickname, the row shows "已绑定". With no stored user or an empty unionid, it shows
                // "未绑定".
                if (userInfoEntity != null && !TextUtils.isEmpty(userInfoEntity.getUnionid())) {
                    if (!TextUtils.isEmpty(userInfoEntity.getWechat_nickname())) {
                        personalInfoBean.setValue(userInfoEntity.getWechat_nickname());
                    } else {
                        personalInfoBean.setValue("已绑定");
                    }
                } else {
                    personalInfoBean.setValue("未绑定");
                }
            } else if (i == 2) {
                // A missing stored user counts as not authenticated.
                if (userInfoEntity != null && userInfoEntity.isAuthentication()) {
                    personalInfoBean.setValue("已认证");
                } else {
                    personalInfoBean.setValue("未认证");
                }
            } else if (i == 3) {
                // Every user gets the same fixed warning text in this row.
                personalInfoBean.setValue("注销后无法恢复，请谨慎操作");
            }
            list.add(personalInfoBean);
        }
        return list;
    }

    @Override
    ModifBean getModifBean() {
        // Prefills the bean from the stored avatar, description and nickname, so a modify request
        // built on it resends the fields the user left unchanged. With no stored user, every field
        // keeps the ModifBean default.
        ModifBean modifBean = new ModifBean();
        UserInfoEntity userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
        if (userInfoEntity != null) {
            modifBean.setAvatar(userInfoEntity.getIcon());
            modifBean.setDesc(userInfoEntity.getDesc());
            modifBean.setNickname(userInfoEntity.getNick_name());
        }
        return modifBean;
    }

    @Override
    void get_openid_unionid(String code) {
        // This call uses the load dialog instead of showLoading, and onFinish closes it with
        // hideLoadDialog.
        if (mView != null) {
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.get_openid_unionid(code)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<WeChatBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<WeChatBean> ticketResult) {
                            // An empty reply leaves weChatBean null, the same as a missing record.
                            WeChatBean weChatBean = (ticketResult == null || ticketResult.getData() == null)
                                    ? null : ticketResult.getData().getRecords();
                            // Only a non-null result is stored in AppConfig, so an empty reply
                            // leaves any earlier authorization in place. The view is still called
                            // in that case and receives null.
                            if (weChatBean != null) {
                                AppConfig.INSTANCE.setWXAuthorization(weChatBean);
                            }
                            if (mView != null) {
                                mView.get_openid_unionid(weChatBean);
                            }
                        }

                        @Override
                        protected void onFail(NetException error) {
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
    void un_bind_wx_tips() {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.un_bind_wx_tips()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<BindWxTips>>() {
                        @Override
                        protected void onSuccess(TicketResult<BindWxTips> ticketResult) {
                            if (mView != null) {
                                mView.un_bind_wx_tips(ticketResult.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException error) {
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
    void un_bind_wx_send_code(String phone, int type) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.un_bind_wx_send_code(phone, type)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult ticketResult) {
                            if (mView != null) {
                                mView.un_bind_wx_send_code_success();
                            }
                        }

                        @Override
                        protected void onFail(NetException error) {
                            if (mView != null) {
                                mView.un_bind_wx_send_code_fail(error.getMessage());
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
    void bind_wx(String openid, String unionid, String wechatAvatar, String wechatNickname,
                 String phone, String code, String deviceId) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.bind_wx(openid, unionid, wechatAvatar, wechatNickname, phone,
                    code, deviceId)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult ticketResult) {
                            if (mView != null) {
                                mView.bind_wx_success();
                            }
                        }

                        @Override
                        protected void onFail(NetException error) {
                            if (mView != null) {
                                mView.bind_wx_fail(error.getMessage());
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
    void un_bind_wx(String phone, String code) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.un_bind_wx(phone, code)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult ticketResult) {
                            if (mView != null) {
                                mView.un_bind_wx_success();
                            }
                        }

                        @Override
                        protected void onFail(NetException error) {
                            if (mView != null) {
                                mView.un_bind_wx_fail(error.getMessage());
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
