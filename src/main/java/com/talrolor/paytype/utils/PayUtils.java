/*
 * Launches the pay screens. The pay-type list, PayTypeListActivity, is started for a result from
 * an activity or a fragment, with order fields passed as separate extras and again bundled in a
 * PayIntentBean; it can also be started plainly with a ready bean. The web pay page,
 * PaySelectWebActivity, is started for a result with request code 2000. The int constants tag the
 * business of a payment, and in the for-result launches that tag is the request code returned in
 * onActivityResult. The String constants are intent extra keys.
 */
package com.talrolor.paytype.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.ui.paytype.PayTypeListActivity;
import com.talrolor.paytype.ui.web.PaySelectWebActivity;

public class PayUtils {
    /**
     *        票务 141
     *        通讯认证 142
     *        酒店 144
     *       餐厅  143
     *      商城  145
     *        活动场馆 146
     *
     */
    public static final int PAY_TYPE_BUS = 147;//巴士

    public static final int PAY_TYPE_IDENTITY = 142;//通讯认证
    public static final int PAY_TYPE_MALL = 145;//购物商城
    public static final int PAY_TYPE_TAKEAWAY = 143;//外卖
    public static final int PAY_TYPE_HOTEL = 144;//酒店预订
    public static final int PAY_TYPE_VENUE = 146;//活动场馆

    public static final String INTENT_BUS_ID = "bus_id";//巴士id
    public static final String ORDER_ID = "order_id";
    public static final String ID = "id";
    public static final String ACTIVITY_ID = "activity_id";
    public static final String HOTEL_ID = "hotel_id";
    public static final String SUPPLIER_ID = "supplier_id";
    public static final String RESTAURANTS_ID = "restaurant_id";
    public static final String ITEMID = "item_id";
    public static final String TICKET_ID = "orderId";
    public static final int TYPE_TICKET = 141;//票务
    /**
     * @param idType --> bus_id:巴士; hotel_id:酒店; supplier_id:外卖;
     * @param urlType -->getPayPattern 票务通用， urlPay=/api/bussfun/api/fun/pay/create
     *                  getRestPayPattern 外卖 urlPay=/api/takeout/api/takeouts/orders/pay
     * @param type  --> 141:票务; 142:通讯认证; 143:外卖; 144:酒店;
     */
    public static void startPayActivityForResult(Activity activity, String idType, String id,
                                                 String orderId, String urlType, String
                                                         urlPay, int type) {
        Intent intent = new Intent(activity, PayTypeListActivity.class);
        // Only the activity variant guards idType. When it is null, request_params and id are left
        // out, whereas the fragment variant always writes both.
        if (idType != null){
            intent.putExtra("request_params", idType);
            intent.putExtra("id", id);
        }
        intent.putExtra(IntentBean.ORDER_ID, orderId);
        intent.putExtra("url_type", urlType);
        intent.putExtra("url_pay", urlPay);
        // forResult parses orderId with Integer.parseInt, so a null or non-numeric id throws here,
        // before the activity is started.
        intent.putExtra("data", forResult(idType, id, orderId, urlType, urlPay));
        // The type doubles as the request code, for example 141 for tickets, and comes back to
        // this activity in onActivityResult.
        activity.startActivityForResult(intent, type);
    }

    /**
     * @param idType --> bus_id:巴士; hotel_id:酒店; supplier_id:外卖;
     * @param urlType --> urlType -->getPayPattern 票务通用， urlPay=/api/bussfun/api/fun/pay/create
     *                  getRestPayPattern 外卖 urlPay=/api/takeout/api/takeouts/orders/pay
     * @param type  --> 141:票务; 142:通讯认证; 143:外卖; 144:酒店;
     */
    public static void startPayActivityForResult(Fragment fragment, String idType,
                                                 String id,
                                                 String orderId,
                                                 String urlType,
                                                 String urlPay,
                                                 int type){
        Intent intent = new Intent(fragment.getContext(), PayTypeListActivity.class);
        intent.putExtra("request_params",idType);
        intent.putExtra("id",id);
        intent.putExtra(IntentBean.ORDER_ID,orderId);
        intent.putExtra("url_type",urlType);
        intent.putExtra("url_pay",urlPay);
        intent.putExtra("data", forResult(idType, id, orderId, urlType, urlPay));
        // The result is delivered to the fragment's onActivityResult under the same type-based
        // request code.
        fragment.startActivityForResult(intent,type);
    }

    /**
     * The pay list reads its order from the "data" bean. These orders are priced by the server, so the
     * amount is only marked as one to pay (the list skips to success for an amount of 0).
     */
    private static PayIntentBean forResult(String idType, String id, String orderId, String urlType, String urlPay) {
        // The bean holds the order id as an int, while the separate extras keep the original
        // string.
        return new PayIntentBean(idType, id, Integer.parseInt(orderId), urlType, urlPay, 1);
    }

    /**
     * Starts the list without expecting a result. The bean is the only extra, so all order data
     * must already be inside it.
     */
    public static void startPayActivity(Activity activity, PayIntentBean bean){
        Intent intent = new Intent(activity, PayTypeListActivity.class);
        intent.putExtra("data",bean);
        activity.startActivity(intent);
    }

    public static void startPayActivity(Fragment fragment, PayIntentBean bean){
        Intent intent = new Intent(fragment.getContext(), PayTypeListActivity.class);
        intent.putExtra("data",bean);
        fragment.startActivity(intent);
    }

    public static void startPayWebActivity(Activity activity,boolean showPayActivity,
                                           String webUrl, String orderId, int type){
        // Writes exactly the keys PaySelectWebActivity reads in initView: "data" for the URL, the
        // order id, "type" for the status-screen flag and "model" for the business type.
        Bundle bundle = new Bundle();
        bundle.putString("data",webUrl);
        bundle.putString(IntentBean.ORDER_ID,orderId);
        bundle.putBoolean("type",showPayActivity);
        bundle.putInt("model",type);
        // Request code 2000. The web page answers with result code 2003 only when it returns
        // directly rather than through PayStatusActivity.
        IntentUtils.showIntentForResult(activity, PaySelectWebActivity.class,bundle,2000);
    }
}
