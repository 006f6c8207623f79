/*
 * Declares the MVP contract for the dishes screen. The Model returns Flowables of TicketResult for
 * the dish list and for the cart post. The Presenter takes the same arguments and drives those
 * calls, and the View receives each outcome through separate success, fail and finish callbacks.
 */
package com.talrolor.takeaway.ui.main.dishes;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.takeaway.bean.DishesEntity;
import com.talrolor.takeaway.bean.PostCartRequestBody;
import com.talrolor.takeaway.bean.PostCartResponseEntity;

import io.reactivex.Flowable;

import java.util.List;

public interface DishesContract {
    interface View extends BaseView {

        void dishes(List<DishesEntity> data);

        void dishesFail();

        void postCart(PostCartResponseEntity data);

        void postCartFail();

        void postCartFinish();
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<List<DishesEntity>>> dishes(String RESTAURANTS_ID, String CATEGORY_ID, int pageNum, String NAME, String SORT);

        Flowable<TicketResult<PostCartResponseEntity>> postCart(PostCartRequestBody requestBody);
    }

    /**
     * Typing the view parameter as DishesFragment ties this presenter to that one fragment class
     * rather than to any View implementation.
     */
    abstract class Presenter extends BasePresenter<Model, DishesFragment> {

        abstract void dishes(String RESTAURANTS_ID, String CATEGORY_ID, int pageNum, String NAME, String SORT);

        abstract void postCart(PostCartRequestBody requestBody);


    }
}
