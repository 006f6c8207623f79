/*
 * ARouter degrade service: when a route cannot be found, it shows a toast instead of letting the
 * navigation fail with nothing shown. It needs no setup, so init is empty.
 */
package com.talrolor.library.arounter;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.talrolor.library.utils.ToastUtils;

/**
 * 全局降级：找不到路由时提示，不崩溃
 */
public class DegradeServiceImpl implements DegradeService {

    @Override
    public void onLost(Context context, Postcard postcard) {
        // Shows the same message whatever the missing path was.
        ToastUtils.showToast("页面不存在");
    }

    @Override
    public void init(Context context) {
    }
}
