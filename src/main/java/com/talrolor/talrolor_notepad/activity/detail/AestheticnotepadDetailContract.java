package com.talrolor.talrolor_notepad.activity.detail;

import com.talrolor.talrolor_notepad.bean.NotepadDetailEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

/**
 * Model-view-presenter contract for the notepad detail screen: the view receives the loaded entity
 * and a signal that the collect call succeeded, the model returns Flowables of server Results for
 * a detail lookup by id and for a collect change, and the presenter pairs that model with the
 * concrete detail activity.
 */
public interface AestheticnotepadDetailContract {


    interface View extends BaseView {
       void notepadDetail(NotepadDetailEntity datas);
        void notepadCollect();

    }

    interface Model extends BaseModel {
        Flowable<Result<NotepadDetailEntity>> notepadDetail(int id);
        /**
         * collect_type is the state to set, chosen by the activity as the opposite of its current
         * state.
         */
        Flowable<Result> notepadCollect(int collect_type,int id);
    }

    abstract class Presenter extends BasePresenter<Model, AestheticnotepadDetailActivity> {
        abstract void notepadDetail(int id);
        abstract void notepadCollect(int collect_type,int id);
    }
}
