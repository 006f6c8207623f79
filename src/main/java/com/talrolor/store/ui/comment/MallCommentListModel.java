/*
 * Builds the network calls for the comment list screen through the StoreApi Retrofit interface,
 * applying RxSchedulerHelper's scheduler transform to each returned Flowable.
 */
package com.talrolor.store.ui.comment;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.store.api.StoreApi;
import com.talrolor.store.bean.MallCommentListEntity;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class MallCommentListModel implements MallCommentListContract.Model {
    /**
     * Retrofit service created once per model instance and used for the list request.
     */
    private StoreApi homeApi = Networks.getInstance().configRetrofit(StoreApi.class);

    @Override
    public Flowable<Result<List<MallCommentListEntity>>> mallCommentList(int goodsId,int page) {
        return homeApi.mallCommentList(goodsId,page).compose(RxSchedulerHelper.<Result<List<MallCommentListEntity>>>getScheduler());
    }

    @Override
    public Flowable<Result> deleteComment(String id)
    {
        // The delete call sends a JSON body with a single "id" key, typed application/json, rather
        // than a form field or query parameter.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , (new JSONObject(params)).toString());

        // A StoreApi is obtained from Networks for this call, using the same setup that produced
        // homeApi.
        return Networks.getInstance().configRetrofit(StoreApi.class).deleteComment(
                body).compose(RxSchedulerHelper.<Result>getScheduler());
    }
}
