/*
 * Native module that JavaScript calls for navigation, payment results, photos and addresses,
 * registered under the name NativeForRNBridgeModule. Most navigation methods first copy the user
 * from CatalystLocalDao into SpUtils under USER, which the Networks header interceptor reads to
 * add the token. They then start a target activity by class name from the current activity with
 * FLAG_ACTIVITY_SINGLE_TOP. Results reach native screens as EventBus events, while the constructor
 * publishes the React context into static fields of several activities so they can emit events to
 * JS, for example through sendEvent.
 */
package com.cylato.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.cylato.MainActivity;
import com.cylato.db.entity.User;
import com.cylato.entity.IntentBean;
import com.cylato.eventbus.EventCode;
import com.cylato.eventbus.MallAddressEventMessage;
import com.cylato.eventbus.MessageEvent;
import com.cylato.sqlites.CatalystLocalDao;
import com.talrolor.library.utils.AppManager;
import com.cylato.tools.Constans;
import com.cylato.tools.SpUtils;
import com.cylato.tools.ToastUtils;
import com.cylato.ui.activity.activies.payways.ActivitiesPayWaysActivity;
import com.cylato.ui.activity.mall.MallActivity;
import com.cylato.ui.activity.mall.address.MallAddressActivity;
import com.cylato.ui.activity.mall.cart.ShoppingCartActivity;
import com.cylato.ui.activity.mall.payway.MallPayWayActivity;
import com.cylato.ui.activity.takeaway.payway.RestaurantPayWaysActivity;
import com.talrolor.library.utils.PreventQuickClicksUtils;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 下列用户事件名称可用于在RN和Native层之间来传递消息。
 */
public class NativeForRNBridgeModule extends ReactContextBaseJavaModule {

    /**Native向RN发送图片*/
    public static String EventReminder_ImagePathForRN  = "EventReminder_ImagePathForRN";
    /**ToRN页面将显示*/
    public static String EventReminder_RootViewWillAppearForRN  = "EventReminder_RootViewWillAppearForRN";
    /**applicationWillEnterForeground*/
    public static String EventReminder_applicationWillEnterForegroundForRN  = "EventReminder_applicationWillEnterForegroundForRN";

    /**
     * Event name string for payment results; like the constants above, its value equals the field
     * name.
     */
    public static String kANYTAPayResultForRN = "kANYTAPayResultForRN";

    /**
     * Holds the ReactApplicationContext from the constructor; used for SpUtils writes and toasts.
     */
    private Context context = null;

    public NativeForRNBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.context = reactContext;


