/*
 * Fetches one member's QR code through the ActivitiesApi Retrofit service from the Networks
 * singleton and composes the shared RxSchedulerHelper transformer. It keeps no state, and
 * QrcodePresenter calls it once per poll tick.
 */
package com.talrolor.activities.ui.details.fragments;

import com.talrolor.activities.api.ActivitiesApi;
import com.talrolor.activities.bean.QrcodeUrlsBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

public class QrcodeModel implements QrcodeContract.Model {
    @Override
    public Flowable<Result<QrcodeUrlsBean>> get_member_one_qrcode(int order_id, int order_member_id, int qrcode_type) {
        return Networks.getInstance().configRetrofit(ActivitiesApi.class).get_member_one_qrcode(order_id,order_member_id,qrcode_type).compose(RxSchedulerHelper.getScheduler());
    }
}
