package com.cylato.entity;

import java.io.Serializable;

public class MallAttrsEntity implements Serializable {
    public static class AttributesBean implements Serializable {
    }
}
