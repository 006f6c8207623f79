package com.cylato.entity;

import java.io.Serializable;

public class RestaurantsDishesEntity implements Serializable {
    public static class FoodsBean implements Serializable {
    }
}
