/*
 * Runs the two model requests for the fragment, binds each to the view's lifecycle, and passes the
 * results back as plain data. On success it unwraps getData().getRecords(): the conditions list
 * directly, and for the search both the default address and the restaurant list. Failures of
 * either request go to toastShort, which the fragment turns into an error page.
 */
package com.talrolor.takeaway.ui.search.list.resultlist;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.takeaway.bean.RestaurantSearchDataEntity;
import com.talrolor.takeaway.bean.SearchConditionsBean;

import java.util.List;

public class RestaurantSearchListPresenter extends RestaurantSearchListContract.Presenter {
    @Override
    void search_conditions() {
        // Without a model, nothing is requested and the view is left as it is.
        if (mModel == null)
            return;
        mModel.search_conditions()
                .compose(mView.bindToLifecycle())
                .subscribe(new TicketSubscriber<TicketResult<List<SearchConditionsBean>>>() {
                    @Override
                    protected void onSuccess(TicketResult<List<SearchConditionsBean>> result) {
                        if (mView != null) {
                            mView.search_conditions(result.getData().getRecords());
                        }
                    }

                    @Override
                    protected void onFail(NetException e) {
                        if (mView != null) {
                            mView.toastShort(e.getMessage());
                        }
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }

    @Override
    void search_dataList(String keywords, int sort, int status, String address_id, String date, String time) {
        // Loading starts here; the fragment clears it in search_dataList or replaces it in
        // toastShort.
        if (mView != null)
            mView.showLoading();
        if (mModel == null)
            return;
        mModel.search_dataList(keywords, sort, status, address_id, date, time)
                .compose(mView.bindToLifecycle())
                .subscribe(new TicketSubscriber<TicketResult<RestaurantSearchDataEntity>>() {
                    @Override
                    protected void onSuccess(TicketResult<RestaurantSearchDataEntity> result) {
                        if (mView != null) {
                            // Both values come from the same records object; the fragment uses the
                            // default address only when it has none of its own.
                            mView.search_dataList(result.getData().getRecords().getDefault_address(), result.getData().getRecords().getList());
                        }
                    }

                    @Override
                    protected void onFail(NetException e) {
                        if (mView != null) {
                            // Passes only the message; the fragment ignores it and shows its fixed
                            // network error page.
                            mView.toastShort(e.getMessage());
                        }
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }
}
