package com.cylato.entity;

import java.io.Serializable;

public class RestaurantsReserveVerifyEntity implements Serializable {
    public static class FoodsBean implements Serializable {
    }
}
