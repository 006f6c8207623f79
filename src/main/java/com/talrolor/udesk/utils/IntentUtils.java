/*
 * Routes the customer-service entries. startUDesk opens the Udesk chat for a logged-in user, and
 * otherwise routes to login. urlClick turns a link's query parameters into a Describe and passes
 * it to toOtherView. toOtherView opens a web link through the "/udesk/question" route, or else
 * hands the operation fields to the library IntentUtils.clickShow.
 */
package com.talrolor.udesk.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.udesk.bean.CategoriesBean;

import org.json.JSONException;
import org.json.JSONObject;

import cn.udesk.UdeskSDKManager;

/**
 * Entries of the customer service: the Udesk chat, and the links of help articles and categories.
 */
public class IntentUtils {

    /**
     * Opens the Udesk chat for the signed-in user, or the login screen first.
     */
    public static void startUDesk(Context context) {
        if (!AppConfig.INSTANCE.isLogin()) {
            // Returns right after routing to login, so this call never opens the chat afterwards.
            ARouterUtils.navigationCallback("/login/LoginMainActivity/", context);
            return;
        }
        String phone = AppConfig.INSTANCE.getUserInfoEntity().getPhone();
        // Enters the chat with the application context and a builder from makeBuilder, and passes
        // the user's phone number as the last argument.
        UdeskSDKManager.getInstance().entryChat(context.getApplicationContext(),
                UDeskUtils.makeBuilder(context).setGroupId(null, false).build(), phone);
    }

    /**
     * An "innerlink" of an article: its query parameters name the screen as a category entry does.
     */
    public static void urlClick(Context context, String url) {
        // Every query parameter becomes a string field, so "?web_link=x&title=y" gives
        // {"web_link":"x","title":"y"}. For a repeated name, getQueryParameter keeps the first
        // value.
        Uri uri = Uri.parse(url);
        JSONObject json = new JSONObject();
        try {
            for (String name : uri.getQueryParameterNames()) {
                json.put(name, uri.getQueryParameter(name));
            }
        } catch (JSONException e) {
            // The parameters gathered before the error are still passed on below.
            e.printStackTrace();
        }
        toOtherView(context, new CategoriesBean.Describe(json));
    }

    /**
     * A web link opens in the question page; otherwise the operation opens its module.
     */
    public static void toOtherView(Context context, CategoriesBean.Describe data) {
        // A null or empty web link falls through to the operation fields, and operation_id is
        // passed as a string through String.valueOf.
        if (!TextUtils.isEmpty(data.getWeb_link())) {
            Bundle bundle = new Bundle();
            bundle.putString("data", data.getWeb_link());
            bundle.putString("title", data.getTitle());
            ARouterUtils.navigationCallback("/udesk/question", bundle, context);
        } else {
            com.talrolor.library.utils.IntentUtils.clickShow(context, data.getOperation_type(),
                    data.getOperation_subtype(), data.getTitle(), String.valueOf(data.getOperation_id()));
        }
    }
}
