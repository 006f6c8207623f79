/*
 * Drives the three authentication requests. Each method checks that a model exists, subscribes to
 * the model's Flowable bound to the view's lifecycle, and routes success or failure to a matching
 * view callback. mView is cast to AuthenticationActivity for bindToLifecycle, so the attached view
 * has to be that activity. The requests are independent, and no result is stored here.
 */
package face.authentication;

import com.talrolor.idl.model.AuthenticationBean;
import com.talrolor.idl.model.IdCardSubmitBean;
import com.talrolor.idl.model.IdCardSubmitResult;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

public class AuthenticationPresenter extends AuthenticationContract.Presenter {

    @Override
    void get_identity_info() {
        if (mView != null) mView.showLoading();
        if (mModel != null) mModel.get_identity_info()
                .compose(((AuthenticationActivity)mView).bindToLifecycle())
                .subscribe(new TicketSubscriber<TicketResult<AuthenticationBean>>() {
                    @Override
                    protected void onSuccess(TicketResult<AuthenticationBean> result) {
                        // A response without data produces a short toast with empty text instead
                        // of a view call, so the view's get_identity_info only receives records
                        // from a non-null data object.
                        if(result.getData() == null){
                            mView.toastShort("");
                        }else {
                            mView.get_identity_info(result.getData().getRecords());
                        }
                    }

                    @Override
                    protected void onFinish() {

                    }

                    @Override
                    protected void onFail(NetException e) {
                        // Of all the failure paths, only this one guards against a detached view;
                        // the message comes straight from the NetException.
                        if (mView != null) mView.toastShort(e.getMessage());
                    }
                });

    }

    /**
     * 获取首次人脸token
     */
    @Override
    void getBaiduFaceVerifyToken() {
        if (mModel != null) {
            mModel.getBaiduFaceVerifyToken()
                    .compose(((AuthenticationActivity)mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult result) {
                            // The whole TicketResult is handed over unparsed, and the view
                            // extracts the token fields itself.
                            mView.getBaiduFaceVerifyToken(result);
                        }

                        @Override
                        protected void onFail(NetException e) {
                            // The exception itself is passed on, so the view can choose between
                            // its message and a default text.
                            mView.getBaiduFaceVerifyTokenFail(e);
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }



    /**
     * 首次人脸图片识别信息提交
     */
    @Override
    void baiduFaceIdCardSubmit(IdCardSubmitBean idCardSubmitBean) {
        if (mModel != null) mModel.baiduFaceIdCardSubmit(idCardSubmitBean)
                .compose(((AuthenticationActivity)mView).bindToLifecycle())
                .subscribe(new TicketSubscriber<TicketResult<IdCardSubmitResult>>() {
                    @Override
                    protected void onSuccess(TicketResult<IdCardSubmitResult> result) {
                        // Only the records of the response data reach the view.
                        mView.baiduFaceIdCardSubmit(result.getData().getRecords());
                    }

                    @Override
                    protected void onFail(NetException e) {
                        // Submission errors use a long toast, unlike the short toast used for
                        // identity-info failures.
                        mView.toastLong(e.getMessage());
                    }

                    @Override
                    protected void onFinish() {

                    }

                });
    }

}
