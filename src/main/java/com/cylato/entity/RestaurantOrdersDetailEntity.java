package com.cylato.entity;

import java.io.Serializable;

public class RestaurantOrdersDetailEntity implements Serializable {
    public static class DistributionInfoBean implements Serializable {
    }
    public static class FoodListBean implements Serializable {
    }
}
