/*
 * MVP fragment base that creates presenter and model from TUtil.getT in onCreate, attaches them
 * only when both exist, and detaches before the superclass onDestroy.
 */
package com.talrolor.library.base.mvpframe.base;

import android.os.Bundle;

import com.talrolor.library.base.mvpframe.utils.TUtil;

/**
 * 继承自Fragment 的基类，使用mvp 开发模式
 */
public abstract class BaseFrameFragment<P extends BasePresenter,M extends BaseModel> extends BaseFragment implements BaseView{

    public P mPresenter;
    public M mModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = (P) TUtil.getT(this, 0);
        mModel = (M) TUtil.getT(this, 1);
        // A null presenter or model skips attaching, so the presenter's mView and mModel stay
        // unset.
        if (this instanceof  BaseView && mPresenter != null && mModel != null) {
            mPresenter.attachVM(this,mModel);
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null)
            mPresenter.detachVM();
        super.onDestroy();
    }


}
