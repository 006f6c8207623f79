/*
 * Exchanges a WeChat authorization code for the user's WeChat identity and hands the result back
 * to the withdrawal screen. The model supplies the request stream, which is tied to the view's
 * lifecycle. On success, any returned bean is stored in AppConfig before the view is called. On
 * failure, the error message goes to the view's toast. Both paths end by hiding the loading
 * indicator.
 */
package com.talrolor.card.ui.ecard.withdrawal;

import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.model.WeChatBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

public class WXEntryPresenter extends WXEntryContract.Presenter {
    @Override
    void get_openid_unionid(String code) {
        // Without an attached model the call does nothing, so the view never gets a callback.
        if (mModel != null) {
            mModel.get_openid_unionid(code)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<WeChatBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<WeChatBean> result) {
                            // The bean is unwrapped from the records of the result's data, and it
                            // may be null.
                            WeChatBean data=result.getData().getRecords();
                            if (data!=null){
                                //获取用户信息成功就保存微信用户信息
                                AppConfig.INSTANCE.setWXAuthorization(data);
                            }
                            // The view may already be detached when the response arrives, so each
                            // callback checks it first. A null bean is still forwarded, and the
                            // view ignores it.
                            if (mView != null) {
                                mView.get_openid_unionid(data);
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.toastShort(e.getMessage());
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
