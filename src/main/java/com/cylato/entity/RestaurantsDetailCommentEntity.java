package com.cylato.entity;

import java.io.Serializable;

public class RestaurantsDetailCommentEntity implements Serializable {
    public static class CommentsBean implements Serializable {
    }
}
