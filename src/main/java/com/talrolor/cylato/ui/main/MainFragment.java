/*
 * Fragment on the shared BaseFrameFragment base in which every override has an empty body and
 * getLayoutId returns 0; it keeps no state, and no method here calls another.
 */
package com.talrolor.cylato.ui.main;

import android.view.View;

import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;

public class MainFragment extends BaseFrameFragment {
    @Override
    public int getLayoutId() {
        // The 0 is handed back to the base class as the layout id; the shown code gives it no
        // other meaning.
        return 0;
    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void fetchData() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void gone(boolean gone, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean visible, View view) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void toastShort(String msg) {

    }

}
