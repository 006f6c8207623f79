package com.cylato.entity;

import java.io.Serializable;

public class ReviewOrderBody implements Serializable {
    public static class FoodListBean implements Serializable {
        public static class ListBean implements Serializable {
        }
    }
}
