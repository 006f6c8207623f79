/*
 * Presenter base holding model and view references, set by attachVM and cleared to null by
 * detachVM.
 */
package com.cylato.mvpframe.base;

import android.util.Log;

public abstract class BasePresenter<M,V> {
    public M mModel;
    public V mView;
    public void attachVM(V v,M m) {
        Log.d("test","attachVM");
        this.mModel = m;
        this.mView = v;
    }

    public void detachVM() {
        mModel = null;
        mView = null;
    }
}
