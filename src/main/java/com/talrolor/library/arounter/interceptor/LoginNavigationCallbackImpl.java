/*
 * Reacts to ARouter navigation results and acts only when an interceptor interrupts a route. In
 * that case it reopens the attempt as a login route, carrying the original extras plus the blocked
 * path under "path"; the other three callbacks do nothing.
 */
package com.talrolor.library.arounter.interceptor;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.talrolor.library.utils.AppManager;
import com.blankj.utilcode.util.LogUtils;

public class LoginNavigationCallbackImpl implements NavigationCallback {
    @Override
    public void onFound(Postcard postcard) {
    }

    @Override
    public void onLost(Postcard postcard) {

    }

    @Override
    public void onArrival(Postcard postcard) {

    }

    /**
     * 被拦截之后回调
     */

    @Override
    public void onInterrupt(Postcard postcard) {
        String path = postcard.getPath();
        LogUtils.v(path);
        Bundle bd = postcard.getExtras();

        // This is skipped when AppManager reports the login activity, so an interrupt does not
        // stack a second login screen.
        if (!AppManager.getAppManager().isAddActivity("com.talrolor.login.ui.login.LoginMainActivity")) {
            ARouter.getInstance().build("/login/LoginMainActivity/")
                    .with(bd)
                    .withString("path", path)
                    .navigation();
        }

    }
}
