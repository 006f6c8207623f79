/*
 * Process-wide constants for screen types and request codes, plus mutable static fields that carry
 * dish data and price strings from one screen to another.
 */
package com.talrolor.takeaway.datas;

import com.talrolor.takeaway.bean.DishesEntity;

import java.util.List;

public class MyStaticDatas {
    public static final int screenType_takeout = 1;
    public static final int screenType_pick = 2;

    public final static int REQUEST_ADDRESS = 1;
    public static final int REQUEST_SEARCH_ADDRESS = 2;
    public static final int REQUEST_SEARCH = 3;

    /**
     * Null until some screen assigns it, so readers must handle null.
     */
    public static List<DishesEntity> dishesData = null;
    /**
     * 跳转结算中心好封装数据
     */
    public static String total_price;
    /**
     * Price values are kept as strings, exactly as they are stored.
     */
    public static String origin_total_price;
    public static String delivery_price;
}
