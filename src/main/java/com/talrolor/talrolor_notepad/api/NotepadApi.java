/*
 * Declares the Retrofit notepad endpoints: a paged list, the filter options, the details for one
 * id, and a collect action. Each call returns a Flowable of the shared Result wrapper.
 */
package com.talrolor.talrolor_notepad.api;

import com.talrolor.talrolor_notepad.bean.NotepadDetailEntity;
import com.talrolor.talrolor_notepad.bean.NotepadEntity;
import com.talrolor.filter.bean.FilterEntity;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NotepadApi {

    /**
     * Paths start with "/", so Retrofit resolves them from the host root and drops any path in the
     * base URL. Here type and cane_id travel as query parameters even on a POST.
     */
    @POST("/api/businesses/canes/hand_lists/hand_collect.json")
    Flowable<Result> notepadCollect(@Query("type") int type,
                                    @Query("cane_id") int cane_id);

    @GET("/api/businesses/canes/hand_lists/list.json")
    Flowable<Result<List<NotepadEntity>>> notepadList(@Query("page") int page,
                                                      @Query("search_type") String search_type);

    @GET("/api/businesses/canes/hand_lists/get_search_lists.json")
    Flowable<Result<FilterEntity>> notepadFilter();

    @GET("/api/businesses/canes/hand_lists/details.json")
    Flowable<Result<NotepadDetailEntity>> notepadDetail(@Query("cane_id") int cane_id);
}
