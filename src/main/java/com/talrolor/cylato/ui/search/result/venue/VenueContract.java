/*
 * Declares the roles of the venue search-result screen. The presenter is bound to this contract's
 * model and to VenueFragment as its view. The model returns Flowable streams of
 * TicketResult-wrapped data. The view receives result pages and filter types. Search requests
 * carry a keyword, a type code, a location status with coordinates, and category and region
 * filters, each given as an entry id plus a sub-item id.
 */
package com.talrolor.cylato.ui.search.result.venue;

import com.talrolor.cylato.model.KeyWordsEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.model.VenueTypeBean;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public interface VenueContract {
    /**
     * The presenter's view type is the concrete VenueFragment, not the View interface declared
     * below.
     */
    abstract class Presenter extends BasePresenter<Model, VenueFragment> {
        /**
         * Requests one page of results; for load-more the fragment passes its last loaded page
         * plus one.
         */
        abstract void getData(String keyWords, int type, int page, int location_status, double longitude, double latitude,
                              String category_type, String category_type_desc, String region_type, String region_type_desc);

        /**
         * Asks for the category and region filter lists that apply to the keyword.
         */
        abstract void getVenueType(String keyword);

        /**
         * Same criteria as getData but with no page argument; the fragment calls it for the first
         * load, after each filter change and on refresh.
         */
        abstract void initData(String keyword, int type, int location_status, double longitude, double latitude,
                               String category_type, String category_type_desc, String region_type, String region_type_desc);
    }

    interface Model extends BaseModel {
        /**
         * The parameters are passed through in this order by VenueModel.
         */
        Flowable<TicketResult<List<KeyWordsEntity>>> getKeyWordsList(String keyWords, int type, int page, int location_status, double longitude, double latitude,
                                                                     String category_type, String category_type_desc, String region_type, String region_type_desc);

        Flowable<TicketResult<VenueTypeBean>> getVenueType(String keyWord);
    }

    interface View extends BaseView {
        void loadMoreData(KeyWordsEntity keyWordsList);

        void refreshData(KeyWordsEntity keyWordsList);

        /**
         * Receives the filter types; the fragment starts its first search from this callback.
         */
        void getVenueType(VenueTypeBean venueSearchBean);
    }
}
