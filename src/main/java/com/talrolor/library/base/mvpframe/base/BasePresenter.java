/*
 * Holds the model and view a presenter works on; attachVM sets both, and detachVM clears both to
 * null.
 */
package com.talrolor.library.base.mvpframe.base;

/**
 * Module : 逻辑管理
 * Description : 只管理逻辑处理过程
 */
public abstract class BasePresenter<M, V> {

    public M mModel;
    public V mView;

    public void attachVM(V v,M m){
        this.mModel=m;
        this.mView=v;
    }

    public void detachVM(){
        mModel=null;
        mView=null;
    }
}
