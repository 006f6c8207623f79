/*
 * Drives the order-detail screen. Each method asks the model for a Flowable and binds it to the
 * activity with bindToLifecycle, so the subscription ends with the activity. It then forwards the
 * data or the error message to the view. particulars, cancel and delete show a loading indicator
 * and hide it in onFinish. get_details instead shows a LoadSir page and leaves clearing it to the
 * view. Every bound call casts mView to OrderDetailActivity, so the attached view must be that
 * activity.
 */
package com.talrolor.hotel.ui.ordertetail;

import com.talrolor.hotel.bean.HotelPriceInfoBean;
import com.talrolor.hotel.ui.order.old.bean.OldOrderDetailBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.ticket.bean.ActivityBaseBean;

import java.util.List;

public class OrderDetailPresenter extends OrderDetailContract.Presenter {
    @Override
    void get_details(String order_sn) {
        if (mView!=null){
            mView.showLoadSir();
        }
        if (mModel!=null){
            // mView is checked again inside each callback because the response arrives after the
            // check above was made.
            mModel.get_details(order_sn).compose(((OrderDetailActivity)mView).<Result<OldOrderDetailBean>>bindToLifecycle()).subscribe(new MySubscriber<Result<OldOrderDetailBean>>() {
                @Override
                protected void onSuccess(Result<OldOrderDetailBean> o) {
                    if (mView!=null){
                        mView.get_details(o.getData());
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if (mView!=null){
                        mView.get_details_fail(error.getMessage());
                    }
                }

                // Left empty, so the LoadSir page is cleared only by the view's get_details or
                // get_details_fail handler.
                @Override
                protected void onFinish() {

                }
            });
        }
    }

    @Override
    void particulars(String goods_id) {
        if (mView!=null){
            mView.showLoading();
        }
        if (mModel!=null){
            mModel.particulars(goods_id).compose(((OrderDetailActivity) mView).<Result<List<HotelPriceInfoBean>>>bindToLifecycle()).subscribe(new MySubscriber<Result<List<HotelPriceInfoBean>>>() {
                @Override
                protected void onSuccess(Result<List<HotelPriceInfoBean>> o) {
                    // The price list goes straight to the activity, while an error is shown only
                    // as a short toast.
                    if (mView!=null){
                        ((OrderDetailActivity)mView).particulars(o.getData());
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if (mView!=null){
                        mView.toastShort(error.getMessage());
                    }
                }

                // Hides the indicator that was shown before the request started.
                @Override
                protected void onFinish() {
                    if (mView!=null){
                        mView.hideLoading();
                    }
                }
            });
        }
    }

    @Override
    void put_cancelOrder(String id) {
        if (mView!=null){
            mView.showLoading();
        }
        if (mModel!=null){
            mModel.put_cancelOrder(id).compose(((OrderDetailActivity) mView).<Result>bindToLifecycle()).subscribe(new MySubscriber<Result>() {
                @Override
                protected void onSuccess(Result result) {
                    if (mView!=null){
                        mView.put_cancelOrder();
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

    @Override
    void put_deleteOrder(String id) {
        if (mView!=null){
            mView.showLoading();
        }
        if (mModel!=null){
            mModel.put_deleteOrder(id).compose(((OrderDetailActivity) mView).<Result>bindToLifecycle()).subscribe(new MySubscriber<Result>() {
                @Override
                protected void onSuccess(Result result) {
                    if (mView!=null){
                        mView.put_deleteOrder();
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

    @Override
    void getIndexData() {
        if (mModel != null) {
            mModel.getIndexData().compose(((OrderDetailActivity)mView).<TicketResult<List<ActivityBaseBean>>>bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult<List<ActivityBaseBean>>>() {
                @Override
                protected void onSuccess(TicketResult<List<ActivityBaseBean>> listTicketResult) {
                    // Records are passed on only when the response carries data; a null payload
                    // leaves the view unchanged.
                    if (listTicketResult.getData()!=null){
                        ((OrderDetailActivity)mView).getIndexData((List<ActivityBaseBean>) listTicketResult.getData().getRecords());
                    }
                }

                // Errors are dropped here, so a failed activity list simply adds nothing to the
                // screen.
                @Override
                protected void onFail(NetException error) {

                }

                @Override
                protected void onFinish() {

                }
            });
        }
    }
}
