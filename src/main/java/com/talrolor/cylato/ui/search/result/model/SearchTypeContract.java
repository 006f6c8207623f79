/*
 * Binds the typed search result screen together: the model returns a Flowable of keyword-search
 * result pages, the presenter loads either the first page or a given page, and the view receives a
 * single entity either to replace its list or to append to it.
 */
package com.talrolor.cylato.ui.search.result.model;

import com.talrolor.cylato.model.KeyWordsEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public interface SearchTypeContract {

    interface View extends BaseView {
        void loadMoreData(KeyWordsEntity entity);
       void refreshData(KeyWordsEntity entity);
    }
   abstract class Presenter extends BasePresenter<Model,SearchTypeFragment>{
       abstract void initData(String kw, int type, int locationStatus, double lon, double lat, String categoryType, String categoryTypeDesc, String regionType, String regionTypeDesc);
      /**
       * Unlike initData, getData takes an explicit page index; both share the same nine search and
       * filter arguments.
       */
      abstract void getData(String kw,int type,int pageIndex,int locationStatus,double lon,double lat,String categoryType,String categoryTypeDesc,String regionType,String regionTypeDesc);
    }

    interface Model extends BaseModel {
          Flowable<TicketResult<List<KeyWordsEntity>>> getKeyWordsList(String kw, int type, int pageIndex, int locationStatus, double lon, double lat, String categoryType, String categoryTypeDesc, String regionType, String regionTypeDesc);



    }
}
