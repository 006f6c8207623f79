/*
 * Builds the two network requests behind the screen. The list fetch passes the property id
 * straight to OwnerApi, with an extra "1.1" argument to configRetrofit. The transfer wraps the
 * friend id in a map under "id" and converts it into a request body. Both requests are composed
 * with RxSchedulerHelper's scheduler before they are returned.
 */
package com.talrolor.identity.ui.update;

import com.talrolor.identity.api.OwnerApi;
import com.talrolor.identity.bean.FriendManageBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.PostUtils;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class UpdateManagerModel implements UpdateManagerContract.Model {
    @Override
    public Flowable<TicketResult<FriendManageBean>> friendsList(String propertyId) {

        return TicketNetWork.getInstance().configRetrofit(OwnerApi.class, "1.1").manage_friend(propertyId).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> manager_friend(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        RequestBody requestBody = PostUtils.convertMapToBody(map);
        return TicketNetWork.getInstance().configRetrofit(OwnerApi.class).manager_friend(requestBody).compose(RxSchedulerHelper.getScheduler());
    }
}
