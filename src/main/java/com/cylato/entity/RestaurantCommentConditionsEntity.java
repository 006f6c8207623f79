package com.cylato.entity;

import java.io.Serializable;

public class RestaurantCommentConditionsEntity implements Serializable {
}
