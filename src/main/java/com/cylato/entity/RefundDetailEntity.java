package com.cylato.entity;

import java.io.Serializable;

public class RefundDetailEntity implements Serializable {
    public static class DistributionInfoBean implements Serializable {
    }
    public static class ProductsBean implements Serializable {
    }
}
