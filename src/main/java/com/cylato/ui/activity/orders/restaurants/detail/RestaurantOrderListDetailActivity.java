/*
 * Activity half of the restaurant order detail screen: the base class takes its presenter and
 * model types from the generic arguments, and the layout comes from getLayoutId. The presenter
 * casts its attached view to this class to bind requests to its lifecycle, so this is the view
 * that presenter expects to be attached.
 */
package com.cylato.ui.activity.orders.restaurants.detail;

import android.view.View;

import com.cylato.R;
import com.cylato.entity.TakeAwayOrdersDetailEntity;
import com.cylato.mvpframe.base.BaseFrameActivity;

public class RestaurantOrderListDetailActivity extends BaseFrameActivity<RestaurantOrderListDetailPresenter, RestaurantOrderListDetailModel> implements RestaurantOrderListDetailContract.View{



    @Override
    public void initToolsbar() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void gone(boolean b, View view) {

    }

    @Override
    public void visible(boolean b, View view) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String errorMssage) {

    }

    @Override
    public void toastLong(String error_message) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_restaurant_order_list_detail;
    }

    @Override
    public void takeAwayOrderDetail(TakeAwayOrdersDetailEntity entity) {

    }
}
