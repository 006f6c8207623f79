/*
 * Builds the identity image request through the shared network singleton's Retrofit service for
 * IdentityApi, passing the fixed argument "1.0.1", and applies the shared scheduler transformer
 * before the presenter subscribes.
 */
package com.talrolor.idl.ui.image;

import com.talrolor.idl.api.IdentityApi;
import com.talrolor.idl.model.ImageBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public class ImageModel implements ImageContract.Model {

    @Override
    public Flowable<TicketResult<ImageBean>> getImage() {
        return TicketNetWork.getInstance().configRetrofit(IdentityApi.class).get_identity_image("1.0.1")
                .compose(RxSchedulerHelper.getScheduler());
    }
}
