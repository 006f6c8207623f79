/*
 * Defines the MVP contract for the note list: the presenter's getNotepadList triggers the model
 * request and reports the result through the view's getNotepadList.
 */
package com.talrolor.cylato.ui.notepad.list;

import com.talrolor.cylato.ui.notepad.NotepadBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

interface NotePadListContract {
    interface View extends BaseView {
        void getNotepadList(List<NotepadBean> data);
    }

    /**
     * The presenter's view type is the concrete NotePadListActivity, so the presenter may call
     * activity methods such as bindToLifecycle.
     */
    abstract class Presenter extends BasePresenter<Model, NotePadListActivity> {

        abstract void getNotepadList(int type, String id);
    }

    interface Model extends BaseModel {

        /**
         * The response's data is a wrapper whose getRecords supplies the note list.
         */
        Flowable<TicketResult<List<NotepadBean>>> getNotepadList(int type, String id);
    }
}
