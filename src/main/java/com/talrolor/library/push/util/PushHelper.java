/*
 * Registers the device with the Umeng push service and keeps the token it returns. initUMSDK
 * starts the registration, whose callback runs later. onAppStart is called straight away without
 * waiting for that callback.
 */
package com.talrolor.library.push.util;

import android.app.Application;

import com.talrolor.library.utils.LogUtils;
import com.talrolor.library.utils.SPUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * 友盟推送：用户同意隐私政策后注册，保存设备token
 */
public class PushHelper {
    private static final String TAG = "PushHelper";

    public void initUMSDK(Application application) {
        PushAgent pushAgent = PushAgent.getInstance(application);
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // Stored under "device_token" in the SPUtils store named "yc", replacing any
                // earlier token.
                SPUtils.getInstance("yc").put("device_token", deviceToken);
            }

            @Override
            public void onFailure(String code, String message) {
                // A failure is only logged and no token is written, so a token saved by an earlier
                // run stays.
                LogUtils.e(TAG, "register failed: " + code + " " + message);
            }
        });
        pushAgent.onAppStart();
    }
}
