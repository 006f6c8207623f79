/*
 * Answers a rule request at once with a fixed list of three titled rule pages and hands it
 * straight to the view, in the order the view's radio buttons will show them.
 */
package com.talrolor.mine.ui.point.explain;

import com.talrolor.mine.bean.PointRuleBean;

import java.util.ArrayList;
import java.util.List;

public class PointExplainPresenter extends PointExplainContract.Presenter {
    @Override
    void getPointRule() {
        List<PointRuleBean> beans=new ArrayList<>();
        PointRuleBean bean1=new PointRuleBean("积分获取","https://www.baidu.com");
        PointRuleBean bean2=new PointRuleBean("积分使用","https://image.baidu.com");
        PointRuleBean bean3=new PointRuleBean("积分问题","https://news.baidu.com");

        beans.add(bean1);
        beans.add(bean2);
        beans.add(bean3);
        mView.getPointRule(beans);
    }
}
