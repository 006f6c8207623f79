/*
 * Declares the view callbacks, model calls and presenter operations for first-time face
 * verification. The presenter fetches a verify token, then submits image data, and reports each
 * outcome through the View methods.
 */
package face.check;

import com.talrolor.idl.model.ImageSubmitBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;

import face.bean.VerifyFailBean;

import io.reactivex.Flowable;

public interface VerifyFaceContract {


    interface View extends BaseView {

        void getBaiduFaceVerifyToken(TicketResult result);

        void getBaiduFaceVerifyTokenFail(NetException e);

        void baiduFaceImageSubmit(TicketResult result);

        /**
         * verifyFailBean may be null, and the activity then shows the plain failure dialog.
         */
        void baiduFaceImageSubmitFail(String message, VerifyFailBean verifyFailBean);


    }

    interface Model extends BaseModel {
        Flowable<TicketResult> getBaiduFaceVerifyToken();

        Flowable<TicketResult> baiduFaceImageSubmit(ImageSubmitBean imageSubmitBean);

    }

    /**
     * The view type is the concrete VerifyFaceActivity rather than the View interface.
     */
    abstract class Presenter extends BasePresenter<VerifyFaceContract.Model, VerifyFaceActivity> {

        abstract void getBaiduFaceVerifyToken();

        abstract void baiduFaceImageSubmit(ImageSubmitBean imageSubmitBean);


    }

}
