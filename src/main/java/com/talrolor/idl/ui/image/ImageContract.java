/*
 * Defines the MVP contract for the photo screen: the model returns the identity image request, the
 * presenter starts it, and the view receives the result's image string and tips through getImage,
 * a callback rather than a fetch.
 */
package com.talrolor.idl.ui.image;

import com.talrolor.idl.model.ImageBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public interface ImageContract {
    interface Model extends BaseModel {
        Flowable<TicketResult<ImageBean>> getImage();
    }

    interface View extends BaseView {
        void getImage(String imageUrl, String tips);

    }

    abstract class Presenter extends BasePresenter<Model, ImageViewActivity> {
        abstract void getImage();
    }
}
