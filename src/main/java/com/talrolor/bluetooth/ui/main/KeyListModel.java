/*
 * Fetches the key list over the network. It builds the BluetoothApi service through the shared
 * TicketNetWork instance and applies RxSchedulerHelper's scheduler transformer before returning
 * the Flowable, which the presenter then subscribes to.
 */
package com.talrolor.bluetooth.ui.main;

import com.talrolor.bluetooth.BluetoothApi;
import com.talrolor.bluetooth.bean.BluetoothBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public class KeyListModel implements KeyListContract.Model {
    @Override
    public Flowable<TicketResult<List<BluetoothBean>>> getKeyList() {
        return TicketNetWork.getInstance()
                .configRetrofit(BluetoothApi.class)
                .getKeyList()
                .compose(RxSchedulerHelper.<TicketResult<List<BluetoothBean>>>getScheduler());
    }
}
