/*
 * Ties together the refund-request screen. The model exposes Flowables that load refund page info
 * by order id and activity id and that submit a refund body. The view receives the page info, a
 * success callback and a tip message. The abstract presenter is typed to the concrete activity,
 * which gives it direct access to the activity's methods.
 */
package com.talrolor.activities.ui.aftersale;

import com.talrolor.activities.bean.ActivitiesOrdersAfterSaleEntity;
import com.talrolor.activities.bean.ActivitiesOrdersRefundBody;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

public interface ActivitiesAfteSaleContract {
    interface View extends BaseView{
        void apply_refund_page_info(ActivitiesOrdersAfterSaleEntity datas);
        void activitiesOrderRefund();
        void showTip(String data);
    }
    interface Model extends BaseModel{
        Flowable<Result<ActivitiesOrdersAfterSaleEntity>> apply_refund_page_info(int orderId, int activtiesId);
        Flowable<Result>activitiesOrderRefund(ActivitiesOrdersRefundBody body);
    }
    abstract class Presenter extends BasePresenter<Model, ActivitiesAfteSalerActivity>{
         abstract void apply_refund_page_info(int orderId,int  activtiesId);
         abstract void activitiesOrderRefund(ActivitiesOrdersRefundBody body);
    }
}
