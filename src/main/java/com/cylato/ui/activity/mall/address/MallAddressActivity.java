/*
 * Hosts the React Native component MallAddress in an activity. It keeps AppManager's registry in
 * step with the screen's lifetime, adding it on create and removing it on destroy.
 */
package com.cylato.ui.activity.mall.address;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.talrolor.library.utils.AppManager;
import com.facebook.react.ReactActivity;

/**
 * The React Native screen where the user picks a delivery address for a mall order; the JS hands
 * the address back through NativeForRNBridgeModule.passUserAddressInfoForNativeWith, which closes
 * this screen.
 */
public class MallAddressActivity extends ReactActivity {

    @Override
    protected String getMainComponentName() {
        // Must match the name under which the JS side registers its component, or React Native has
        // nothing to render.
        return "MallAddress";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
