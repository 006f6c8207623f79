/*
 * Defines the MVP contract for the passenger list screen. The Model returns Flowables for the full
 * list and for the latest-passengers query, the Presenter starts both, and the View receives
 * either results or failure messages for each. The Presenter is typed to the concrete
 * PassengerListActivity, not to the View interface.
 */
package com.talrolor.bus.service.ui.list;

import com.talrolor.bus.service.bean.ByBusUserBean;
import com.talrolor.bus.service.bean.PassengerBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.List;

public interface PassengerContract {

    interface View extends BaseView {
        /*获取用户列表*/
        void getUserList(int countSize,List<ByBusUserBean> userBeans);
        /*获取用户列表失败*/
        void getUserListFail(String msg);
        /*查询用户列表*/
        void queryUserList(List<ByBusUserBean> userBeans);
        /*查询用户列表失败*/
        void queryUserListFail(String msg);
    }
    interface Model extends BaseModel {

        Flowable<Result<PassengerBean>> getUserList(String bus_qrcode_id,String license_num);

        /**
         * Needs only the QR-code id; the license number is not sent.
         */
        Flowable<Result<List<ByBusUserBean>>> queryUserList(String bus_qrcode_id);
    }
    abstract class Presenter
            extends BasePresenter<PassengerContract.Model, PassengerListActivity> {

        abstract void getUserList(String bus_qrcode_id,String license_num);

        abstract void queryUserList(String bus_qrcode_id);
    }
}
