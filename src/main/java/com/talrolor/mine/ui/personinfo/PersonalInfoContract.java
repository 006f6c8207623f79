/*
 * Declares the contract for the personal-info screen: a Model that returns RxJava Flowables for
 * each server call, a View with one callback per outcome, and an abstract Presenter that joins
 * them. The screen calls the Presenter, the Presenter runs the matching Model request, and it
 * reports back through the View callbacks. The Presenter's view type is
 * PersonalInformationActivity rather than the View interface declared here.
 */
package com.talrolor.mine.ui.personinfo;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.library.model.WeChatBean;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.mine.bean.BindWxTips;
import com.talrolor.mine.bean.ModifBean;
import com.talrolor.mine.bean.PersonalInfoBean;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;

public interface PersonalInfoContract {

    /**
     * Each method only returns a request stream for the presenter to subscribe to. uploadFile is
     * the one call wrapped in Result; every other call returns TicketResult, so the two kinds are
     * handled by different subscriber types.
     */
    interface Model extends BaseModel {
        Flowable<Result<UpLoadEntity>> uploadFile(List<MultipartBody.Part> partList);

        Flowable<TicketResult> modifyInfo(ModifBean mb);

        Flowable<TicketResult> bind_wx(String openid, String unionid, String wechatAvatar,
                                       String wechatNickname, String phone, String code, String deviceId);

        Flowable<TicketResult<WeChatBean>> get_openid_unionid(String code);

        Flowable<TicketResult> un_bind_wx(String phone, String code);

        Flowable<TicketResult<BindWxTips>> un_bind_wx_tips();

        Flowable<TicketResult> un_bind_wx_send_code(String phone, int type);
    }

    /**
     * Success callbacks carry the server payload where there is one. Only bind, unbind and
     * send-code have separate fail callbacks taking the error text; the other calls have no fail
     * callback here.
     */
    interface View extends BaseView {

        void uploadFile(UpLoadEntity uploadEntity);

        void modifyInfo();

        void get_openid_unionid(WeChatBean weChatBean);    //获取微信授权

        void bind_wx_success();              //绑定微信

        void bind_wx_fail(String errMsg);

        void un_bind_wx_success();          //解绑微信

        void un_bind_wx_fail(String errMsg);

        void un_bind_wx_tips(BindWxTips bean);

        void un_bind_wx_send_code_success();       //解绑微信发送验证码

        void un_bind_wx_send_code_fail(String errMsg);
    }

    /**
     * The abstract methods are package-private, so only classes in this package can implement or
     * call them. getPersonalInfo, getPersonalInfo_Safe and getModifBean return data at once, while
     * the rest start requests.
     */
    abstract class Presenter extends BasePresenter<Model, PersonalInformationActivity> {

        abstract void uploadFile(List<MultipartBody.Part> partList);

        abstract void modifyInfo(ModifBean mb);

        abstract List<PersonalInfoBean> getPersonalInfo();

        abstract List<PersonalInfoBean> getPersonalInfo_Safe();

        abstract ModifBean getModifBean();

        abstract void get_openid_unionid(String code);

        abstract void un_bind_wx_tips();

        abstract void un_bind_wx_send_code(String phone, int type);

        abstract void bind_wx(String openid, String unionid, String wechatAvatar,
                              String wechatNickname, String phone, String code, String deviceId);

        abstract void un_bind_wx(String phone, String code);
    }
}
