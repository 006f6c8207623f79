/*
 * Declares empty model, view and presenter roles for the hotel about tab, with the presenter bound
 * to AboutFragment as its view.
 */
package com.talrolor.hotel.ui.detail.about;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;

public interface AboutContract {


    interface Model extends BaseModel {

    }

    interface View extends BaseView {

    }

    abstract class Presenter extends BasePresenter<Model, AboutFragment> {

    }
}
