/*
 * MVP contract for the identity screen. The activity calls the Presenter's three requests, and the
 * Presenter is bound to the Model and to AuthenticationActivity. The Model exposes each request as
 * a Flowable of TicketResult. Results come back through the View method of the same name, and a
 * failed token fetch has its own callback, getBaiduFaceVerifyTokenFail.
 */
package face.authentication;

import com.talrolor.idl.model.AuthenticationBean;
import com.talrolor.idl.model.IdCardSubmitBean;
import com.talrolor.idl.model.IdCardSubmitResult;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public interface AuthenticationContract {

    interface View extends BaseView {

        void get_identity_info(AuthenticationBean authenticationBean);

        void getBaiduFaceVerifyToken(TicketResult ticketResult);

        void getBaiduFaceVerifyTokenFail(NetException e);

        void baiduFaceIdCardSubmit(IdCardSubmitResult resultBean);
    }

    abstract class Presenter extends BasePresenter<Model, AuthenticationActivity> {

        abstract void get_identity_info();

        abstract void getBaiduFaceVerifyToken();

        abstract void baiduFaceIdCardSubmit(IdCardSubmitBean idCardSubmitBean);
    }

    interface Model extends BaseModel {

        Flowable<TicketResult<AuthenticationBean>> get_identity_info();

        /**
         * The token result is an untyped TicketResult. The activity parses its records as JSON to
         * read verifyToken and accessToken.
         */
        Flowable<TicketResult> getBaiduFaceVerifyToken();

        Flowable<TicketResult<IdCardSubmitResult>> baiduFaceIdCardSubmit(IdCardSubmitBean idCardSubmitBean);
    }
}
