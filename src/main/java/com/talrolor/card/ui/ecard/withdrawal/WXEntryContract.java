/*
 * Declares the contract for exchanging a WeChat authorization code for the user's WeChat identity.
 * The model returns a network stream, the presenter drives it, and the view receives the resulting
 * bean.
 */
package com.talrolor.card.ui.ecard.withdrawal;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.model.WeChatBean;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public interface WXEntryContract {
    interface Model extends BaseModel {
        Flowable<TicketResult<WeChatBean>> get_openid_unionid(String code);
    }

    interface View extends BaseView {
        void get_openid_unionid(WeChatBean dataResult);
    }

    /**
     * The presenter's view type is fixed to WithdrawalActivity, so this contract serves only that
     * screen.
     */
    abstract class Presenter extends BasePresenter<WXEntryContract.Model, WithdrawalActivity> {
        abstract void get_openid_unionid(String code);
    }
}
