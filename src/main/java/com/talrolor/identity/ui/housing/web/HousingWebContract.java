/*
 * MVP contract for the housing web screen; Model and View add nothing to their bases, and
 * Presenter is bound to HousingWebActivity.
 */
package com.talrolor.identity.ui.housing.web;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;

public interface HousingWebContract {
    interface Model extends BaseModel {

    }

    interface View extends BaseView {

    }

    abstract class Presenter extends BasePresenter<Model, HousingWebActivity> {

    }
}
