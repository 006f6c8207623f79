/*
 * Sends the upload through the faceMatch call of the shared IdentityApi Retrofit service and
 * applies the shared scheduler transformer; it returns the raw TicketResult because callers only
 * need to know whether the request succeeded.
 */
package com.talrolor.idl.ui.image.change;

import com.talrolor.idl.api.IdentityApi;
import com.talrolor.idl.model.UpdateImage;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public class ChangeImageModel implements ChangeImageContract.Model {

    @Override
    public Flowable<TicketResult> updateImage(UpdateImage updateImage) {
        return TicketNetWork.getInstance().configRetrofit(IdentityApi.class)
                .faceMatch(updateImage)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
