/*
 * Fetches one page of users for a key: it builds the BluetoothApi service through the
 * TicketNetWork singleton, calls searchUserByKey with the key id and page, and applies the shared
 * RxSchedulerHelper transformer before returning the Flowable.
 */
package com.talrolor.bluetooth.ui.user;

import com.talrolor.bluetooth.BluetoothApi;
import com.talrolor.bluetooth.bean.UserBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public class UserListModel implements UserListContract.Model {

    @Override
    public Flowable<TicketResult<List<UserBean>>> getUserList(String any_key_id, int start) {
        Flowable<TicketResult<List<UserBean>>> searchUserByKey = TicketNetWork.getInstance().configRetrofit(BluetoothApi.class).searchUserByKey(any_key_id, start);
        return searchUserByKey.compose(RxSchedulerHelper.getScheduler());
    }
}
