/*
 * Declares the MVP parts for binding a lock: the model posts the device bean and returns a
 * Flowable of the server result, the presenter drives it, and the view is told when the admin is
 * stored.
 */
package com.talrolor.bluetooth.ui.add;

import com.talrolor.bluetooth.bean.PostDeviceBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public interface BluetoothAddContract {
    interface View extends BaseView {
        void addAdminSuccess();
    }

    interface Model extends BaseModel {
        Flowable<TicketResult> addAdmin(PostDeviceBean usersBean);
    }

    abstract class Presenter extends BasePresenter<BluetoothAddContract.Model, BluetoothAddActivity> {
        abstract void addAdmin(PostDeviceBean usersBean);
    }
}
