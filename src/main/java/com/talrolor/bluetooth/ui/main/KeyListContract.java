/*
 * Ties the key list screen together: View receives the fetched keys, Model returns them as a
 * Flowable of TicketResult, and Presenter is typed to the concrete KeyListActivity. Each of the
 * three has one getKeyList step.
 */
package com.talrolor.bluetooth.ui.main;

import com.talrolor.bluetooth.bean.BluetoothBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public interface KeyListContract {
    interface View extends BaseView {

        void getKeyList(List<BluetoothBean> list);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<List<BluetoothBean>>> getKeyList();
    }

    abstract class Presenter extends BasePresenter<Model, KeyListActivity> {

        abstract void getKeyList();
    }
}
