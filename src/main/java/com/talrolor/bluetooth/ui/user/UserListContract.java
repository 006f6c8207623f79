/*
 * Declares the roles of the key-user screen: the View callbacks the activity implements, the
 * Presenter operations it calls, and the Model that fetches one page of users for a key as a
 * Flowable. The Presenter is typed to UserListActivity, so its view is the concrete activity.
 */
package com.talrolor.bluetooth.ui.user;

import com.talrolor.bluetooth.bean.UserBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

/**
 * 蓝牙App对外接口模板
 */

public interface UserListContract {

    interface View extends BaseView {
        /**
         * 获取钥匙人员（加载更多）
         *
         * @param data
         */
        void getUserList(List<UserBean> data);

        /**
         * 获取钥匙人员（第一次加载）
         *
         * @param data
         */
        void getUserListInitData(List<UserBean> data);

    }

    abstract class Presenter extends BasePresenter<UserListContract.Model, UserListActivity> {
        //获取钥匙人员（加载更多）

        abstract void getUserList(String any_key_id, int start);

        //获取钥匙人员 （第一次加载）

        abstract void getUserListInit(String any_key_id);

    }

    interface Model extends BaseModel {

        Flowable<TicketResult<List<UserBean>>> getUserList(String any_key_id, int start);

    }
}
