/*
 * Declares the per-status order list screen: a paged record request and an order cancel. The model
 * returns Flowables, the presenter (bound to HomeStayOrderFragment) subscribes, and the view gets
 * either the record list or a bare cancel signal.
 */
package com.talrolor.invitecar.ui.homestayorder.fragments;

import com.talrolor.invitecar.entity.InviteRecordEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.List;

public interface HomeStayOrderByTypeContract {

    interface View extends BaseView {
        void inviteHomestayRecord(List<InviteRecordEntity> data);

        void inviteOrderCancel();

    }

    abstract class Presenter extends BasePresenter<Model, HomeStayOrderFragment> {
        abstract void inviteHomestayRecord(String page_size, int status, int page);

        abstract void inviteOrderCancel(int order_id);
    }

    interface Model extends BaseModel {
        Flowable<Result<List<InviteRecordEntity>>> inviteHomestayRecord(String page_size, int status, int page);
        /**
         * Cancel yields an untyped Result, because the presenter reads only success or failure
         * from it.
         */
        Flowable<Result> inviteOrderCancel(int orderId);
    }
}
