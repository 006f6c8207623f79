/*
 * Links the view, model and presenter of the address-save screen. The model returns
 * Flowable<TicketResult> streams for the create and update requests. The presenter starts them and
 * reports back through the view's success and failure callbacks.
 */
package com.talrolor.takeaway.ui.address.add;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.takeaway.bean.SetAddressBody;

import io.reactivex.Flowable;

public interface ToSendDetailContract {

    interface View extends BaseView {

        /**
         * Success callback for creating an address. It is separate from the presenter's
         * setAddress(body), which starts the request.
         */
        void setAddress();

        void update_address_success();

        /**
         * Receives the failure message, which may be empty.
         */
        void update_address_fail(String errStr);

    }


    interface Model extends BaseModel {

        Flowable<TicketResult> setAddress(SetAddressBody body);

        Flowable<TicketResult> update_address(SetAddressBody body);
    }

    /**
     * The view type is the concrete ToSendDetailActivity rather than the View interface.
     */
    abstract class Presenter extends BasePresenter<Model, ToSendDetailActivity> {

        abstract void setAddress(SetAddressBody body);

        abstract void update_address(SetAddressBody body);
    }
}
