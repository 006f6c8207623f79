/*
 * Implements the search model without keeping state: each method gets TakeawayApi from
 * TicketNetWork, passes its arguments straight to the matching API call, and returns that Flowable
 * with RxSchedulerHelper's scheduler transform applied.
 */
package com.talrolor.takeaway.ui.address.search;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.takeaway.api.TakeawayApi;
import com.talrolor.takeaway.bean.address.AddressBaseBean;
import com.talrolor.takeaway.bean.address.AddressesEntity;

import io.reactivex.Flowable;

import java.util.List;

public class SearchAddressModel implements SearchAddressContract.Model {
    @Override
    public Flowable<TicketResult<List<AddressesEntity>>> first_address_list(String takeout_area_id) {
        TakeawayApi takeawayApi = TicketNetWork.getInstance().configRetrofit(TakeawayApi.class);

        // The scheduler transform is applied here, so the presenter subscribes without choosing
        // threads itself.
        return takeawayApi.first_address_list(takeout_area_id).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<List<AddressBaseBean>>> vague_search_address(String takeout_area_id, String area_id, String keyword) {
        TakeawayApi takeawayApi = TicketNetWork.getInstance().configRetrofit(TakeawayApi.class);
        return takeawayApi.vague_search_address(takeout_area_id, area_id, keyword).compose(RxSchedulerHelper.getScheduler());
    }
}
