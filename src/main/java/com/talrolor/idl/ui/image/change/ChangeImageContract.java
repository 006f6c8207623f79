/*
 * Defines the MVP contract for uploading a replacement photo: the presenter takes a base64 string,
 * the model sends it as an UpdateImage request whose result body is not read, and the view learns
 * only of success, or of failure with a message.
 */
package com.talrolor.idl.ui.image.change;

import com.talrolor.idl.model.UpdateImage;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public interface ChangeImageContract {
    interface Model extends BaseModel {
        Flowable<TicketResult> updateImage(UpdateImage updateImage);
    }

    interface View extends BaseView {
        void updateImageSuccess();

        void updateImageFail(String msg);
    }

    abstract class Presenter extends BasePresenter<Model, ChangeImageActivity> {
        abstract void updateImage(String image2Base64);
    }
}
