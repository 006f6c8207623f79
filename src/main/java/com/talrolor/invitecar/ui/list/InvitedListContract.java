/*
 * Declares the MVP parts for the invitation list: two model requests with the same arguments
 * (property id, optional name and page) that each return a page of records, a view that takes the
 * list, and a presenter tied to InviteListActivity itself.
 */
package com.talrolor.invitecar.ui.list;

import com.talrolor.invitecar.entity.InviteRecordEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public interface InvitedListContract {
    interface Model extends BaseModel {
        /**
         * name may be null for no filter, and the activity counts page from 1.
         */
        Flowable<TicketResult<List<InviteRecordEntity>>> inviteRecord(String id, String name, int page);

        Flowable<TicketResult<List<InviteRecordEntity>>> inviteUser(String id, String name, int page);

    }

    interface View extends BaseView {
        void inviteData(List<InviteRecordEntity> data);

    }

    abstract class Presenter extends BasePresenter<Model, InviteListActivity> {
        abstract void inviteRecord(String id, String name, int page);

        abstract void inviteUser(String id, String name, int page);
    }
}
