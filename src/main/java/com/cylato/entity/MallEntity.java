package com.cylato.entity;

import java.io.Serializable;

public class MallEntity implements Serializable {
    public static class SkuBean implements Serializable {
        public static class AttributesBean implements Serializable {
        }
        public static class StocksBean implements Serializable {
        }
    }
}
