/*
 * MVP contract for the home screen. Model hands back each request as a Flowable of TicketResult,
 * and View receives either the unpacked records or a failure through callbacks named after those
 * requests. Presenter connects the two: each of its abstract methods starts one Model request and
 * reports the outcome to the matching View callback. Its view type is HomeFragment rather than the
 * View interface, so a presenter can also reach members of the fragment itself.
 */
package com.talrolor.cylato.ui.home;

import com.talrolor.cylato.model.HomeBean;
import com.talrolor.cylato.model.MessageBean;
import com.talrolor.cylato.model.PoliceDialogEntity;
import com.talrolor.hotel.bean.HotelHomeEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.model.VenueEntity;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ui.model.HomeCategoryBean;

import io.reactivex.Flowable;

import java.util.List;

public interface HomeContract {

    interface Model extends BaseModel {

        Flowable<TicketResult<HomeBean>>  getHomeData();

        Flowable<TicketResult<List<HomeCategoryBean>>>  getIndexData();

        Flowable<TicketResult<List<VenueEntity>>>  playFreelyLists(int id);

        Flowable<TicketResult<PoliceDialogEntity>>  get_home_police_dialog();

        /**
         * page selects which View callback receives the result: 1 goes to hotelHomeData, any other
         * value to hotelHomeDataLoadMore.
         */
        Flowable<TicketResult<List<HotelHomeEntity>>> hotelHomeData(String longitude,String latitude,String areaId, String check_in_date, int page);

        Flowable<TicketResult<MessageBean>> get_message_count();
    }

    interface View extends BaseView {
        void getHomeDatas(HomeBean datas);

        void playFreelyList(List<VenueEntity> picBean);

        void getIndexData(List<HomeCategoryBean> datas);
        void getIndexFail();

        void playFreelyListFail(String msg);

        void netError();

        void get_home_police_dialog(PoliceDialogEntity dialogEntity);

        void hotelHomeData(List<HotelHomeEntity> data);

        /**
         * Called for pages after the first, so the view can append instead of replacing its list.
         */
        void hotelHomeDataLoadMore(List<HotelHomeEntity> datas);

        void hotelHomeDataError(String message);

        void get_message_count(MessageBean bean);
    }

    /**
     * The abstract methods are package-private, so only classes in this package can implement or
     * call them.
     */
    abstract class Presenter extends BasePresenter<Model, HomeFragment> {

        abstract void getHomeData();

        abstract void playFreelyList(int id);

        abstract void getIndexData();

        abstract void get_home_police_dialog();

        abstract void hotelHomeData(String longitude,String latitude,String areaId, String check_in_date, int page);

        abstract void get_message_count();
    }

}
