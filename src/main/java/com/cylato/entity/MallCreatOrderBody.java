package com.cylato.entity;

import java.io.Serializable;

public class MallCreatOrderBody implements Serializable {
    public static class UserInfoBean implements Serializable {
    }
}
