/*
 * Declares the three MVP roles for this face-verification flow. Model returns Flowables for the
 * token request and the ID-card submission, and View receives the token, a token failure and the
 * submission result. Presenter links a Model to the screen.
 */
package face.verify;

import com.talrolor.idl.model.IdCardSubmitBean;
import com.talrolor.idl.model.IdCardSubmitResult;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public interface FaceBaseContract {
    interface Model extends BaseModel {
        Flowable<TicketResult> getBaiduFaceVerifyToken();

        Flowable<TicketResult<IdCardSubmitResult>> baiduFaceIdCardSubmit(IdCardSubmitBean idCardSubmitBean);
    }

    interface View extends BaseView {
        void getBaiduFaceVerifyToken(TicketResult token);

        void getBaiduFaceVerifyTokenFail(NetException e);

        void baiduFaceIdCardSubmit(IdCardSubmitResult ld);
    }

    /**
     * mView is typed as CollectionSuccessActivity itself, not as the View interface.
     */
    abstract class Presenter extends BasePresenter<FaceBaseContract.Model, CollectionSuccessActivity> {

        abstract void getBaiduFaceVerifyToken();

        abstract void baiduFaceIdCardSubmit(IdCardSubmitBean idCardSubmitBean);

    }
}
