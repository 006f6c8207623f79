/*
 * Presenter for the web pay screen whose two contract methods have empty bodies.
 */
package com.talrolor.paytype.ui.web;

import java.util.Map;

public class PayPresenter extends PayContract.Presenter {
    @Override
    void get_pay_types_tickets(String Url, Map<String, String> requestParams) {

    }

    @Override
    void updateOrderStatus(String orderId) {

    }
}
