/*
 * Ties the venue map together: the presenter asks the model for data and hands the unwrapped
 * results to the view. The presenter is typed to VenueMapFragment, not to the View interface, so
 * it can only drive that fragment.
 */
package com.map.overlay.venue;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.model.VenueTypeBean;
import com.talrolor.library.ticket.net.TicketResult;
import com.map.bean.MapOfVenueBean;

import io.reactivex.Flowable;

/**
 * Venue map: the filter types (categories and regions) and one page of venues with their map
 * points.
 */
public interface VenueMapContract {
    /**
     * Each callback receives data already unwrapped from its TicketResult.
     */
    interface View extends BaseView {
        void getVenueType(VenueTypeBean bean);

        void getVenueList(MapOfVenueBean venueBeans);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<VenueTypeBean>> getVenueType(String search_keyWord);

        /**
         * The location status and coordinates go with the page number, the keyword and each
         * filter's type and description in one call.
         */
        Flowable<TicketResult<MapOfVenueBean>> getVenueList(int location_status, double longitude, double latitude, int page,
                                                            String search_keyWord, String category_type, String category_type_desc,
                                                            String region_type, String region_type_desc);
    }

    /**
     * The abstract methods are package-private, so only classes in this package can start a
     * request.
     */
    abstract class Presenter extends BasePresenter<Model, VenueMapFragment> {
        abstract void getVenueType(String search_keyWord);

        abstract void getVenueList(int location_status, double longitude, double latitude, int page, String search_keyWord,
                                   String category_type, String category_type_desc, String region_type, String region_type_desc);
    }
}
