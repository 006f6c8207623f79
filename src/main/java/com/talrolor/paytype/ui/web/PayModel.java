/*
 * Implements the model side of PayContract for the web pay screen; both requests, fetching pay
 * types and updating order status, return null, so no Flowable is produced.
 */
package com.talrolor.paytype.ui.web;

import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.paytype.bean.PayTypeBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

public class PayModel implements PayContract.Model {
    @Override
    public Flowable<TicketResult<List<PayTypeBean>>> get_pay_types_tickets(String Url, Map<String, String> requestParams) {
        return null;
    }

    @Override
    public Flowable<TicketResult> updateOrderStatus(String orderId) {
        return null;
    }
}
