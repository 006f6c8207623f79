/*
 * React Native activity base that creates a presenter, attaches it with a model for BaseView
 * implementations before React setup, and detaches it on destroy.
 */
package com.cylato.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;
import com.cylato.mvpframe.utils.TUtil;
import com.facebook.react.ReactActivity;

public class BaseReactActivity<P extends BasePresenter, M extends BaseModel> extends ReactActivity {
    public P mPresenter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mPresenter = (P) TUtil.getT(this, 0);

        // Activities that don't implement BaseView keep an unattached presenter.
        if (this instanceof BaseView){
            mPresenter.attachVM(this, TUtil.getT(this, 1));
        }

        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        if (mPresenter != null){
            mPresenter.detachVM();
        }
        super.onDestroy();

    }


}
