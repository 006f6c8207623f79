/*
 * Sets up the process once at start. It keeps a static reference to itself, configures the HTTP
 * host, and loads the ARouter route tables around the library config. It also pre-initialises
 * Umeng on every start. The full Umeng and WeChat start in initSdk runs at launch only when the
 * stored privacy-agreement flag is true; otherwise it waits for a later call to initSdk.
 */
package com.talrolor.cylato;

import com.talrolor.library.base.app.LibApplication;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.constant.Constant;
import com.talrolor.library.http.AppNetConfig;
import com.blankj.utilcode.util.SPUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * The application: points the app at its hosts, registers the route tables and starts ARouter,
 * and starts the SDKs that collect data only once the privacy agreement is stored.
 */
public class MainApplication extends LibApplication {
    private static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";
    private static final String CHANNEL = "android";

    /**
     * Set in onCreate; getInstance returns null before the application object has been created.
     */
    private static MainApplication instance;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppNetConfig.getHttpUrl(2);
        // Index tables are registered before initConfig and groups after it, the order that
        // RouteTables' two methods document around ARouter.init.
        RouteTables.registerIndexes();
        AppConfig.INSTANCE.initConfig(this);
        RouteTables.registerGroups();
        // preInit runs on every start; only the full init in initSdk waits for the stored consent
        // flag, which defaults to false when absent.
        UMConfigure.preInit(this, UMENG_APPKEY, CHANNEL);
        if (SPUtils.getInstance(Constant.SP_NAME).getBoolean(Constant.KEY_PRIVACY_AGREE, false)) {
            initSdk();
        }
    }

    /**
     * Umeng statistics and WeChat, started after the user agreed to the privacy policy.
     */
    public void initSdk() {
        UMConfigure.init(this, UMENG_APPKEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // The third argument asks the WeChat SDK to check the app signature; registration then
        // uses the same app id.
        IWXAPI api = WXAPIFactory.createWXAPI(this, Constant.APP_ID_WX, true);
        api.registerApp(Constant.APP_ID_WX);
    }
}
