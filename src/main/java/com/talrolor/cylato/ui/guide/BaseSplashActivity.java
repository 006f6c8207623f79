/*
 * Base for splash screens built on Umeng's notification-click activity that adds an MVP presenter.
 * onCreate locks portrait, obtains the presenter through TUtil.getT(this, 0), and, when the
 * subclass implements BaseView, attaches it with TUtil.getT(this, 1); onDestroy detaches it. It
 * also holds fields for subclasses: a Bluetooth callback, a park lock controller, an EdenApi
 * handle and a device map.
 */
package com.talrolor.cylato.ui.guide;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.talrolor.lekai.LeKaiActivity;
import com.talrolor.lekai.service.ParkLockController;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.utils.TUtil;
import com.brarolia.library.EdenApi;
import com.brarolia.library.module.Device;
import com.umeng.message.UmengNotifyClickActivity;

import java.util.HashMap;

//加入了presenter
public abstract class BaseSplashActivity<P extends BasePresenter, M extends BaseModel> extends UmengNotifyClickActivity {
    public P mPresenter;
    public final String TAG = this.getClass().getSimpleName();
    public LeKaiActivity.BluetoothStateCallback mBluetoothStateCallback;
    public ParkLockController mParkLockController;
    public EdenApi mEdenApi;
    public HashMap<String, Device> mParkMap = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //强制竖屏
        // Runs before super.onCreate, so the presenter exists before any code that super.onCreate
        // calls; a subclass that is not a BaseView keeps an unattached presenter.
        mPresenter = TUtil.getT(this, 0);
        if (this instanceof BaseView) {
            mPresenter.attachVM(this, TUtil.getT(this, 1));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) mPresenter.detachVM();
        super.onDestroy();
    }
}
