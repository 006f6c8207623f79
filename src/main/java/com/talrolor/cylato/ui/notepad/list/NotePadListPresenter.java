/*
 * Runs the note-list request and hands the outcome to the activity. It first shows the loading
 * state, then subscribes to the model tied to the activity's lifecycle. It passes the records on
 * success and the error message on failure.
 */
package com.talrolor.cylato.ui.notepad.list;

import com.talrolor.cylato.ui.notepad.NotepadBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import java.util.List;

public class NotePadListPresenter extends NotePadListContract.Presenter {

    @Override
    void getNotepadList(int type, String id) {
        if (mView != null) {
            // Puts the screen into its loading state before the request starts.
            mView.showLoadSir();
        }
        if (mModel != null) {
            mModel.getNotepadList(type,id)
                    .compose(((NotePadListActivity) mView).<TicketResult<List<NotepadBean>>>bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<NotepadBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<NotepadBean>> listTicketResult) {
                            // A response with null data leaves the screen in its loading state,
                            // since neither success nor failure is reported.
                            if(listTicketResult.getData()!=null){
                                ((NotePadListActivity)mView).getNotepadList(listTicketResult.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // toastShort also switches the activity to its failure view.
                                mView.toastShort(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }
}
