/*
 * Loads a page of houses and picks the view callback by page number, so the same request serves
 * the first load, refresh and load-more.
 */
package com.talrolor.identity.ui.house;

import com.talrolor.identity.bean.HouseBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import java.util.List;

public class HouseListPresenter extends HouseListContract.Presenter {

    @Override
    void house_list(int page,int pageSize) {
        if (mView!=null){
            // Only the first page puts up the loading page; load-more keeps the list visible and
            // relies on the refresh layout's own indicator.
            if(page==1)
            mView.showLoading();
        }
        if (mModel!=null){
            mModel.house_list(page,pageSize).compose(((HouseListActivity)mView).bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult<List<HouseBean>>>() {
                @Override
                protected void onSuccess(TicketResult<List<HouseBean>> model) {
                    if (mView!=null){
                        // Page 1, whether it comes from initData or a refresh, replaces the
                        // adapter data; any other page number goes to the append path.
                        if (page ==1){
                            ((HouseListActivity)mView).get_house_list(model.getData().getRecords());
                        }else {
                            ((HouseListActivity)mView).get_house_list_more(model.getData().getRecords());
                        }
                    }
                }

                @Override
                protected void onFail(NetException e) {
                    if (mView!=null){
                        mView.toastShort(e.getMessage());
                    }
                }

                @Override
                protected void onFinish() {

                }
            });
        }
    }
}
