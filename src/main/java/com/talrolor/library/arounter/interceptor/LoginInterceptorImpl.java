package com.talrolor.library.arounter.interceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.talrolor.library.base.config.AppConfig;

/**
 * 登录拦截：路由的 extras 标记为需要登录（不是默认值）且未登录时中断，
 * 由 LoginNavigationCallbackImpl 打开登录页并带上原路径
 */
public class LoginInterceptorImpl implements IInterceptor {

    /**
     * Each branch calls exactly one of onInterrupt or onContinue, because ARouter waits for one of
     * them before it goes on.
     */
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // Integer.MIN_VALUE is ARouter's value for a route declared without extras, so both that
        // and 0 mean no login is needed. Example: extras = 1 while logged out leads to an
        // interrupt, and extras = 0 always continues.
        boolean needLogin = postcard.getExtra() != Integer.MIN_VALUE && postcard.getExtra() != 0;
        if (needLogin && !AppConfig.INSTANCE.isLogin()) {
            // The interrupt passes no exception object, so code that handles the interrupt cannot
            // get a cause from it.
            callback.onInterrupt(null);
        } else {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
    }
}
