/*
 * Declares the view, model and presenter roles for fetching the identity page data. The model
 * returns it as a Flowable, the presenter subscribes, and the view receives the IndexBean.
 */
package face.index;

import com.talrolor.idl.model.IndexBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public interface IdentityIndexContract {

    interface View extends BaseView {

        void get_identity_url(IndexBean msg);
    }


    interface Model extends BaseModel {
        Flowable<TicketResult<IndexBean>> get_identity_url();
    }

    /**
     * The presenter is bound to the concrete IdentityIndexActivity, so it can call that class's
     * methods directly.
     */
    abstract class Presenter extends BasePresenter<Model, IdentityIndexActivity> {
        abstract void get_identity_url();
    }

}
