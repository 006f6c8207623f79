/*
 * MVP contract for the notepad grid: the Model returns Flowables of `Result`-wrapped entry pages
 * and filter options. The View receives page 1 through `notepadList`, later pages through
 * `notepadListMore`, and the options through `notepadFilter`. The Presenter is typed to the
 * concrete activity.
 */
package com.talrolor.talrolor_notepad.activity.home;

import com.talrolor.talrolor_notepad.bean.NotepadEntity;
import com.talrolor.filter.bean.FilterEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.List;

public interface AestheticnotepadContract {

    interface Model extends BaseModel {
        /**
         * `filter` is the numeric type as a string; pages start at 1.
         */
        Flowable<Result<List<NotepadEntity>>> notepadList(String filter, int page);
        Flowable<Result<FilterEntity>> notepadFilter();
    }

    interface View extends BaseView {
        void notepadList(List<NotepadEntity> result);

        void notepadListMore(List<NotepadEntity> result);

        void notepadFilter(FilterEntity result);
    }

    abstract class Presenter extends BasePresenter<Model, AestheticnotepadActivity> {
        abstract void notepadList(String filter, int page);
        abstract void notepadFilter();

    }

}
