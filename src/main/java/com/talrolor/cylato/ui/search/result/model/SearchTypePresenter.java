/*
 * Loads pages of keyword search results and routes them to the fragment: page 1 goes to
 * refreshData, later pages to loadMoreData, each receiving only the first record of the response.
 * Failures show the exception message as a toast, and the success view is shown when a request
 * ends only if it returned records.
 */
package com.talrolor.cylato.ui.search.result.model;

import com.talrolor.cylato.model.KeyWordsEntity;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import java.util.List;

public class SearchTypePresenter extends SearchTypeContract.Presenter {
    /**
     * Record count of the latest successful response, written in onSuccess and read in onFinish; a
     * failure leaves the previous count in place.
     */
    int dataSize =0;

    @Override
    void initData(String kw, int type, int locationStatus, double lon, double lat, String categoryType, String categoryTypeDesc, String regionType, String regionTypeDesc) {
        if (mView!=null){
            mView.showLoadSir();
        }
        // A fresh load starts at page 1, after putting up the loading placeholder.
        getData(kw,type,1,locationStatus,lon,lat,categoryType,categoryTypeDesc,regionType,regionTypeDesc);
    }

    @Override
    void getData(String kw, final int type, final int pageIndex, int locationStatus, double lon, double lat, String categoryType, String categoryTypeDesc, String regionType, String regionTypeDesc) {
        if (mModel!=null){
            mModel.getKeyWordsList(kw,type,pageIndex,locationStatus,lon,lat,categoryType,categoryTypeDesc,regionType,regionTypeDesc)
                  .compose(((SearchTypeFragment)mView).bindToLifecycle())
                  .subscribe(new TicketSubscriber<TicketResult<List<KeyWordsEntity>>>() {
                      @Override
                      protected void onSuccess(TicketResult<List<KeyWordsEntity>> t) {
                          // A null record list counts as zero and leads to no view call below.
                          dataSize = t.getData().getRecords() == null ? 0 : (t.getData().getRecords()).size();
                          if (pageIndex==1){
                              if (mView!=null&&t.getData().getRecords()!=null){
                                 // Only the first record is read; an empty record list hands
                                 // the view null, which ends its refresh.
                                 mView.refreshData(t.getData().getRecords().isEmpty() ? null : (t.getData().getRecords()).get(0));
                                  }
                          }
                          else {
                              if (mView!=null&&t.getData().getRecords()!=null){
                                  mView.loadMoreData(t.getData().getRecords().isEmpty() ? null : (t.getData().getRecords()).get(0));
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
                           // Success is shown here only when the response had records; an empty
                           // first page still gets it from the fragment's refreshData.
                           if (mView!=null){
                               if (dataSize>0){
                                   mView.showLoadSuccess();
                               }

                           }
                      }
                  });
        }

    }
}