        // Each new module instance overwrites these static fields, so those activities always hold
        // the most recently created React context.
        MainActivity.mReactContext = reactContext;
        RestaurantPayWaysActivity.mReactContext = reactContext;
        ActivitiesPayWaysActivity.mReactContext = reactContext;
        MallPayWayActivity.mReactContext = reactContext;
        ShoppingCartActivity.mReactContext = reactContext;
        MallActivity.mReactContext = reactContext;
    }

    @ReactMethod
    public void openTakeAwayActivity(String result){

        // Syncing the user before navigating lets requests from the opened screen carry the
        // current token.
        User user = new CatalystLocalDao().getUser();
        SpUtils.setObjectToShare(context, user, SpUtils.USER);

        try {
            // Null when no activity is in the foreground; the call then does nothing beyond the
            // user sync.
            Activity currentActivity = getCurrentActivity();
            if (null != currentActivity) {
                // The class is looked up by name at run time, so a renamed or moved class fails
                // here with ClassNotFoundException, which is rethrown to JS below.
                Class destinationActivity = Class.forName("com.cylato.ui.activity.takeaway.restaurants.RestaurantsActivity");
                Intent intent = new Intent(currentActivity, destinationActivity);
                // SINGLE_TOP reuses the target if it is already on top instead of stacking a
                // duplicate.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The JS string goes through unchanged as the RESTAURANTS_ID extra.
                intent.putExtra("RESTAURANTS_ID", result);
                currentActivity.startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure reaches the JS caller as an illegal-argument error carrying the original
            // message.
            throw new JSApplicationIllegalArgumentException(
                    "不能打开Activity : " + e.getMessage());
        }

    }

    /**
     * Same flow as openTakeAwayActivity, but opens RestaurantDetailActivity, again under the
     * RESTAURANTS_ID extra key.
     */
    @ReactMethod
    public void openRestaurantsActivity(String result){

        User user = new CatalystLocalDao().getUser();
        SpUtils.setObjectToShare(context, user, SpUtils.USER);
        try {
            Activity currentActivity = getCurrentActivity();
            if (null != currentActivity) {
                Class destinationActivity = Class.forName("com.cylato.ui.activity.restaurant.RestaurantDetailActivity");
                Intent intent = new Intent(currentActivity, destinationActivity);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("RESTAURANTS_ID", result);
                currentActivity.startActivity(intent);
            }
        } catch (Exception e) {
            throw new JSApplicationIllegalArgumentException(
                    "不能打开Activity : " + e.getMessage());
        }

    }


    /**
     * Same flow, targeting ActivitiesActivity with the id under IntentBean.ACTIVITIESID.
     */
    @ReactMethod
    public void openActivitiesActivity(String result){
        User user = new CatalystLocalDao().getUser();
        SpUtils.setObjectToShare(context, user, SpUtils.USER);

        try {
            Activity currentActivity = getCurrentActivity();
            if (null != currentActivity) {
                Class destinationActivity = Class.forName("com.cylato.ui.activity.activies.ActivitiesActivity");
                Intent intent = new Intent(currentActivity, destinationActivity);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra(IntentBean.ACTIVITIESID, result);
                currentActivity.startActivity(intent);
            }
        } catch (Exception e) {
            throw new JSApplicationIllegalArgumentException(
                    "不能打开Activity : " + e.getMessage());
        }

    }


    /**
     * Same flow, targeting MallActivity with the id under IntentBean.STOREID.
     */
    @ReactMethod
    public void openMallActivity(String result){
        User user = new CatalystLocalDao().getUser();
        SpUtils.setObjectToShare(context, user, SpUtils.USER);
        try {
            Activity currentActivity = getCurrentActivity();
            if (null != currentActivity) {
                Class destinationActivity = Class.forName("com.cylato.ui.activity.mall.MallActivity");
                Intent intent = new Intent(currentActivity, destinationActivity);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra(IntentBean.STOREID, result);
                currentActivity.startActivity(intent);
            }
        } catch (Exception e) {
            throw new JSApplicationIllegalArgumentException(
                    "不能打开Activity : " + e.getMessage());
        }

    }

    /**
     * Picks an order-list screen from the target key; unlike the open methods, it passes no extra.
     */
    @ReactMethod
    public void gotoOrderVC(String target){
        User user = new CatalystLocalDao().getUser();
        SpUtils.setObjectToShare(context, user, SpUtils.USER);
        // Keys are case-sensitive: TakeAway, Restaurants, Activities or Mall. Any other value
        // opens nothing after the user sync, and a null target throws NullPointerException from
        // the switch.
        switch (target) {
            case "TakeAway":
                try {
                    Activity currentActivity = getCurrentActivity();
                    if (null != currentActivity) {
                        Class destinationActivity = Class.forName("com.cylato.ui.activity.orders.TakeAwayOrderActivity");
                        Intent intent = new Intent(currentActivity, destinationActivity);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        currentActivity.startActivity(intent);
                    }
                } catch (Exception e) {
                    throw new JSApplicationIllegalArgumentException(
                            "不能打开Activity : " + e.getMessage());
                }

                break;
            case "Restaurants":
                try {
                    Activity currentActivity = getCurrentActivity();
                    if (null != currentActivity) {
                        Class destinationActivity = Class.forName("com.cylato.ui.activity.orders.restaurants.RestaurantOrdersActivity");
                        Intent intent = new Intent(currentActivity, destinationActivity);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        currentActivity.startActivity(intent);
                    }
                } catch (Exception e) {
                    throw new JSApplicationIllegalArgumentException(
                            "不能打开Activity : " + e.getMessage());
                }
                break;
            case "Activities":
                try {
                    Activity currentActivity = getCurrentActivity();
                    if (null != currentActivity) {
                        Class destinationActivity = Class.forName("com.cylato.ui.activity.activies.orders.ActivitiesOrderActivity");
                        Intent intent = new Intent(currentActivity, destinationActivity);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        currentActivity.startActivity(intent);
                    }
                } catch (Exception e) {
                    throw new JSApplicationIllegalArgumentException(
                            "不能打开Activity : " + e.getMessage());
                }
                break;
            case "Mall":
                try {
                    Activity currentActivity = getCurrentActivity();
                    if (null != currentActivity) {
                        Class destinationActivity = Class.forName("com.cylato.ui.activity.orders.mall.MallOrderActivity");
                        Intent intent = new Intent(currentActivity, destinationActivity);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        currentActivity.startActivity(intent);
                    }
                } catch (Exception e) {
                    throw new JSApplicationIllegalArgumentException(
                            "不能打开Activity : " + e.getMessage());
                }
                break;
        }
    }

    @ReactMethod
    public void passPayResultForNativeWith(String result){


        // Handled only when isFastDoubleClick returns false, so a repeat call in quick succession
        // is dropped.
        if (!PreventQuickClicksUtils.isFastDoubleClick()) {

            // Only the exact string success counts as paid. Every other value, including an empty
            // string, is reported as failure, and a null result throws.
            if (result.equals("success")){
                ToastUtils.showShort(context, "支付成功");
                // Both branches post TAKEAWAYORDERREFRESH so subscribers refresh orders; the
                // payload PAY_SUCCESS or PAY_FAILE tells the outcomes apart.
                EventBus.getDefault().post(new MessageEvent(EventCode.TAKEAWAYORDERREFRESH, Constans.PAY_SUCCESS));
            }else {
                EventBus.getDefault().post(new MessageEvent(EventCode.TAKEAWAYORDERREFRESH, Constans.PAY_FAILE));
                ToastUtils.showShort(context, "支付失败");
            }
        }

    }
    /**
     * Native向RN发送事件
     *
     * @param reactContext  新建的ReactContext
     * @param eventName     事件名称
     * @param params        数据
     */
    public static void sendEvent(ReactContext reactContext, String eventName, @Nullable WritableMap params) {
        // Delivers the event to JS listeners registered on the device event emitter under
        // eventName; a null params sends no payload.
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }


    /**
     *  跳转购物车界面
     */
    @ReactMethod
    public void gotoMallCartVC(){
        // Unlike the other navigation methods, this one does not refresh the stored user first.
        try {
            Activity currentActivity = getCurrentActivity();
            if (null != currentActivity) {
                Class destinationActivity = Class.forName("com.cylato.ui.activity.mall.cart.ShoppingCartActivity");
                Intent intent = new Intent(currentActivity, destinationActivity);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                currentActivity.startActivity(intent);
            }
        } catch (Exception e) {
            throw new JSApplicationIllegalArgumentException(
                    "不能打开Activity : " + e.getMessage());
        }
    }

    @ReactMethod
    public void takePhoto(int result){
        // Forwards the JS integer untouched as the payload of a TAKEPHOTO event; its meaning is
        // left to the subscriber.
        EventBus.getDefault().post(new MessageEvent(EventCode.TAKEPHOTO, result));
    }


    /**
     * 关闭地址页，并转发RN传来的收货地址信息
     *
     * @param mallUserAddressParamBean  收货地址数据
     */
    @ReactMethod
    public void passUserAddressInfoForNativeWith(@Nullable ReadableMap mallUserAddressParamBean){
        // The address screen is finished first, even when the data is null or empty and nothing is
        // posted.
        AppManager.getAppManager().finishActivity(MallAddressActivity.class);
        // The HashMap is used only to test for emptiness; the event itself carries the
        // ReadableMap's toString form.
        Map WritableMap = mallUserAddressParamBean == null ? null : mallUserAddressParamBean.toHashMap();  //转换为HashMap

        if (WritableMap != null && WritableMap.size() != 0) {

            EventBus.getDefault().post(new MallAddressEventMessage(EventCode.MALLADDRESSCODE, mallUserAddressParamBean.toString()));

        }
    }

    /**
     * 销毁时回调该接口，注销EventBus
     */
    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        // Runs after the superclass teardown, when the React instance is destroyed.
        EventBus.getDefault().unregister(this);
    }
    @Override
    public String getName() {
        // 注意：这里的名称一定要与JS中的‘NativeForRNBridgeModule’名称一致，否则JS无法调用
        return "NativeForRNBridgeModule";
    }
}
