/*
 * Wraps the user-search call of the Bluetooth API, built through the shared Retrofit client. It
 * applies the shared scheduler transformer before returning the stream to the presenter.
 */
package com.talrolor.bluetooth.ui.send.phone;

import com.talrolor.bluetooth.BluetoothApi;
import com.talrolor.bluetooth.bean.SendKeyUserBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public class SearchUserModel implements SearchUserContract.Model {

    @Override
    public Flowable<TicketResult<SendKeyUserBean>> searchUserBeforeSendKey(String phone) {
        return TicketNetWork.getInstance().configRetrofit(BluetoothApi.class)
                .searchUserBeforeSendKey(phone)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
