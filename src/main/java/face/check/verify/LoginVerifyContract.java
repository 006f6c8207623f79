/*
 * Ties the live-detection screen, model and presenter together. The presenter is bound to this
 * model and LoginVerifyActivity and takes the six request values. The model turns them into a
 * Flowable of TicketResult, and the view gets either a success call or a failure carrying code,
 * message and an optional FacialFailBean.
 */
package face.check.verify;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import face.bean.FacialFailBean;

import io.reactivex.Flowable;

public interface LoginVerifyContract {
    interface View extends BaseView {
        void liveDetectionSuccess();

        /**
         * facialFailBean is non-null only when the failure payload parsed and its isShowAlert was
         * 1.
         */
        void liveDetectionFail(int code, String message, FacialFailBean facialFailBean);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult> liveDetection(String phone, String unionId, String deviceId, String baiDuVerifyToken, String accessToken, int isLogin);
    }

    abstract class Presenter extends BasePresenter<LoginVerifyContract.Model, LoginVerifyActivity> {
        abstract void liveDetection(String phone, String unionId, String deviceId, String baiDuVerifyToken, String accessToken, int isLogin);
    }
}
