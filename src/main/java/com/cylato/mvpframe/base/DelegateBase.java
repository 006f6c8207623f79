/*
 * VDelegate implementation that runs view helpers against the given Context. It changes
 * visibility, shows toasts through ToastUtils, and shows or dismisses one LoadingDialog that is
 * created lazily. The static create returns a new instance on each call. resume and pause do
 * nothing.
 */
package com.cylato.mvpframe.base;

import android.content.Context;
import android.view.View;

import com.cylato.tools.ToastUtils;
import com.cylato.widget.LoadingDialog;

public class DelegateBase implements VDelegate {
    Context context;

    public DelegateBase(Context context) {
        this.context = context;
    }

    public static VDelegate create(Context context) {
        return new DelegateBase(context);
    }

    /**
     * Null until the first showLoading builds it, then reused; hideLoading and destory both check
     * for null before touching it.
     */
    LoadingDialog loadingDialog;

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destory() {
        if (loadingDialog!=null){
            loadingDialog.hide();
        }
    }

    @Override
    public void visible(boolean what, View view) {
        // When what is false, visible and gone leave the view untouched rather than switching it
        // back.
        if (what) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void gone(boolean what, View view) {
        if (what) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void inVisible(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showShort(context, msg);
    }

    @Override
    public void toastLong(String msg) {
        ToastUtils.showLong(context, msg);
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(context).create();
        }
        loadingDialog.show();

    }

    @Override
    public void hideLoading() {
        if (loadingDialog!=null){
            loadingDialog.dismiss();
        }
    }

}
