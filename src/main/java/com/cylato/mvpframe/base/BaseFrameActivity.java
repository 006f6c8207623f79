/*
 * Activity base that gets its presenter from TUtil.getT with index 0 before the parent onCreate
 * runs. When the activity also implements BaseView, it attaches itself and the index-1 model. Both
 * are detached before the parent onDestroy.
 */
package com.cylato.mvpframe.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cylato.base.BaseActivity;
import com.cylato.mvpframe.utils.TUtil;

public abstract class BaseFrameActivity<P extends BasePresenter, M extends BaseModel> extends BaseActivity {
    public P mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mPresenter = TUtil.getT(this, 0);
        // Subclasses that are not a BaseView keep a presenter with a null view and a null model.
        if (this instanceof BaseView) {
            mPresenter.attachVM(this, (M) TUtil.getT(this, 1));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachVM();
        }
        super.onDestroy();
    }
}
