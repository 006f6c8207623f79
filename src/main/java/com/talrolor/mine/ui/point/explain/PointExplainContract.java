/*
 * Ties the point-rule screen's three roles together: the model returns rules as a Flowable wrapped
 * in TicketResult, the view receives a plain list, and the presenter is typed to
 * PointExplainActivity itself rather than to the View interface.
 */
package com.talrolor.mine.ui.point.explain;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.mine.bean.PointRuleBean;

import io.reactivex.Flowable;

import java.util.List;

public interface PointExplainContract {
    interface Model extends BaseModel {
        Flowable<TicketResult<List<PointRuleBean>>> getPointRule();
    }

    interface View extends BaseView {
        void getPointRule(List<PointRuleBean> beans);
    }

    abstract class Presenter extends BasePresenter<PointExplainContract.Model, PointExplainActivity> {
        abstract void getPointRule();
    }
}
