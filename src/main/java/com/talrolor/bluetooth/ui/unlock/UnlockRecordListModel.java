/*
 * Fetches one page of unlock records for a pair of key ids: it builds the BluetoothApi service
 * through the TicketNetWork singleton, calls unlockRecord with the ids and page, and applies the
 * shared RxSchedulerHelper transformer before returning the Flowable for the presenter to
 * subscribe to.
 */
package com.talrolor.bluetooth.ui.unlock;

import com.talrolor.bluetooth.BluetoothApi;
import com.talrolor.bluetooth.bean.OpenBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public class UnlockRecordListModel implements UnlockRecordListContract.Model {

    @Override
    public Flowable<TicketResult<List<OpenBean>>> unlockRecordList(String user_key_id, String any_key_id, int start) {
        Flowable<TicketResult<List<OpenBean>>> unlockRecord = TicketNetWork.getInstance().configRetrofit(BluetoothApi.class).unlockRecord(user_key_id, any_key_id, start);
        return unlockRecord.compose(RxSchedulerHelper.getScheduler());
    }
}
