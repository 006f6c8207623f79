/*
 * Declares the detail screen's MVP contract. The model returns Flowables for fetching an invite
 * order's details and for cancelling it, and the view receives either the detail entity or a bare
 * cancel notice. The presenter, typed to HomestayDetailActivity as its view, exposes both actions
 * by order id.
 */
package com.talrolor.invitecar.ui.homestaydetail;

import com.talrolor.invitecar.entity.InviteDetailEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

public interface HomestayDetailContract {

    interface Model extends BaseModel {


        Flowable<Result<InviteDetailEntity>> inviteDetail(int order_id);

        Flowable<Result> inviteOrderCancel(int order_id);
    }

    interface View extends BaseView {


        void inviteDetail(InviteDetailEntity datas);

        void inviteOrderCancel();
    }

    abstract class Presenter extends BasePresenter<Model, HomestayDetailActivity> {

        abstract void inviteDetail(int order_id);

        abstract void inviteOrderCancel(int order_id);
    }
}
