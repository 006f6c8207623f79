package com.cylato.entity;

import java.io.Serializable;

public class TakeAwayCommentConditionsEntity implements Serializable {
    public static class StarBean implements Serializable {
    }
}
