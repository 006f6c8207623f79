/*
 * A Umeng splash in-app message screen that turns on in-app message debug mode and names the main
 * activity before the default pretreatment runs.
 */
package com.talrolor.cylato.ui;

import com.umeng.message.inapp.InAppMessageManager;
import com.umeng.message.inapp.UmengSplashMessageActivity;

public class SplashTestActivity extends UmengSplashMessageActivity {
    @Override
    public boolean onCustomPretreatment() {

        InAppMessageManager manager = InAppMessageManager.getInstance(this);
        manager.setInAppMsgDebugMode(true);
        //设置应用内消息的Activity
        manager.setMainActivityPath("com.talrolor.cylato.ui.main.MainActivity");
        return super.onCustomPretreatment();
    }
}
