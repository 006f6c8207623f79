/*
 * Retrofit endpoints for the notice feature: two variants of the paged article list and the tag
 * list used as categories.
 */
package com.talrolor.notice.api;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.notice.bean.NoticeBean;
import com.talrolor.notice.bean.TabBean;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NoticeApi {
    @GET("/api/communitys/boards/articles/list.json")
    Flowable<Result<List<NoticeBean>>> getNotice_list(@Query("page") int page, @Query("search_title") String searchTitle);//公告

    /**
     * Same path with type_id added; NoticeListModel picks it only when the type id is positive.
     */
    @GET("/api/communitys/boards/articles/list.json")
    Flowable<Result<List<NoticeBean>>> getNotice_list(@Query("type_id") int typeId, @Query("page") int page, @Query("search_title") String searchTitle);//公告

    @GET(" /api/communitys/boards/tags")
    Flowable<Result<List<TabBean>>> get_tab();//公告分类
}
