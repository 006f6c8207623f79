/*
 * Groups the MVP types for the home page. The model returns the agreement request as a Flowable of
 * TicketResult<IndexBean>. The presenter drives it and passes the IndexBean to the view.
 */
package face.home;

import com.talrolor.idl.model.IndexBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public interface HomeContract {
    interface View extends BaseView {
        void get_identity_url(IndexBean result);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<IndexBean>> get_identity_url();
    }

    /**
     * The view type parameter is HomeActivity itself, not the View interface.
     */
    abstract class Presenter extends BasePresenter<Model, HomeActivity> {
        abstract void get_identity_url();
    }
}
