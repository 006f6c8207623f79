/*
 * Presenter for the search index screen, running two model requests: a keyword search with
 * position and filter flags, and a fetch of the search keyword list. Each request is bound to the
 * lifecycle of the view cast to SearchIndexActivity. Its result records go to the matching method
 * on that activity, and a failure shows the exception message as a short toast. Every view call is
 * skipped when no view is attached.
 */
package com.talrolor.cylato.ui.search.result.main;

import com.talrolor.cylato.model.KeyWordsBean;
import com.talrolor.cylato.model.KeyWordsEntity;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import java.util.List;

public class SearchIndexPresenter extends SearchIndexContract.Presenter {
    @Override
     void searchList(String search,int status,int law,double lon,double lat) {
        // The loading placeholder appears only for status 1; any other status value runs the
        // search without it.
        if (mView!=null&&status==1){
            mView.showLoadSir();
        }
        if (mModel!=null){
            mModel.searchList(search,status,law,lon,lat)
                  .compose(((SearchIndexActivity)mView).bindToLifecycle())
                  .subscribe(new TicketSubscriber<TicketResult<List<KeyWordsEntity>>>() {
                      @Override
                      protected void onSuccess(TicketResult<List<KeyWordsEntity>> t) {
                          // Only the records inside the result's data are passed on, not the
                          // wrapper; onFinish is empty, so nothing in this presenter hides the
                          // placeholder shown for status 1.
                          if (mView!=null){
                            ((SearchIndexActivity)mView).searchList(t.getData().getRecords());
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

    @Override
    void get_search_keywords() {
        if (mModel!=null){
            mModel.get_search_keywords()
                  .compose(((SearchIndexActivity) mView).bindToLifecycle())
                  .subscribe(new TicketSubscriber<TicketResult<List<KeyWordsBean>>>() {
                      @Override
                      protected void onSuccess(TicketResult<List<KeyWordsBean>> t) {
                            if (mView!=null){
                                ((SearchIndexActivity)mView).get_search_keywords(t.getData().getRecords());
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
