/*
 * Declares the three roles of the card story-change flow: the presenter takes an auth type and
 * image, the model returns a Flowable of the wrapped card, and the view receives the new card to
 * display.
 */
package com.talrolor.ecard.ui.fragment;

import com.talrolor.ecard.bean.ECardBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

public interface ECardContract {
    abstract class Presenter extends BasePresenter<Model, ECardFragment> {
        /**
         * Package-private and abstract, so only a presenter in this package can implement it.
         */
        abstract void changeStory(String auth_type, String story_image);
    }

    interface Model extends BaseModel {
        Flowable<Result<ECardBean>> changeStory(String auth_type, String story_image);
    }

    interface View extends BaseView {
        void changeStory(ECardBean data);
    }
}
