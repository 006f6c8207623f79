/*
 * View operations a presenter can call: visibility changes, short or long toasts, and a loading
 * indicator.
 */
package com.cylato.mvpframe.base;

import android.view.View;

public interface BaseView {
    void visible(boolean what,View anim);

    void gone(boolean what,View view);

    void inVisible(View view);

    void toastShort(String msg);

    void toastLong(String msg);

    void showLoading();

    void hideLoading();


}
