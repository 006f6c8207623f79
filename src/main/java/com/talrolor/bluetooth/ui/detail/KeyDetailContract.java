/*
 * Defines the MVP contract for the key detail screen. The Model returns Flowables of TicketResult
 * for loading, renaming and deleting a key, the Presenter has one method per request, and the View
 * gets a result callback for each.
 */
package com.talrolor.bluetooth.ui.detail;

import com.talrolor.bluetooth.bean.DoorKeyDetailBean;
import com.talrolor.bluetooth.bean.PostRenameKeyBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

/**
 * Desc: 钥匙详情
 */
public interface KeyDetailContract {

    /**
     * Loading has no failure callback here. The presenter reports a failed load through the
     * BaseView toastShort hook instead.
     */
    interface View extends BaseView {
        /**
         * 钥匙详情
         */
        void keyDetail(DoorKeyDetailBean doorKeyDetailBean);

        /**
         * 钥匙重命名
         */
        void renameKeySuccess();

        void renameKeyFail(String msg);

        /**
         * 删除钥匙
         */
        void delUserKeySuccess();

        void delUserKeyFail(String msg);
    }

    /**
     * Rename and delete use a raw TicketResult, since callers act only on success or failure and
     * not on a payload.
     */
    interface Model extends BaseModel {
        /**
         * 钥匙详情
         */
        Flowable<TicketResult<DoorKeyDetailBean>> keyDetail(String keyId);

        /**
         * 钥匙重命名
         */
        Flowable<TicketResult> renameKey(PostRenameKeyBean postRenameKeyBean);

        /**
         * 删除钥匙
         */
        Flowable<TicketResult> delUserKey(String id);
    }

    /**
     * The Presenter is typed to KeyDetailActivity, not to View, so its mView is the concrete
     * activity.
     */
    abstract class Presenter extends BasePresenter<Model, KeyDetailActivity> {
        /**
         * 钥匙详情
         */
        abstract void keyDetail(String keyId);

        /**
         * 钥匙重命名
         */
        abstract void renameKey(PostRenameKeyBean postRenameKeyBean);

        /**
         * 删除钥匙
         */
        abstract void delUserKey(String id);
    }
}
