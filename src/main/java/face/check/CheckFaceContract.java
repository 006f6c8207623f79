/*
 * Defines the face liveness check as model, presenter and view roles. The model posts an image for
 * liveness detection and the presenter drives it. The view is then told of success or given an
 * error description.
 */
package face.check;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public interface CheckFaceContract {
    interface Model extends BaseModel {
        Flowable<TicketResult> liveDetection(String imageBase64, String phone, String unionid);
    }

    /**
     * Presenter is bound to the face check screen, VerifyFaceActivity, as its view.
     */
    abstract class Presenter extends BasePresenter<Model, VerifyFaceActivity> {
        abstract void liveDetection(String id, String phone, String unionid);

    }

    interface View extends BaseView {
        void liveDetectionSuccess();

        void liveDetectionFail(String errorDesc);
    }
}
