/*
 * Declares the three roles of the booking step: the model submits a BookBusBean and returns a JSON
 * result. The presenter pulls the order id and number out of that result and gives them to the
 * view.
 */
package com.talrolor.bus.ui.protocol;

import com.talrolor.bus.bean.BookBusBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

public interface ProtocolContract {

    interface Model extends BaseModel{
        Flowable<Result<JsonObject>> putBookOrder(BookBusBean bookBusBean);

    }

    interface View extends BaseView{
        /**
         * Both values arrive as strings; BookProtocolActivity parses order_id as an int before
         * starting payment.
         */
        void putBookOrder(String order_id, String order_no);

    }

    abstract class Presenter extends BasePresenter<Model, BookProtocolActivity>{
        abstract void putBookOrder(BookBusBean bookBusBean);

    }
}
