/*
 * Declares the MVP contract for certificate entry. The Model returns Flowables for the token
 * request and the identity submit, the View receives their results, and the Presenter has one
 * trigger for each request. The Presenter is typed to InputActivity itself rather than to the View
 * interface.
 */
package face.input;

import com.talrolor.idl.model.IdCardSubmitBean;
import com.talrolor.idl.model.IdCardSubmitResult;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public interface InputIdCardContract {

    interface Model extends BaseModel {
        Flowable<TicketResult> getBaiduFaceVerifyToken();

        Flowable<TicketResult<IdCardSubmitResult>> baiduFaceIdCardSubmit(IdCardSubmitBean idCardSubmitBean);
    }

    interface View extends BaseView {
        void getBaiduFaceVerifyToken(TicketResult result);

        void getBaiduFaceVerifyTokenFail(NetException e);

        /**
         * The two tokens are passed back with the result so the view can hand them to face
         * verification.
         */
        void baiduFaceIdCardSubmit(IdCardSubmitResult result, String verifyToken, String accessToken);
    }

    abstract class Presenter extends BasePresenter<Model, InputActivity> {
        abstract void getBaiduFaceVerifyToken();

        abstract void baiduFaceIdCardSubmit(IdCardSubmitBean idCardSubmitBean);

    }

}
