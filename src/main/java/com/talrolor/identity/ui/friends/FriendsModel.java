/*
 * Builds the two friends-screen requests on the OwnerApi service from TicketNetWork and applies
 * the shared scheduler transformer to each before handing the Flowable to the presenter.
 */
package com.talrolor.identity.ui.friends;

import com.talrolor.identity.api.OwnerApi;
import com.talrolor.identity.bean.FriendManageBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.PostUtils;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class FriendsModel implements FriendsContract.Model {

    @Override
    public Flowable<TicketResult<FriendManageBean>> manage_friend(String propertyId) {
        // This request configures the service with an extra "1.1" argument that the remove call
        // does not pass.
        return TicketNetWork.getInstance().configRetrofit(OwnerApi.class,"1.1")
                .manage_friend(propertyId).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> remove_friend(String propertyId) {
        // The id is sent in a request body built from a one-entry map under the key "id", not as a
        // path or query value.
        HashMap map = new HashMap<>();
        map.put("id", propertyId);
        RequestBody requestBody = PostUtils.convertMapToBody(map);
        return TicketNetWork.getInstance().configRetrofit(OwnerApi.class).remove_friend(requestBody)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
