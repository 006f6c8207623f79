/*
 * Sets up process-wide state in onCreate: a static application Context and instance, a greenDAO
 * session over the "arnaya-db" database, and one static ReactInstanceManager that loads the
 * bundled JavaScript with the listed native packages. MainActivity takes that manager through
 * getReactInstanceManager and drives its lifecycle. The ReactNativeHost required by
 * ReactApplication is configured separately, with a shorter package list. Because everything is
 * assigned in onCreate, the static getters return null before it runs.
 */
package com.cylato;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.multidex.MultiDexApplication;

import cn.jpush.reactnativejpush.JPushPackage;
import cn.reactnative.httpcache.HttpCachePackage;
import cn.reactnative.modules.update.UpdatePackage;

import com.cylato.base.ReactContextBasePackage;
import com.brentvatne.react.ReactVideoPackage;
import com.bugtags.library.Bugtags;
import com.dylanvann.fastimage.FastImageViewPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.github.yamill.orientation.OrientationPackage;
import com.greendao.gen.DaoMaster;
import com.greendao.gen.DaoSession;
import com.hzl.pulltorefresh.RefreshReactPackage;
import com.iou90.autoheightwebview.AutoHeightWebViewPackage;
import com.pingplusplus.react.PingppPackage;
import com.rnim.rn.audio.ReactNativeAudioPackage;
import com.theweflex.react.WeChatPackage;
import com.zmxv.RNSound.RNSoundPackage;

import fr.bamlab.rnimageresizer.ImageResizerPackage;

import io.realm.react.RealmReactPackage;

import java.util.Arrays;
import java.util.List;

import org.reactnative.camera.RNCameraPackage;

public class MainApplication extends MultiDexApplication implements ReactApplication {


    public static String RKStorage="rkstorage";
    /**
     * Returns the application context stored in onCreate, or null before then.
     */
    public static Context getContext() {
        return context;
    }

    private static Context context;
    private DaoMaster.DevOpenHelper mHelper;
    private SQLiteDatabase db;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    public static MainApplication instance;


    /**
     * Separate from the manager built in onCreate and carrying fewer packages; with developer
     * support off, it uses the bundled JavaScript rather than a development server.
     */
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.<ReactPackage>asList(
                    new MainReactPackage(),
                    new FastImageViewPackage(),
                    new ReactContextBasePackage()

            );
        }

        @Override
        protected String getJSMainModuleName() {            return "index";                }

        @Override
        public boolean getUseDeveloperSupport() {            return false;            }
    };


    @Override
    public ReactNativeHost getReactNativeHost() {        return mReactNativeHost;    }


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        // Native libraries must be loaded before any React Native object is built below.
        SoLoader.init(this, /* native exopackage */ false);
        // Opens or creates the database synchronously during application startup.
        setDatabase();

        // Developer support is off, so the bundle comes from the "index.android.bundle" asset; the
        // initial state is RESUMED, and each added package contributes native modules or views to
        // JavaScript.
        mReactInstanceManager = ReactInstanceManager.builder()
                .setApplication((Application) context)
                .setBundleAssetName("index.android.bundle")
                .setJSMainModulePath("index.android")
                .addPackage(new ReactContextBasePackage())
                .addPackage(new MainReactPackage())
                .addPackage(new WeChatPackage())
                .addPackage(new ReactVideoPackage())
                .addPackage(new UpdatePackage())
                .addPackage(new RNSoundPackage())
                .addPackage(new RefreshReactPackage())
                .addPackage(new OrientationPackage())
                .addPackage(new ImageResizerPackage())
                .addPackage(new HttpCachePackage())
                .addPackage(new AutoHeightWebViewPackage())
                .addPackage(new ReactNativeAudioPackage())
                .addPackage(new PingppPackage())
                .addPackage(new RNCameraPackage())
                .addPackage(new JPushPackage(true, true))
                .addPackage(new AutoHeightWebViewPackage())
                .addPackage(new RealmReactPackage())
                .addPackage(new FastImageViewPackage())
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();

        Bugtags.start("YOUR_BUGTAGS_APP_KEY", this, 0);
    }
    private void setDatabase() {
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version rises;
        // null selects the default cursor factory.
        mHelper = new DaoMaster.DevOpenHelper(this, "arnaya-db", null);
        db = mHelper.getWritableDatabase();
        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();


    }
    /**
     * Assigned only in onCreate; MainActivity reads it through the getter.
     */
    private static ReactInstanceManager mReactInstanceManager;
    public MainApplication() {
    }

    public static MainApplication getInstances() {
        return instance;
    }
    public static ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }


    /**
     * Null until onCreate has run setDatabase.
     */
    public DaoSession getDaoSession() {
        return mDaoSession;
    }


    public SQLiteDatabase getDb() {
        return db;
    }
}
