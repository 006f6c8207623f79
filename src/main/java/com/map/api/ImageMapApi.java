/*
 * Retrofit interface for three GET endpoints, each returning a Flowable of Result wrapping a list
 * of map entities. The paths start with "/", so Retrofit resolves them against the host of the
 * configured base URL.
 */
package com.map.api;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.imagemap.bean.MapClassificationEntity;
import com.talrolor.imagemap.bean.MapOfMarkersEntity;
import com.map.bean.MapPlaceRelationsEntity;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ImageMapApi {

    @GET("/api/maps/places/tags.json")
    Flowable<Result<List<MapClassificationEntity>>> mapClassification(@Query("api_version") String api_version);

    /**
     * The id is the category id that the activity takes from the selected tab.
     */
    @GET("/api/maps/places.json")
    Flowable<Result<List<MapOfMarkersEntity>>> mapOfMarkers(@Query("id") int id);

    /**
     * Combines a place id with a tag id to fetch relations within one category.
     */
    @GET("/api/maps/places/place_relations.json")
    Flowable<Result<List<MapPlaceRelationsEntity>>> mapPlaceRelations(@Query("id") int id, @Query("tag_id") int tag_id);
}
