/*
 * Defines the coupon screen's pieces. The Model returns the code check as a Flowable of Result,
 * the Presenter, bound to DiscountCouponActivity, starts that check, and the View receives the
 * CheckCodeEntity on success.
 */
package com.talrolor.talrolor_playfreely.activity.coupon;

import com.talrolor.talrolor_playfreely.entity.CheckCodeEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

public interface DiscountCouponContract {

    interface View extends BaseView {
        void checkCode(CheckCodeEntity checkCodeEntity);
    }

    abstract class Presenter extends BasePresenter<Model,DiscountCouponActivity> {
        abstract void checkCode(int couponId,String code);
    }

    interface  Model extends BaseModel{
        Flowable<Result<CheckCodeEntity>> checkCode(int couponId,String code);
    }

}
