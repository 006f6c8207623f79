/*
 * Builds the two network requests for the instant-payment screen through the PlayFreelyApi service
 * from TicketNetWork, wrapping each with RxSchedulerHelper's scheduler transformer before
 * returning it to the presenter.
 */
package com.talrolor.venue.activity.paybill;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.venue.activity.paybill.bean.QrcodeBean;
import com.talrolor.venue.api.PlayFreelyApi;
import com.talrolor.venue.entity.ConsumeBody;
import com.talrolor.talrolor_playfreely.entity.ConsumeEntity;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsumeModel implements ConsumeContract.Model {

    @Override
    public Flowable<TicketResult<QrcodeBean>> get_qrcode_amount(String body) {
        // The code id is sent as a JSON object with a single qrcode_id field, posted as an
        // application/json body in UTF-8.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("qrcode_id", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        return TicketNetWork.getInstance().configRetrofit(PlayFreelyApi.class).get_qrcode_amount(requestBody).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<ConsumeEntity>> consume(ConsumeBody againBody) {
        // The payment body object goes straight to the API method; unlike the code lookup, no JSON
        // is assembled here.
        return TicketNetWork.getInstance().configRetrofit(PlayFreelyApi.class).consume(againBody).compose(RxSchedulerHelper.getScheduler());
    }
}
