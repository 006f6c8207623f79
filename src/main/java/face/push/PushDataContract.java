/*
 * Ties the identity-submit screen, presenter and model together. The presenter takes a SubmitBean,
 * and the model turns it into a Flowable of TicketResult carrying PushDataSuccess. The view
 * receives either an image URL and message, or an error code and message.
 */
package face.push;

import com.talrolor.idl.model.SubmitBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import face.bean.PushDataSuccess;

import io.reactivex.Flowable;

public interface PushDataContract {
    /**
     * The presenter's view type is the concrete PushDataActivity rather than the View interface.
     */
    abstract class Presenter extends BasePresenter<Model, PushDataActivity> {
        abstract void pushData(SubmitBean submitBean);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<PushDataSuccess>> pushData(SubmitBean submitBean);
    }

    interface View extends BaseView {
        void pushData_success(String imageUrl, String message);

        void pushData_fail(int code, String message);
    }

}
