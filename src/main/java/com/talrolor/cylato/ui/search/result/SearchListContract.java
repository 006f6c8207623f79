/*
 * Ties together the search result screen's MVP roles: the presenter starts a paged keyword search,
 * the model returns it as a Flowable of Result lists, and the view receives the entity list.
 */
package com.talrolor.cylato.ui.search.result;

import com.talrolor.talrolor_playfreely.entity.PlayFreelyListEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.List;

public interface SearchListContract {
    abstract class Presenter extends BasePresenter<Model, SearchListFragment> {

        abstract void searchList(int page, String keywords);

    }

    interface Model extends BaseModel {
        Flowable<Result<List<PlayFreelyListEntity>>> searchList(int page, String keywords);
    }

    interface View extends BaseView {
        void searchList(List<PlayFreelyListEntity> data);

    }
}
