package com.talrolor.point.ui.explain;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.point.bean.PointRuleBean;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Binds the three roles of the points-rule screen: the model returns the rule list as a Flowable,
 * the presenter is typed to PointExplainActivity as its view, and the view receives the list
 * through getPointRule.
 */
public interface PointExplainContract {
    interface View extends BaseView {
        void getPointRule(List<PointRuleBean> bean);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<List<PointRuleBean>>> getPointRule();
    }

    abstract class Presenter extends BasePresenter<Model, PointExplainActivity> {
         abstract void getPointRule();
    }
}
