/*
 * Starts a Udesk chat for the signed-in user and closes itself immediately, showing no screen of
 * its own.
 */
package com.talrolor.udesk;

import android.app.Activity;
import android.os.Bundle;

import cn.udesk.UdeskSDKManager;

import com.talrolor.library.base.config.AppConfig;
import com.talrolor.udesk.utils.UDeskUtils;

public class UDeskChatReturnActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The phone number from the stored user info is passed to entryChat together with a
        // builder whose group id is set to null.
        String phone = AppConfig.INSTANCE.getUserInfoEntity().getPhone();
        UdeskSDKManager.getInstance().entryChat(getApplicationContext(), UDeskUtils.makeBuilder(this)
                .setGroupId(null, false).build(), phone);
        finish();
    }
}
