/*
 * Defines the contract of the profile screen. The Model returns RxJava Flowables of
 * TicketResult-wrapped data, the Presenter starts each request, and the View receives the
 * unwrapped results or the failure callbacks.
 */
package com.talrolor.cylato.ui.me;

import com.talrolor.cylato.model.CouponNumberBean;
import com.talrolor.cylato.model.MeNormalBeans;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public interface MeContract {
    public interface Model extends BaseModel {
        Flowable<TicketResult<UserInfoEntity>> getMeDatas(String  deviceId,String ipAddress);

        Flowable<TicketResult<List<MeNormalBeans>>> getMineMenus();

        Flowable<TicketResult<CouponNumberBean>> getCouponNum();
    }

    public interface View extends BaseView {

        void getMeDatas(UserInfoEntity data);

        void getMineMenus(List<MeNormalBeans> records);

        void netError();

        void getMineMenusFail();

        /**
         * Receives the plain count taken from the coupon response's records.
         */
        void getCouponNum(int num);

    }

    /**
     * Typed on MeFragment rather than on the View interface, so a presenter of this kind can only
     * drive that fragment.
     */
    public abstract class Presenter extends BasePresenter<MeContract.Model, MeFragment> {
        abstract void getMeDatas(String deviceId,String ipAddress);

        abstract void getMineMenus();

        abstract void getCouponNum();
    }
}
