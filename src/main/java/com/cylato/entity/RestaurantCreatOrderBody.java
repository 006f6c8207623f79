package com.cylato.entity;

import java.io.Serializable;

public class RestaurantCreatOrderBody implements Serializable {
    public static class FoodListBean implements Serializable {
        public static class ListBean implements Serializable {
        }
    }
    public static class OutTimeBean implements Serializable {
    }
    public static class PackingBoxBean implements Serializable {
    }
    public static class TablewareBean implements Serializable {
    }
}
