/*
 * Builds a BluetoothApi client through TicketNetWork and returns its send-key-by-phone request as
 * a Flowable, with RxSchedulerHelper's scheduler transformer applied. It keeps no state; the
 * presenter subscribes to the result.
 */
package com.talrolor.bluetooth.ui.send.user;

import com.talrolor.bluetooth.BluetoothApi;
import com.talrolor.bluetooth.bean.PostKeyByPhoneBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public class SendKeyModel implements SendKeyContract.Model {

    @Override
    public Flowable<TicketResult> sendKeyByPhone(PostKeyByPhoneBean postKeyByPhoneBean) {
        return TicketNetWork.getInstance().configRetrofit(BluetoothApi.class)
                          .sendKeyByPhone(postKeyByPhoneBean)
                          .compose(RxSchedulerHelper.getScheduler());
    }
}
