/*
 * MVP activity base that builds its presenter from TUtil.getT and attaches view and model before
 * the superclass onCreate, then detaches them before the superclass onDestroy.
 */
package com.talrolor.library.base.mvpframe.base;

import android.os.Bundle;

import com.talrolor.library.base.mvpframe.utils.TUtil;
import com.talrolor.library.utils.StatusBarUtil;

public abstract class BaseFrameActivity<P extends BasePresenter,M extends BaseModel> extends BaseActivity{
    public P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The index 0 result is cast to P and the index 1 result to M.
        mPresenter = (P) TUtil.getT(this, 0);
        if (this instanceof BaseView)
            mPresenter.attachVM(this,(M) TUtil.getT(this, 1));
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this,true);
        // Alpha 255 makes the toolbar background fully opaque.
        toolbar.getBackground().mutate().setAlpha(255);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null)
            mPresenter.detachVM();
        super.onDestroy();
    }
}
