package com.cylato.entity;

import java.io.Serializable;

public class ToSendAddressesEntity implements Serializable {
    public static class ListBeanXX implements Serializable {
        public static class ListBeanX implements Serializable {
            public static class ListBean implements Serializable {
            }
        }
    }
}
