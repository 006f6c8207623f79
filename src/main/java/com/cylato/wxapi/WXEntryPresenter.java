/*
 * Runs the code exchange for the view. It subscribes to the model's Flowable bound to the view's
 * lifecycle and stores a non-null WeChatBean in AppConfig. It then hands the bean, which may be
 * null, to the view. On failure the view shows the error message, and in both cases hideLoading
 * runs at the end.
 */
package com.cylato.wxapi;

import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.library.model.WeChatBean;

public class WXEntryPresenter extends WXEntryContract.Presenter {

    @Override
    void get_openid_unionid(String code) {
        // With no model, nothing is requested and the view gets no callback at all, not even
        // hideLoading.
        if (mModel!=null){
            mModel.get_openid_unionid(code).compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<WeChatBean>>() {
                @Override
                protected void onSuccess(Result<WeChatBean> t) {
                    WeChatBean weChatBean = t.getData();
                    // Only a non-null bean overwrites the stored authorization, so an empty
                    // response leaves the earlier value in AppConfig.
                    if (weChatBean != null) {
                        AppConfig.INSTANCE.setWXAuthorization(weChatBean);
                    }
                    // The view is called even when the data is null, so its get_openid_unionid
                    // must handle a null bean.
                    if(mView!=null){
                        mView.get_openid_unionid(weChatBean);
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if (mView!=null){
                        mView.toastShort(error.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    if (mView!=null){
                        mView.hideLoading();
                    }
                }
            });
        }
    }
}
