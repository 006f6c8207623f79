/*
 * Defines the MVP contract for the feature-image screen. The model returns a Flowable of the
 * server Result that wraps the grouped image list. The presenter takes a venue id and drives the
 * load, and the view receives the list. The presenter is typed to CharacteristicImagesActivity
 * itself rather than to the View interface.
 */
package com.talrolor.talrolor_playfreely.activity.characteristic;

import com.talrolor.talrolor_playfreely.entity.CharacteristicImagesBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.List;

public interface CharacteristicImagesContract {
    interface View extends BaseView {
        void getCharacteristicImages(List<CharacteristicImagesBean>characteristicImagesBeans);
    }
    interface Model extends BaseModel {
        Flowable<Result<List<CharacteristicImagesBean>>> getCharacteristicImages(int venue_id);
    }
    abstract class Presenter extends BasePresenter<CharacteristicImagesContract.Model, CharacteristicImagesActivity> {
        abstract void getCharacteristicImages(int venue_id);
    }
}
