package com.talrolor.library.base.mvpframe.base;

import android.view.View;

public interface BaseView {
    void showLoading();


    void hideLoading();

    void toastShort(String text);

    void toastLong(String text);

    /**
     * 隐藏对象显示
     * @param isInvisible
     * @param view 控件
     */
    void gone(boolean isInvisible,View view);
    /**
     * inVisible如果为true隐藏此对象（不占控件）
     * @param view 控件
     */
    void visible(boolean isInvisible,View view);
    /**
     * inVisible隐藏控件但保留控件所占位置
     * @param view 控件
     */
    void inVisible(View view);


}
