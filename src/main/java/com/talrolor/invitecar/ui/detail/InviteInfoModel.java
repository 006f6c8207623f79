/*
 * Builds the detail screen's network calls on InviteCarApi. The two detail loads pass the invite
 * id straight to the API, while the repeat call wraps the id in a request body. Every returned
 * Flowable goes through the shared RxSchedulerHelper transformer before the presenter subscribes
 * to it.
 */
package com.talrolor.invitecar.ui.detail;

import com.talrolor.invitecar.api.InviteCarApi;
import com.talrolor.invitecar.entity.InviteDetailEntity;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.PostUtils;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class InviteInfoModel implements InviteInfoContract.Model {

    @Override
    public Flowable<TicketResult<List<InviteDetailEntity>>> inviteDetail(String inviteId) {
        return TicketNetWork.getInstance().configRetrofit(InviteCarApi.class).inviteDetail(inviteId)
                .compose(RxSchedulerHelper.getScheduler());
    }


    /**
     * Same shape as inviteDetail but on the API's other detail endpoint. InviteInfoActivity
     * chooses it when type is not 2.
     */
    @Override
    public Flowable<TicketResult<List<InviteDetailEntity>>> inviteUserDetail(String inviteId) {
        return TicketNetWork.getInstance().configRetrofit(InviteCarApi.class).inviteUserDetail(inviteId)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> inviteAgain(String inviteId) {
        // The repeat call sends the id under the key "id" in a body built by
        // PostUtils.convertMapToBody. For example, the id "A1" becomes the map {id=A1} before
        // conversion.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", inviteId);
        RequestBody requestBody = PostUtils.convertMapToBody(hashMap);
        return TicketNetWork.getInstance().configRetrofit(InviteCarApi.class).inviteAgain(requestBody)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
