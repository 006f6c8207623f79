/*
 * Builds the network Flowables behind the payment-channel contract, and composes each with the
 * shared scheduler helper before handing it to the presenter. Standard channel queries go through
 * the PayApi held in a field, configured by Networks. Ticket queries and the order status update
 * configure a PayApi from TicketNetWork on each call.
 */
package com.talrolor.paytype.ui.paytype;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.paytype.api.PayApi;
import com.talrolor.paytype.bean.PayTypeBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayModel implements OrderPayContract.Model {

	private PayApi mApiserver = Networks.getInstance().configRetrofit(PayApi.class);

	@Override
	public Flowable<Result<List<PayTypeBean>>> get_pay_types(String url, Map<String, String> params) {
		return mApiserver.get_types(url, params)
				.compose(RxSchedulerHelper.getScheduler());
	}

	@Override
	public Flowable<TicketResult<List<PayTypeBean>>> get_pay_types_tickets(String url, Map<String, String> map) {
		return TicketNetWork.getInstance().configRetrofit(PayApi.class).get_types_tickets(url, map)
				.compose(RxSchedulerHelper.getScheduler());
	}

	@Override
	public Flowable<TicketResult> updateOrderStatus(String order_id) {
		// The order id is sent as a JSON body of the form {"orderId": id}, so id "42" gives
		// {"orderId":"42"}. If put throws, the error is only printed and the request still goes
		// out with an empty object.
		JSONObject json = new JSONObject();
		try {
			json.put("orderId", order_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
		return TicketNetWork.getInstance().configRetrofit(PayApi.class).updateOrderStatus(body)
				.compose(RxSchedulerHelper.getScheduler());
	}
}
