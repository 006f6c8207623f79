package com.cylato.entity;

import java.io.Serializable;

public class RestaurantCreateOrderBody implements Serializable {
    public static class FoodListBean implements Serializable {
    }
    public static class TimeBean implements Serializable {
    }
}
