package com.cylato.entity;

import java.io.Serializable;

public class ShoppingCartSettlementBody implements Serializable {
    public static class ProductsBean implements Serializable {
    }
}
