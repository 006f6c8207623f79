/*
 * Retrofit interface for the map endpoints under /api/anybussmall. Each method returns an RxJava
 * Flowable that emits a TicketResult wrapping its payload. All endpoints are GET except the hotel
 * marker query, which posts a request body.
 */
package com.map.api;

import com.talrolor.library.model.MapOfMarkersEntity;
import com.talrolor.library.model.VenueTypeBean;
import com.talrolor.library.ticket.net.TicketResult;
import com.map.bean.MapClassificationEntity;
import com.map.bean.MapOfHotelBean;
import com.map.bean.MapOfVenueBean;
import com.map.bean.MapPlaceRelationsEntity;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MapApi {

    /**
     * Returns the marker list for the place with the given id.
     */
    @GET("/api/anybussmall/api/maps/places.json")
    Flowable<TicketResult<List<MapOfMarkersEntity>>> mapOfMarkers(@Query("id") String id);

    @GET("/api/anybussmall/api/maps/places/tags.json")
    Flowable<TicketResult<List<MapClassificationEntity>>> mapClassification();

    /**
     * All four parameters are strings. Retrofit drops a query parameter whose value is null, so
     * the caller may leave out the location fields by passing null.
     */
    @GET("/api/anybussmall/api/maps/places/place_relations.json")
    Flowable<TicketResult<MapPlaceRelationsEntity>> mapPlaceRelations(@Query("id") String id,
                                                                      @Query("location_status") String location_status,
                                                                      @Query("longitude") String longitude,
                                                                      @Query("latitude") String latitude);

    /**
     * A paged venue query that takes a keyword and category and region filters, each with a desc
     * companion. Unlike mapPlaceRelations, the coordinates here are doubles. The reply holds both
     * list rows and map points.
     */
    @GET("/api/anybussmall/api/maps/getVenueMapPlaceList")
    Flowable<TicketResult<MapOfVenueBean>> getVenueList(@Query("location_status") int location_status,
                                                        @Query("longitude") double longitude,
                                                        @Query("latitude") double latitude,
                                                        @Query("page") int page,
                                                        @Query("search_keyWord") String search_keyWord,
                                                        @Query("category_type") String category_type,
                                                        @Query("category_type_desc") String category_type_desc,
                                                        @Query("region_type") String region_type,
                                                        @Query("region_type_desc") String region_type_desc);

    /**
     * Fetches the sort and area options for the given search keyword.
     */
    @GET("/api/anybussmall/api/businesses/amuses/getAmuseSortAndArea")
    Flowable<TicketResult<VenueTypeBean>> getAmuseSortAndArea(@Query("search_keyWord") String search_keyWord);


    /**
     * The filters travel in a RequestBody that the caller builds. The reply holds the hotel rows
     * together with their map points.
     */
    @POST("/api/anybussmall/api/maps/hotelMapPlaceList")
    Flowable<TicketResult<MapOfHotelBean>> mapOfHotelMarkers(@Body RequestBody body);
}
