/*
 * Runs each request the same way. It shows the view's load dialog, subscribes to the model's
 * Flowable with a MySubscriber, sends success or failure to the matching view callback, and hides
 * the dialog in onFinish. Every view and model access is null-checked, so a detached view drops
 * the result and a missing model means no request is made.
 */
package com.talrolor.bluetooth.ui.detail;

import com.talrolor.bluetooth.bean.DoorKeyDetailBean;
import com.talrolor.bluetooth.bean.PostRenameKeyBean;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.library.ticket.net.TicketResult;

/**
 * Desc: 钥匙详情
 */
public class KeyDetailPresenter extends KeyDetailContract.Presenter {

    /**
     * 钥匙详情
     *
     * @param keyId
     */
    @Override
    void keyDetail(String keyId) {
        // The dialog is shown before subscribing, so it covers the whole request.
        if (null != mView) {
            mView.showLoadDialog();
        }

        if (null != mModel) {
            mModel.keyDetail(keyId).subscribe(new MySubscriber<TicketResult<DoorKeyDetailBean>>() {

                @Override
                protected void onSuccess(TicketResult<DoorKeyDetailBean> result) {
                    if (null != mView) {
                        // The detail bean is taken from the result's data wrapper through
                        // getRecords before it reaches the view.
                        mView.keyDetail(result.getData().getRecords());
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if (null != mView) {
                        // A failed load goes through toastShort, which the activity turns into its
                        // failed-load state.
                        mView.toastShort(error.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    // Like delUserKey, this checks mView for null, so a finish after the
                    // view detaches is skipped.
                    if (null != mView) {
                        mView.hideLoadDialog();
                    }
                }
            });
        }
    }

    /**
     * 钥匙重命名
     *
     * @param postRenameKeyBean
     */
    @Override
    void renameKey(PostRenameKeyBean postRenameKeyBean) {
        if (null != mView) {
            mView.showLoadDialog();
        }

        if (null != mModel) {
            mModel.renameKey(postRenameKeyBean).subscribe(new MySubscriber<TicketResult>() {

                @Override
                protected void onSuccess(TicketResult result) {
                    if (null != mView) {
                        // This success carries no data. The activity shows the name it saved when
                        // the user pressed save.
                        mView.renameKeySuccess();
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if (null != mView) {
                        // The error message is passed on for the activity to show as a toast.
                        mView.renameKeyFail(error.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    if (null != mView) {
                        mView.hideLoadDialog();
                    }
                }
            });
        }
    }

    /**
     * 删除钥匙
     *
     * @param id
     */
    @Override
    void delUserKey(String id) {
        if (null != mView) {
            mView.showLoadDialog();
        }

        if (null != mModel) {
            mModel.delUserKey(id).subscribe(new MySubscriber<TicketResult>() {

                @Override
                protected void onSuccess(TicketResult result) {
                    if (null != mView) {
                        // On delete success, the activity posts KEY_REFRESH, sets RESULT_OK and
                        // closes.
                        mView.delUserKeySuccess();
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if (null != mView) {
                        mView.delUserKeyFail(error.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    // Hides the dialog that delUserKey showed at the start of the request.
                    if (null != mView) {
                        mView.hideLoadDialog();
                    }
                }
            });
        }
    }
}
