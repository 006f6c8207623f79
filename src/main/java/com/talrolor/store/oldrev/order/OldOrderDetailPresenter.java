/*
 * Drives the old order-detail screen by turning view actions into model requests and routing the
 * results back to the view. The four actions follow one pattern: show loading, call the model,
 * bind the stream to the activity lifecycle, and subscribe with a MySubscriber. onSuccess hands
 * the payload to the matching view callback, onFail shows the error message as a short toast, and
 * onFinish hides the loading indicator. mView and mModel are inherited from the contract's
 * Presenter and are checked for null at each step, because the view can go away while a request is
 * still running.
 */
package com.talrolor.store.oldrev.order;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.store.oldrev.bean.MallOrdersDetailEntity;

public class OldOrderDetailPresenter extends OldOrderDetailContract.Presenter {

    @Override
    void mallOrderDetail(int id) {
        // Loading is shown before the model check, and it is hidden only in onFinish, so when
        // onFinish runs depends on MySubscriber.
        if (mView != null) mView.showLoading();
        if (mModel != null) {
            mModel.mallOrderDetail(id)
                    .compose(((OldOrderDetailActivity) mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result<MallOrdersDetailEntity>>() {
                        @Override
                        protected void onSuccess(Result<MallOrdersDetailEntity> result) {
                            if (mView != null)
                                mView.mallOrderDetail(result.getData());
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) mView.toastShort(error.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) mView.hideLoading();
                        }
                    });
        }
    }

    @Override
    void mallCancelOrders(int id) {
        if (mView != null) mView.showLoading();
        if (mModel != null) {
            mModel.mallCancelOrders(id)
                    .compose(((OldOrderDetailActivity) mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result>() {
                        @Override
                        protected void onSuccess(Result result) {
                            if (mView != null)
                                mView.mallCancelOrders();
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) mView.toastShort(error.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) mView.hideLoading();
                        }
                    });
        }
    }

    @Override
    void mallDeleteOrders(int id) {
        if (mView != null) mView.showLoading();
        if (mModel != null) {
            mModel.mallDeleteOrders(id)
                    .compose(((OldOrderDetailActivity) mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result>() {
                        @Override
                        protected void onSuccess(Result result) {
                            if (mView != null)
                                mView.mallDeleteOrders();
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) mView.toastShort(error.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) mView.hideLoading();
                        }
                    });
        }
    }

    @Override
    void confirmGoods(int id) {
        if (mView != null) mView.showLoading();
        if (mModel != null) {
            mModel.confirmGoods(id)
                    .compose(((OldOrderDetailActivity) mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result>() {
                        @Override
                        protected void onSuccess(Result result) {
                            // As with the other actions, the view is checked again inside the
                            // callback, since it may have been detached between subscribing and
                            // the response arriving.
                            if (mView != null)
                                mView.confirmGoods();
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) mView.toastShort(error.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) mView.hideLoading();
                        }
                    });
        }
    }
}
