/*
 * Declares the MVP contract for the notice main screen: the view receives the tab list, the
 * presenter starts the fetch, and the model returns it as a Flowable of Result wrapping the list.
 */
package com.talrolor.notice.ui.main;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.notice.bean.TabBean;

import io.reactivex.Flowable;

import java.util.List;

public interface NoticeMainContract {

    interface View extends BaseView {

        void getTabs(List<TabBean> tabBeans);
    }

    abstract class Presenter extends BasePresenter<Model, NoticeMainActivity> {

        abstract void get_tab();

    }

    interface Model extends BaseModel {

        Flowable<Result<List<TabBean>>> get_tab();
    }

}
