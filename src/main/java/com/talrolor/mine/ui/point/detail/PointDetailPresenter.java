/*
 * Answers the detail screen's requests with lists built in memory. Page 1 goes to the view's
 * getPointList and page 2 to getPointListLoadMore. getPointDetail delivers the balance together
 * with the year and month list used by the date picker. point_type is never read, so every tab
 * receives the same records.
 */
package com.talrolor.mine.ui.point.detail;

import com.talrolor.mine.bean.DateBean;
import com.talrolor.mine.bean.PointDetailBean;
import com.talrolor.mine.bean.PointListBean;

import java.util.ArrayList;
import java.util.List;

public class PointDetailPresenter extends PointDetailContract.Presenter {

    @Override
    void getPointList(int point_type, int page) {

        // Page numbers other than 1 and 2 produce no callback, so a third load-more gets no reply.
        if(page == 1) {
            List<PointListBean> list = new ArrayList<>();

            List<PointListBean.PointMonthList> sepPointList = new ArrayList<>();
            sepPointList.add(new PointListBean.PointMonthList("酒店订单成交",1,1,"200","09-24","订单号:EWEWE29283272373823"));
            sepPointList.add(new PointListBean.PointMonthList("酒店订单退款",2,0,"200","09-24","订单号:EWEWE29283272373823"));
            sepPointList.add(new PointListBean.PointMonthList("系统调整",5,1,"400","09-24","调整备注"));
            sepPointList.add(new PointListBean.PointMonthList("积分过期",4,0,"400","09-24", ""));
            // Both month groups receive the same sepPointList object, so the two rows share one
            // record list.
            list.add(new PointListBean("2023-09","2000","0","0",sepPointList));
            list.add(new PointListBean("2023-08","2000","0","0",sepPointList));
            mView.getPointList(list);
        } else if(page == 2) {
            List<PointListBean> list = new ArrayList<>();

            List<PointListBean.PointMonthList> augList = new ArrayList<>();
            augList.add(new PointListBean.PointMonthList("积分过期",4,0,"400","08-24", ""));
            augList.add(new PointListBean.PointMonthList("积分过期",4,0,"400","08-24", ""));
            // This group repeats the date of the last group on page 1, which is the case the
            // activity merges into the existing row instead of adding a new one.
            list.add(new PointListBean("2023-08","2000","0","0",augList));

            List<PointListBean.PointMonthList> julyList = new ArrayList<>();
            julyList.add(new PointListBean.PointMonthList("酒店订单成交",1,1,"+400","08-24", ""));
            julyList.add(new PointListBean.PointMonthList("酒店订单成交",1,1,"+400","08-24", ""));
            julyList.add(new PointListBean.PointMonthList("酒店订单成交",1,1,"+400","08-24", ""));
            julyList.add(new PointListBean.PointMonthList("酒店订单成交",1,1,"+400","08-24", ""));
            list.add(new PointListBean("2023-07","2000","0","0",julyList));
            mView.getPointListLoadMore(list);
        }

    }

    @Override
    void getPointDetail() {

        PointDetailBean pointDetailBean = new PointDetailBean();
        // The three strings go into PointInfo as already formatted display text.
        pointDetailBean.setPointInfo(new PointDetailBean.PointInfo(
                "2000","(冻结200)","X月X日 即将过期积分 800"));
        List<DateBean> dateList = new ArrayList<>();
        List<DateBean.MonthDate> monthDates = new ArrayList<>();
        monthDates.add(new DateBean.MonthDate("1月"));
        monthDates.add(new DateBean.MonthDate("2月"));
        monthDates.add(new DateBean.MonthDate("3月"));
        monthDates.add(new DateBean.MonthDate("4月"));
        monthDates.add(new DateBean.MonthDate("5月"));
        monthDates.add(new DateBean.MonthDate("6月"));
        monthDates.add(new DateBean.MonthDate("7月"));
        monthDates.add(new DateBean.MonthDate("8月"));
        monthDates.add(new DateBean.MonthDate("9月"));
        monthDates.add(new DateBean.MonthDate("10月"));
        monthDates.add(new DateBean.MonthDate("11月"));
        monthDates.add(new DateBean.MonthDate("12月"));
        // The three years share one twelve-entry month list, so each year offers the same months.
        dateList.add(new DateBean("2021",monthDates));
        dateList.add(new DateBean("2022",monthDates));
        dateList.add(new DateBean("2023",monthDates));
        pointDetailBean.setScreenList(dateList);
        mView.getPointDetail(pointDetailBean);
    }
}
