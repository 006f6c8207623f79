/*
 * Sends the manager_friend request. The id goes into a one-entry map under the key "id", PostUtils
 * turns that map into an OkHttp RequestBody for the OwnerApi call, and the returned Flowable gets
 * the shared scheduler transformer.
 */
package com.talrolor.identity.ui.explain;

import com.talrolor.identity.api.OwnerApi;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.PostUtils;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class ChangeIdentityModel implements ChangeIdentityContract.Model {
    @Override
    public Flowable<TicketResult> manager_friend(String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        RequestBody body = PostUtils.convertMapToBody(params);
        return TicketNetWork.getInstance().configRetrofit(OwnerApi.class).
                manager_friend(body)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
