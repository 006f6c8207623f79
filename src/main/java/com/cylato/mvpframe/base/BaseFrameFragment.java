/*
 * Base fragment that builds its presenter and model by reflection from its two type arguments and
 * wires them to itself as the view. The pair is attached in onCreate and detached in onDestroy,
 * before the base class tears down.
 */
package com.cylato.mvpframe.base;

import android.os.Bundle;

import com.cylato.base.BaseFragment;
import com.cylato.mvpframe.utils.TUtil;

/**
 * A fragment with a presenter and model built from its type arguments, attached while it lives.
 */
public abstract class BaseFrameFragment<P extends BasePresenter, M extends BaseModel> extends BaseFragment implements BaseView {
    public P mPresenter;
    public M mModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        // Both objects must exist. If TUtil can't build either type argument, it returns null and
        // nothing is attached, so the presenter gets neither a view nor a model.
        if (mPresenter != null && mModel != null) {
            mPresenter.attachVM(this, mModel);
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachVM();
        }
        super.onDestroy();
    }
}
