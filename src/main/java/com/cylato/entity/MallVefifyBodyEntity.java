package com.cylato.entity;

import java.io.Serializable;

public class MallVefifyBodyEntity implements Serializable {
    public static class ProductsBean implements Serializable {
    }
}
