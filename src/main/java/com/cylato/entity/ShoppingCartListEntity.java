package com.cylato.entity;

import java.io.Serializable;

public class ShoppingCartListEntity implements Serializable {
    public static class CartsBean implements Serializable {
    }
}
