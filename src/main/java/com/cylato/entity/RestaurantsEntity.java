package com.cylato.entity;

import java.io.Serializable;

public class RestaurantsEntity implements Serializable {
    public static class FoodBean implements Serializable {
        public static class ListBeanX implements Serializable {
            public static class ListBean implements Serializable {
            }
        }
    }
}
