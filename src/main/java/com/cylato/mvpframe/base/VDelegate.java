/*
 * View helper contract: lifecycle hooks resume, pause and destory, plus the same UI operations
 * that BaseView declares.
 */
package com.cylato.mvpframe.base;

import android.view.View;

public interface VDelegate {
    void resume();

    void pause();

    void destory();

    void visible(boolean what, View anim);

    void gone(boolean what, View view);

    void inVisible(View view);

    void toastShort(String msg);

    void toastLong(String msg);

    void showLoading();

    void hideLoading();
}
