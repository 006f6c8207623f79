/*
 * Base activity that gets its presenter through TUtil.getT with index 0 before the base onCreate
 * runs. If the activity implements BaseView, it attaches the presenter to itself together with a
 * model obtained with index 1. The presenter is detached in onDestroy, before the base teardown.
 */
package com.talrolor.takeaway.ui;

import android.os.Bundle;

import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.utils.TUtil;

public abstract class BaseCartActivity<P extends BasePresenter, M extends BaseModel> extends BaseActivity {
    public P mPresenter;

    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so mPresenter is already set while the base class's
        // creation runs.
        mPresenter = TUtil.getT(this, 0);
        if (this instanceof BaseView) {
            // An activity that is not a BaseView gets a presenter with no view or model attached.
            mPresenter.attachVM(this, TUtil.getT(this, 1));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Null guard, in case creation failed before mPresenter was assigned.
        if (mPresenter != null) {
            mPresenter.detachVM();
        }
        super.onDestroy();
    }
}
