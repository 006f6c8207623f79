/*
 * Defines the contract for the activity list screen. Model calls return Flowable streams wrapping
 * the index header data and an activity list queried by city, date and an int. The Presenter's
 * abstract methods request these. The View receives header data or a failure, and activity lists
 * with a total count through separate callbacks for a first load, a load-more and a failure
 * message.
 */
package com.talrolor.ticket.ui.list;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.bean.ActivityItemBean;
import com.talrolor.ticket.bean.ListHeaderBean;

import io.reactivex.Flowable;

import java.util.List;

public interface ActivityContract {

    interface View extends BaseView{

        void getIndexData(ListHeaderBean listHeaderBean);

        void getIndexDataFail();

        void getActivities(List<ActivityItemBean> list, int totalCount);

        void getActivitiesLoadMore(List<ActivityItemBean> list, int totalCount);

        void getActivitiesFail(String msg);



    }

    interface Model extends BaseModel{


        Flowable<TicketResult<ListHeaderBean>> getIndexData();

        Flowable<TicketResult<List<ActivityItemBean>>> getActivities(String city,String date,int type);
    }

    /**
     * Parameterised with Model and ActivityMain as its view type, not the nested View interface.
     */
    public abstract class Presenter extends BasePresenter<Model,ActivityMain> {

        abstract void getIndexData();

        abstract void getActivities(String city, String date,int page);

    }
}
