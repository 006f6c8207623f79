/*
 * Declares the three roles of the refund screen: the view receives upload and submit results, the
 * presenter starts those jobs, and the model returns them as Flowables.
 */
package com.talrolor.store.ui.applyrefund.refund;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.store.bean.MallApplyForAfterSalesBody;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface RefundAndReturnTheProductContract {
        interface View extends BaseView {
                void uploadFile(UpLoadEntity data, String path);
                /**
                 * Receives the refund id the server assigned to the new application.
                 */
                void mallApplyForAfterSales( String orderCode);
        }


        abstract class Presenter extends BasePresenter<Model, RefundAndReturnTheProductActivity> {
                /**
                 * The third argument is handed back unchanged to View.uploadFile, so the view can
                 * match the reply to its photo.
                 */
                abstract  void uploadFile(RequestBody requestBody, MultipartBody.Part file, String sId);
                abstract void mallApplyForAfterSales(MallApplyForAfterSalesBody mallApplyForAfterSalesBody);
        }


        interface Model extends BaseModel {
                Flowable<Result<UpLoadEntity>> uploadFile( RequestBody requestBody, MultipartBody.Part file);
                Flowable<TicketResult<JsonObject>> mallApplyForAfterSales(MallApplyForAfterSalesBody mallApplyForAfterSalesBody);
        }


}
