/*
 * Builds the note-list request: it calls HomeApi.getNotepadList through the TicketNetWork Retrofit
 * setup and applies the shared scheduler transform.
 */
package com.talrolor.cylato.ui.notepad.list;

import com.talrolor.cylato.api.HomeApi;
import com.talrolor.cylato.ui.notepad.NotepadBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public class NotePadListModel implements NotePadListContract.Model {

    @Override
    public Flowable<TicketResult<List<NotepadBean>>> getNotepadList(int type, String id) {
        // A new Flowable is built per call, and nothing is sent until the presenter subscribes.
        return TicketNetWork.getInstance()
                .configRetrofit(HomeApi.class)
                .getNotepadList(type, id)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
