/*
 * Makes the two add-friend network calls through the shared TicketNetWork instance. Each call
 * builds the OwnerApi service and applies the common scheduler transformer to the Flowable before
 * returning it to the presenter.
 */
package com.talrolor.identity.ui.add;

import com.talrolor.identity.api.OwnerApi;
import com.talrolor.identity.bean.AddFriendBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

public class AddFriendModel implements AddFriendContract.Model {

    @Override
    public Flowable<TicketResult> add_friend(AddFriendBean bean) {
        return TicketNetWork
                .getInstance()
                .configRetrofit(OwnerApi.class)
                .add_friend(bean)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<JsonObject>> get_user_name(String user_id_num) {
        // The ID number is sent as it arrives; the activity has already trimmed it before calling
        // the presenter.
        return TicketNetWork.getInstance().configRetrofit(OwnerApi.class).
                getUserInfo(user_id_num)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
