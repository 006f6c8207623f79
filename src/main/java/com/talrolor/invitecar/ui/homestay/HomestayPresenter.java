/*
 * Drives the homestay screen's four server requests by pairing each HomestayContract model call
 * with a view callback: submitting an invite order, loading homestay data, re-inviting an existing
 * order and fetching paper types. Every method follows the same sequence. It shows the loader if a
 * view is attached, calls the model only when one is set, and binds the returned stream to the
 * activity's lifecycle. It then subscribes with a MySubscriber whose success hook forwards the
 * result's data to the view, whose failure hook toasts the error message and whose finish hook
 * hides the loader. The view and model come from the base presenter as mView and mModel.
 */
package com.talrolor.invitecar.ui.homestay;

import com.talrolor.invitecar.entity.HomestayEntity;
import com.talrolor.invitecar.entity.InviteOrderEntity;
import com.talrolor.invitecar.entity.InviteResponseEntity;
import com.talrolor.invitecar.entity.PapersTypeEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

import java.util.List;

public class HomestayPresenter extends HomestayContract.Presenter{

    /**
     * Submits the order bean; on success the view receives the InviteResponseEntity unwrapped from
     * the Result, not the Result wrapper itself.
     */
    @Override
    void inviteOrder(InviteOrderEntity bean) {
        if (mView != null) {
            mView.showLoading();
        }
        if(mModel !=null) {
            // Casting mView to HomestayActivity requires the attached view to be that activity,
            // and bindToLifecycle ties the request to that activity's lifecycle.
            mModel.inviteOrder(bean).compose(((HomestayActivity)mView).bindToLifecycle()).subscribe(new MySubscriber<Result<InviteResponseEntity>>() {
                @Override
                protected void onSuccess(Result<InviteResponseEntity> result) {
                    // Each callback rechecks mView because the reply arrives asynchronously, after
                    // the request was started.
                    if (mView != null) {
                        mView.inviteOrder(result.getData());
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if (mView !=null) {
                        mView.toastShort( error.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    if (mView != null) {

                        mView.hideLoading();
                    }
                }
            });
        }
    }

    /**
     * Takes no arguments and hands the unwrapped HomestayEntity to the view's homestayData.
     */
    @Override
    void homestayData() {
        if (mView != null) {
            mView.showLoading();
        }
        if(mModel !=null) {
            mModel.homestayData().compose(((HomestayActivity)mView).bindToLifecycle()).subscribe(new MySubscriber<Result<HomestayEntity>>() {
                @Override
                protected void onSuccess(Result<HomestayEntity> result) {
                    if (mView != null) {
                        mView.homestayData(result.getData());
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if (mView !=null) {
                        mView.toastShort( error.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    if (mView != null) {

                        mView.hideLoading();
                    }
                }
            });
        }
    }

    /**
     * Re-sends the invite for order_id; the raw Result carries no typed data, so success only
     * notifies the view without a payload.
     */
    @Override
    void inviteAgain(int order_id) {
        if (mView != null) {
            mView.showLoading();
        }
        if(mModel !=null) {
            mModel.inviteAgain(order_id).compose(((HomestayActivity)mView).bindToLifecycle()).subscribe(new MySubscriber<Result>() {
                @Override
                protected void onSuccess(Result result) {
                    if (mView != null) {
                        mView.inviteAgain();
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if (mView !=null) {
                        mView.toastShort( error.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    if (mView != null) {

                        mView.hideLoading();
                    }
                }
            });
        }
    }

    /**
     * Requests the list of paper types through the model's getPapersType and passes the unwrapped
     * list to the view's getPapersType.
     */
    @Override
    void getPapersTypes() {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.getPapersType().compose(((HomestayActivity) mView).bindToLifecycle()).subscribe(new MySubscriber<Result<List<PapersTypeEntity>>>() {
                @Override
                protected void onSuccess(Result<List<PapersTypeEntity>> listResult) {
                    if (mView != null) {
                        mView.getPapersType(listResult.getData());
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if (mView != null) {
                        mView.toastShort(error.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    if (mView != null) {
                        mView.hideLoading();
                    }
                }
            });
        }
    }
}
