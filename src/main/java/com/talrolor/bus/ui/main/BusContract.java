/*
 * Defines the MVP contract for the bus home screen. The Model returns Rx Flowables of
 * Result-wrapped station, date and description data. The Presenter starts those loads, and the
 * View receives each result through a callback with a matching name.
 */
package com.talrolor.bus.ui.main;

import com.talrolor.bus.bean.BusHomeBean;
import com.talrolor.bus.bean.BusIndexBean;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.List;

public interface BusContract {

    interface View extends BaseView{
        void stations(BusIndexBean busIndexBean);
        void  get_dates_by_month(List<String> dates);
        void initLocalData(BusIndexBean busIndexBean);
        void  getStationsFail();
        void  get_stations_desc(BusHomeBean busHomeBean);

    }

    interface Model extends BaseModel{
       Flowable<Result<BusIndexBean>> stations();
       /**
        * Year_Month is a zero-padded year-month key, and start and end are station IDs. The result
        * lists the date strings for that month and station pair.
        */
       Flowable<Result<List<String>>> get_dates_by_month(String Year_Month,String start,String end);
       Flowable<Result<BusHomeBean>>  get_stations_desc();
    }

     /**
      * The presenter's view type is the concrete BusFragment, not the View interface.
      */
     abstract static class Presenter extends BasePresenter<Model, BusFragment>{
          abstract  void stations();
          abstract  void get_dates_by_month(String Year_Month,String start,String end);
          abstract  void initLocalData(AppConfig appConfig);
          abstract  void get_stations_desc();
    }
}
