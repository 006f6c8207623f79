package com.talrolor.imagemap.api;

import com.talrolor.imagemap.bean.MapClassificationEntity;
import com.talrolor.imagemap.bean.MapOfMarkersEntity;
import com.talrolor.imagemap.bean.MapPlaceRelationsEntity;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 地图模块接口
 */

public interface ImageMapApi {

    /**
     * 获取地图标签分类列表
     */
    @GET("/api/maps/places/tags.json")
    Flowable<Result<List<MapClassificationEntity>>> mapClassification(@Query("api_version") String api_version);


    /**
     * 获取地图标记位置列表
     * @param tag_id 地图标签分类id
     */
    @GET("/api/maps/places.json")
    Flowable<Result<List<MapOfMarkersEntity>>> mapOfMarkers(@Query("id") int tag_id
                                                            ,@Query("api_version") String api_version);


    /**
     * 获取地图标签位置详情
     * @param map_place_id 地图设施id
     * @param tag_id 地图标签分类id
     */
    @GET("/api/maps/places/place_relations.json")
    Flowable<Result<List<MapPlaceRelationsEntity>>> mapPlaceRelations(@Query("id") int map_place_id
            ,@Query("tag_id") int tag_id);



}
