/*
 * Declares the presenter, model and view roles for exchanging a code for a WeChatBean. The
 * presenter is bound to WXEntryActivity, the model returns a Flowable of a wrapped Result, and the
 * view receives the unwrapped bean.
 */
package com.cylato.wxapi;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.model.WeChatBean;

import io.reactivex.Flowable;

public interface WXEntryContract {
    /**
     * Typing the view parameter as WXEntryActivity rather than View gives subclasses an mView of
     * the concrete activity type.
     */
    abstract class Presenter extends BasePresenter<WXEntryContract.Model, WXEntryActivity> {
        abstract void get_openid_unionid(String code);
    }

    interface Model extends BaseModel {
        Flowable<Result<WeChatBean>> get_openid_unionid(String code);
    }

    interface View extends BaseView {
        void get_openid_unionid(WeChatBean weChatBean);
    }
}
