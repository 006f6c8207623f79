/*
 * Declares the cart MVP contract: the view callbacks the screen implements, the presenter actions
 * it triggers (load, delete, verify), and the model calls that return RxJava Flowables of
 * TicketResult. The presenter receives results from the model and passes them to the view.
 */
package com.talrolor.store.ui.cart;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.store.bean.ConfirmOrderBody;
import com.talrolor.store.bean.MallVerifyBodyEntity;
import com.talrolor.store.ui.cart.bean.ShoppingCartDeleteBody;
import com.talrolor.store.ui.cart.bean.ShoppingCartListEntity;

import io.reactivex.Flowable;

import java.util.List;

public interface ShoppingCartContract {

    interface View extends BaseView{

        void shoppingCartList(List<ShoppingCartListEntity> shoppingCartListEntities);

        void shoppingCartDelete();

        void commonDialog();

        void mallVerify(MallVerifyBodyEntity data);
    }

    /**
     * The presenter is typed to ShoppingCartActivity itself rather than to the View interface.
     */
    abstract class  Presenter extends BasePresenter<Model, ShoppingCartActivity>{
        abstract void shoppingCartList();

        abstract void shoppingCartDelete(ShoppingCartDeleteBody body);

        abstract void mallVerify(ConfirmOrderBody bodyEntity);
    }

    interface Model extends BaseModel{

        Flowable<TicketResult<List<ShoppingCartListEntity>>> shoppingCartList();

        /**
         * The delete result has no payload type; only its outcome is used.
         */
        Flowable<TicketResult> shoppingCartDelete(ShoppingCartDeleteBody deleteBody);

        Flowable<TicketResult<MallVerifyBodyEntity>> mallVerify(ConfirmOrderBody body);
    }
}
