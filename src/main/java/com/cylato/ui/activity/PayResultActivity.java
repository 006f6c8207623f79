/*
 * Shows the payment result page: getLayoutId supplies its layout, and every other hook the base
 * activity calls is left empty, so the screen has no toolbar setup, data loading or click
 * handling.
 */
package com.cylato.ui.activity;

import android.view.View;

import com.cylato.R;
import com.cylato.mvpframe.base.BaseFrameActivity;

public class PayResultActivity extends BaseFrameActivity {
    @Override
    public void setListener() {

    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_result;
    }
}
