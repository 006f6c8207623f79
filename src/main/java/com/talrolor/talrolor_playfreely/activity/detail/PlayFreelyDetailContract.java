/*
 * Declares the three roles of the detail screen's model–view–presenter split. The Model returns
 * Flowable network results, the Presenter subscribes to them, and the View receives the unwrapped
 * data. Each Presenter method pairs with the Model method of the same name and with a View
 * callback of the same name. collect also has a separate failure callback. The Presenter is typed
 * to the concrete PlayFreelyDetailActivity rather than to the View interface.
 */
package com.talrolor.talrolor_playfreely.activity.detail;

import com.talrolor.talrolor_playfreely.entity.ActivityOfDetailEntity;
import com.talrolor.talrolor_playfreely.entity.CharacteristicImagesBean;
import com.talrolor.talrolor_playfreely.entity.DetailTagCommentBean;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyDetailEntity;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyOfActivityEntity;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyOfMallEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public interface PlayFreelyDetailContract {
    interface Model extends BaseModel {
        Flowable<Result<PlayFreelyDetailEntity>> playFreelyDetails(int id, String saas_account);

        Flowable<Result<List<PlayFreelyOfActivityEntity>>> playFreelyofActivity(int id);

        Flowable<Result<List<PlayFreelyOfMallEntity>>> playFreelyofMall(int id);

        Flowable<Result<DetailTagCommentBean>> detail_tag_comment(int id);

        /**
         * id_type is sent as the second request value; the model implementation names the two
         * parameters venue_id and collect.
         */
        Flowable<Result> collect(int id, int id_type);

        Flowable<Result<List<CharacteristicImagesBean>>> getCharacteristicImages(int venue);

        /**
         * This is the only call that returns a TicketResult rather than a Result, and the only one
         * that takes a list of id strings instead of an int.
         */
        Flowable<TicketResult<List<ActivityOfDetailEntity>>> getActivityListByIdList(List<String> list);
    }

    interface View extends BaseView {
        void playFreelyDetails(PlayFreelyDetailEntity entity);

        void playFreelyofActivity(List<PlayFreelyOfActivityEntity> list);

        void playFreelyofMall(List<PlayFreelyOfMallEntity> list);

        void detail_tag_comment(DetailTagCommentBean entity);

        void collect();

        void collectFail();

        void getCharacteristicImages(List<CharacteristicImagesBean> list);

        void getActivityListByIdList(List<ActivityOfDetailEntity> list);

        void getCarefullyCommentFail();
    }

    /**
     * Because the second type argument is the activity itself, mView in implementations gives
     * access to activity methods as well as the callbacks declared above.
     */
    abstract class Presenter extends BasePresenter<PlayFreelyDetailContract.Model, PlayFreelyDetailActivity> {
        abstract void playFreelyDetails(int id, String saas_account);

        abstract void playFreelyofActivity(int id);

        abstract void playFreelyofMall(int id);

        abstract void detail_tag_comment(int id);

        abstract void collect(int id, int id_type);

        abstract void getCharacteristicImages(int venue);

        abstract void getActivityListByIdList(List<String> list);
    }
}
