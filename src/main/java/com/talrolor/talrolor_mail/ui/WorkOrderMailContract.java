/*
 * Declares the MVP contract for the work-order mail screen, with three parts that mirror each
 * other. The model returns Flowable streams for fetching ticket templates, posting a ticket and
 * uploading a file. The view receives the templates, the new ticket id and an upload-done signal.
 * Calls go from view to presenter to model, and results come back through the View callbacks.
 */
package com.talrolor.talrolor_mail.ui;

import com.talrolor.talrolor_mail.entity.TicketBody;
import com.talrolor.talrolor_mail.entity.TicketTemplatesEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.HashMap;

import okhttp3.RequestBody;

public interface WorkOrderMailContract {

    interface Model extends BaseModel {
        Flowable<Result<TicketTemplatesEntity>> ticketTemplates();

        Flowable<JsonObject> ticket_post(TicketBody type, HashMap<String, Object> params);

        Flowable<JsonObject> uploadFile(HashMap<String, Object> params, int ticketId, String fileName, RequestBody requestBody);
    }

    /**
     * These View callbacks are invoked by the presenter only after its own success checks pass;
     * failures arrive through the base view's toast instead.
     */
    interface View extends BaseView {
        void ticketTemplates(TicketTemplatesEntity bean);

        void ticket_post(int id);

        void uploadFile();
    }


    /**
     * The presenter's view type is the concrete activity, so implementations can cast mView to it
     * to reach bindToLifecycle.
     */
    abstract static class Presenter extends BasePresenter<Model, WorkOrderMailActivity> {
        abstract void ticketTemplates();

        abstract void ticket_post(TicketBody type, HashMap<String, Object> params);

        abstract void uploadFile(HashMap<String, Object> params,int ticketId,String fileName,RequestBody requestBody);
    }
}
