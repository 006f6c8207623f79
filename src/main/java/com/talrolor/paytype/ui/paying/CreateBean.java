/*
 * Holds a pay amount and a payment-info JSON string. getPingPPInfo parses that string into a Gson
 * JsonObject anew on each call.
 */
package com.talrolor.paytype.ui.paying;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class CreateBean {
   private String payAmount;
   private String pingPPInfo;

    public String getPayAmount() {
        return payAmount;
    }

    public JsonObject getPingPPInfo() {
        Gson gson = new Gson();
        return gson.fromJson(pingPPInfo,JsonObject.class);
    }
}
