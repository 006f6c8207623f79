/*
 * Wraps ARouter for routing by path or URI. Each static helper builds a route, may add a Bundle, a
 * transition, a green channel or a callback, and then navigates. Most helpers first drop calls
 * with a null path and calls that PreventQuickClicksUtils reports as a fast double click, so rapid
 * taps do not open a page twice; the green-channel callback helpers skip that click check. The
 * callback variants pass a new LoginNavigationCallbackImpl to ARouter, so an interrupted route
 * leads to the login page. injectActivity, injectFragment and destroy forward to the ARouter
 * singleton, which must already be initialized, as AppConfig.initConfig does through ARouter.init.
 */
package com.talrolor.library.arounter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.talrolor.library.arounter.interceptor.LoginNavigationCallbackImpl;
import com.talrolor.library.utils.PreventQuickClicksUtils;
import com.blankj.utilcode.util.LogUtils;

/**
 * ARouter 工具类
 */
public class ARouterUtils {


    /*注入  activity*/
    public static void injectActivity(FragmentActivity activity) {
        // A null activity is ignored instead of being passed to ARouter's inject.
        if (activity == null) {
            return;
        }
        ARouter.getInstance().inject(activity);
    }

    /**
     * 注入fragment
     **/
    public static void injectFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        ARouter.getInstance().inject(fragment);
    }

    //销毁路由
    public static void destroy() {
        LogUtils.i("\u9500\u6bc1\u8def\u7531\u8d44\u6e90");
        // After destroy, ARouter has to be initialized again before any helper here can route.
        ARouter.getInstance().destroy();
    }


    /**
     * Shared by every caller of navigation(View, String), it holds the view of the last accepted
     * click so that a repeated tap on the same view can be recognised.
     */
    static View viewLast;// 上一次点击的按钮

    public static void navigation(View viewId, String path) {
        if (path == null) return;
        // The click check runs only for a non-null view, so a null view always navigates.
        boolean fastClick = viewId != null && PreventQuickClicksUtils.isFastDoubleClick();
        // Only a fast repeat on the same view is dropped: tapping A twice quickly drops the second
        // tap, but tapping A and then B quickly still opens B's route.
        if (viewId != null && viewLast != null && viewLast == viewId && fastClick) {
            return;
        }
        // This is recorded before navigating, so a null view clears the memory and the next tap on
        // any view is accepted.
        viewLast = viewId;
        ARouter.getInstance().build(path).navigation();
    }

    public static void navigation(String path, String str) {
        if (path == null) return;
        if (PreventQuickClicksUtils.isFastDoubleClick()) return;
        ARouter.getInstance().build(path).navigation();
    }

    /**
     * 页面跳转回调
     *
     * @param path     页面路径
     * @param callback 回调
     * @param context  产生回调的上下文
     */
    public static void navigation(String path, Context context, NavigationCallback callback) {
        if (path == null) return;
        if (PreventQuickClicksUtils.isFastDoubleClick()) return;
        // The callback's onFound, onLost, onArrival or onInterrupt tells the caller how the route
        // was resolved.
        ARouter.getInstance().build(path).navigation(context, callback);
    }


    /**
     * 通过URI跳转
     *
     * @param uri 跳转URI
     */
    public static void navigation(Uri uri) {
        if (uri == null) return;
        if (PreventQuickClicksUtils.isFastDoubleClick()) return;
        ARouter.getInstance().build(uri).navigation();
    }


    /**
     * 带参数跳转
     *
     * @param path path
     * @param bd   bundle
     */
    public static void navigation(String path, Bundle bd, int enterAnim, int exitAnim) {
        if (path == null) return;
        if (PreventQuickClicksUtils.isFastDoubleClick()) return;
        // Without a Bundle the route still opens, just with no extras; enterAnim and exitAnim
        // apply in both cases.
        if (bd == null) {
            ARouter.getInstance().build(path).withTransition(enterAnim, exitAnim).navigation();
        } else {
            ARouter.getInstance().build(path).with(bd).withTransition(enterAnim, exitAnim).navigation();
        }
    }


    /**
     * 带参数跳转
     *
     * @param path   path
     * @param bundle bundle
     */
    public static void navigation(String path, Bundle bundle) {
        // Unlike the other Bundle overloads, a null bundle here cancels the navigation entirely.
        if (path == null || bundle == null) return;
        if (PreventQuickClicksUtils.isFastDoubleClick()) return;
        ARouter.getInstance().build(path)
                .with(bundle)
                .navigation();
    }

    /**
     *
     * @param path path
     * @param context context
     */
    public static void navigationCallback(String path, Context context) {
        if (path == null) return;
        if (PreventQuickClicksUtils.isFastDoubleClick()) return;
        // If an interceptor interrupts this route, the callback sends the user to login and keeps
        // the blocked path as an extra.
        ARouter.getInstance().build(path).navigation(context, new LoginNavigationCallbackImpl());
    }

    /**
     *
     * @param path path
     * @param bundle bundle
     * @param context context
     */
    public static void navigationCallback(String path, Bundle bundle, Context context) {
        if (path == null) return;
        if (PreventQuickClicksUtils.isFastDoubleClick()) return;
        ARouter.getInstance().build(path).with(bundle).navigation(context, new LoginNavigationCallbackImpl());
    }


    /**
     * 走绿色通道跳转
     *
     * @param path path
     * @param activity activity
     */
    public static void navigationGreenCallback(String path, Context activity) {
        if (path == null) return;
        // greenChannel makes ARouter skip its interceptors, and this helper also skips the
        // fast-click check, so every call with a non-null path navigates.
        ARouter.getInstance().build(path).greenChannel().navigation(activity, new LoginNavigationCallbackImpl());
    }

    /**
     * 走绿色通道带参数跳转
     *
     * @param path path
     * @param bundle bundle
     * @param activity activity
     */
    public static void navigationGreenCallback(String path, Bundle bundle, Context activity) {
        if (path == null) return;
        ARouter.getInstance().build(path).with(bundle).greenChannel().navigation(activity, new LoginNavigationCallbackImpl());
    }

    /**
     * 启动带有requestCode的activity,传递bundle
     *
     * @param requestCode 请求码
     */
    public static void navigation(String path, Bundle bundle, Activity activity, int requestCode) {
        if (path == null) return;
        if (PreventQuickClicksUtils.isFastDoubleClick()) return;
        // navigation(activity, requestCode) starts the target for a result, so the result returns
        // to that activity's onActivityResult with this requestCode.
        if (bundle == null) {
            ARouter.getInstance()
                    .build(path)
                    .navigation(activity, requestCode);
        } else {
            ARouter.getInstance()
                    .build(path)
                    .with(bundle)
                    .navigation(activity, requestCode);
        }
    }

    /**
     * 可选择是否走绿色通道（跳过拦截器）
     *
     * @param path path
     * @param isGreenChannel isGreenChannel
     */
    public static void navigation(String path, boolean isGreenChannel) {
        if (path == null) return;
        if (PreventQuickClicksUtils.isFastDoubleClick()) return;
        // The green channel skips ARouter interceptors, so a route guarded by an interceptor opens
        // without that check.
        if (isGreenChannel) {
            ARouter.getInstance()
                    .build(path).greenChannel()
                    .navigation();
        } else {
            ARouter.getInstance()
                    .build(path)
                    .navigation();
        }
    }

    /**
     * 可选择是否走绿色通道（跳过拦截器），带参数
     *
     * @param path path
     * @param bundle bundle
     * @param isGreenChannel isGreenChannel
     */
    public static void navigation(String path, boolean isGreenChannel, Bundle bundle) {
        if (path == null) return;
        if (PreventQuickClicksUtils.isFastDoubleClick()) return;
        if (isGreenChannel) {
            ARouter.getInstance()
                    .build(path).greenChannel()
                    .with(bundle)
                    .navigation();
        } else {
            ARouter.getInstance()
                    .build(path)
                    .with(bundle)
                    .navigation();
        }
    }

}
