/*
 * Activity base that also receives EasyPermissions callbacks; it fills its own mPresenter field,
 * which hides the one in BaseFrameActivity, attaching view and model before super.onCreate and
 * detaching in onDestroy.
 */
package com.talrolor.library.base.mvpframe.base;

import android.os.Bundle;

import com.talrolor.library.base.mvpframe.utils.TUtil;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BasePermissionsActivity<P extends BasePresenter, M extends BaseModel> extends BaseFrameActivity implements EasyPermissions.PermissionCallbacks {
   public P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = (P) TUtil.getT(this, 0);
        if (this instanceof BaseView)
            mPresenter.attachVM(this,(M) TUtil.getT(this, 1));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null)
            mPresenter.detachVM();
        super.onDestroy();
    }
}
