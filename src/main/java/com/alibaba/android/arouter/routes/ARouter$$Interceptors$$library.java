/*
 * Registers the library module's interceptor with ARouter: LoginInterceptorImpl goes into the
 * supplied map under priority 6, and the map holds the class, not an instance.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.talrolor.library.arounter.interceptor.LoginInterceptorImpl;

import java.util.Map;

public class ARouter$$Interceptors$$library implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptor) {
    interceptor.put(6, LoginInterceptorImpl.class);
  }
}
