/*
 * Runs the record detail request. It shows the loading state, subscribes to the model's Flowable,
 * and on success passes the response data to the view; on failure it shows a short toast with the
 * error message instead.
 */
package com.talrolor.card.ui.record.detail;

import com.talrolor.card.bean.RecordBean;
import com.talrolor.card.bean.RecordDetailBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

public class RecordDetailPresenter extends RecordDetailContract.Presenter {

    @Override
    void one_card_record_details(RecordBean recordBean) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // The stream goes through the view's bindToLifecycle transformer before subscribing.
            // If mModel is null, no request is made and the loading state shown above stays on.
            mModel.one_card_record_details(recordBean).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result<RecordDetailBean>>() {
                @Override
                protected void onSuccess(Result<RecordDetailBean> data) {
                    if (mView != null) {
                        mView.card_record_details(data.getData());
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if (mView != null) {
                        mView.toastShort(error.getMessage());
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
