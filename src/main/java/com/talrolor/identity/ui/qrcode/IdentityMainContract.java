/*
 * Declares the MVP contract for the identity QR screen. The Model exposes each request as a
 * Flowable of TicketResult, and the Presenter's abstract methods start those requests. The View
 * lists the callbacks the fragment implements, mostly as success and failure pairs.
 */
package com.talrolor.identity.ui.qrcode;

import com.talrolor.identity.bean.IdentityBean;
import com.talrolor.identity.bean.IdentityCodeBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public interface IdentityMainContract {
    interface View extends BaseView {

        void getIdentity(List<IdentityBean> identityBeanList);

        void queryMyIdentityCode(IdentityCodeBean codeBean);

        void queryMyIdentityCodeFail(int code, String msg);

        void queryQrCode(int orderId);

        void queryQrCodeInvalid();

        void queryQrCodeFail(String msg);

        void activationSuccess();

        void activationFail(String msg);
    }


    interface Model extends BaseModel {
        Flowable<TicketResult<List<IdentityBean>>> getIdentity();

        Flowable<TicketResult<IdentityCodeBean>> queryMyIdentityCode(String identityId);

        Flowable<TicketResult> queryMyIdentityStatus(String qrCode);

        Flowable<TicketResult> activationCode();
    }

    /**
     * Typed on the concrete IdentityMainFragment rather than on View, so the presenter works with
     * the fragment class itself.
     */
    abstract class Presenter extends BasePresenter<Model, IdentityMainFragment> {

        abstract void getIdentity();

        abstract void queryMyIdentityCode(String identityId);

        abstract void queryMyIdentityStatus(String qrCode);

        abstract void activationCode();
    }
}
