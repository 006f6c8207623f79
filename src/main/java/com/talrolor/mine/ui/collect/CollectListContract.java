/*
 * Declares the MVP contract for loading the collection tab list. The model returns a Flowable of
 * Result-wrapped title entries, and the view receives either the entries or a failure callback.
 * The presenter is bound to the concrete CollectListActivity as its view type.
 */
package com.talrolor.mine.ui.collect;

import com.talrolor.filter.bean.FilterEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.List;

public interface CollectListContract {
    interface Model extends BaseModel{
        Flowable<Result<List<FilterEntity.SearchTitlesBean>>> getCollectionTypeList();
    }

    interface View extends BaseView{
        void getCollectionTypeList(List<FilterEntity.SearchTitlesBean> titles);

        void getCollectionTypeListFail();
    }

    abstract class Presenter extends BasePresenter<Model, CollectListActivity>{
        abstract void getCollectionTypeList();
    }
}
