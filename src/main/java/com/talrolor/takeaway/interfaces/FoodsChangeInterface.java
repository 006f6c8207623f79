package com.talrolor.takeaway.interfaces;

import android.view.View;

import com.talrolor.takeaway.bean.RestaurantFoodEntity;

/**
 * 购物车接口
 */
public interface FoodsChangeInterface {

    //type 1 为餐品数据  其他为加料数据
    //foodFlag 1 标识 加料   否则为餐品
    //mFoodEntity 餐品对象
    void foodsChangeInterface(View view, int group, int child, RestaurantFoodEntity mFoodEntity, int type, int foodFlag, boolean isTodel);

}
