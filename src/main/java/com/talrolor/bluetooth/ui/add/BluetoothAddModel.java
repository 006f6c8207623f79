/*
 * Posts the new lock's bean to the addDeviceAdmin call of a Retrofit service built by
 * TicketNetWork, and applies the shared RxSchedulerHelper transformer to the returned Flowable.
 */
package com.talrolor.bluetooth.ui.add;

import com.talrolor.bluetooth.BluetoothApi;
import com.talrolor.bluetooth.bean.PostDeviceBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public class BluetoothAddModel implements BluetoothAddContract.Model {
    @Override
    public Flowable<TicketResult> addAdmin(PostDeviceBean usersBean) {
        return TicketNetWork.getInstance()
                .configRetrofit(BluetoothApi.class)
                .addDeviceAdmin(usersBean)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
