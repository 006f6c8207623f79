package com.cylato.entity;

import java.io.Serializable;

public class RestaurantsCommentEntity implements Serializable {
}
