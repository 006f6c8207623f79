/*
 * Ties the notice list model, view and presenter together; the presenter is bound to
 * NoticeListActivity itself rather than only to the View interface.
 */
package com.talrolor.notice.ui.list;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.notice.bean.NoticeBean;

import io.reactivex.Flowable;

import java.util.List;

public interface NoticeListContract {

    interface Model extends BaseModel {

        Flowable<Result<List<NoticeBean>>> getNoticeList(int page, int typeId, String search_title);

    }

    interface View extends BaseView {
        void refreshData(List<NoticeBean> noticeList);

        void loadMoreData(List<NoticeBean> noticeList);
    }

    abstract class Presenter extends BasePresenter<Model, NoticeListActivity> {
        /**
         * Shows the loading view and fetches page 1.
         */
        abstract void initList(int type_id, String searchTitle);

        /**
         * Silent fetch; page 1 replaces the list, higher pages append.
         */
        abstract void getData(int page, int typeId, String search_title);
    }
}
