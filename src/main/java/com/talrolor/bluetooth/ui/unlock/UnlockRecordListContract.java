/*
 * Declares the three roles of the unlock-record screen: the View callbacks the activity
 * implements, the Presenter operations it calls, and the Model that fetches one page of records as
 * a Flowable. The Presenter is typed to UnlockRecordListActivity itself, so its view is the
 * concrete activity.
 */
package com.talrolor.bluetooth.ui.unlock;

import com.talrolor.bluetooth.bean.OpenBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

/**
 * 蓝牙App对外接口模板
 */

public interface UnlockRecordListContract {

    interface View extends BaseView {
        /**
         * 获取某一把电子钥匙的开锁记录（加载更多）
         *
         * @param data
         */
        void unlockRecordList(List<OpenBean> data);

        /**
         * 获取某一把电子钥匙的开锁记录（进入页面第一次加载）
         *
         * @param data
         */
        void unlockRecordListInit(List<OpenBean> data);

    }

    /**
     * unlockRecordList serves refresh and load-more with an explicit page; unlockRecordListInit
     * serves the first load and takes no page.
     */
    abstract class Presenter extends BasePresenter<UnlockRecordListContract.Model, UnlockRecordListActivity> {
        /**
         * 获取某一把电子钥匙的开锁记录  （加载更多）
         *
         * @param user_key_id
         * @param any_key_id
         * @param start
         */
        abstract void unlockRecordList(String user_key_id, String any_key_id, int start);

        /**
         * 获取某一把电子钥匙的开锁记录  （进入页面第一次加载）
         *
         * @param user_key_id
         * @param any_key_id
         */
        abstract void unlockRecordListInit(String user_key_id, String any_key_id);

    }

    /**
     * start is the page number, which the activity takes from its page field, starting at 1.
     */
    interface Model extends BaseModel {
        /**
         * @param user_key_id
         * @param any_key_id
         * @param start
         * @return
         */
        Flowable<TicketResult<List<OpenBean>>> unlockRecordList(String user_key_id, String any_key_id, int start);

    }
}
