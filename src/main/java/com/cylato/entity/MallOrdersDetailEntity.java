package com.cylato.entity;

import java.io.Serializable;

public class MallOrdersDetailEntity implements Serializable {
    public static class DistributionInfoBean implements Serializable {
    }
}
