package com.cylato.entity;

import java.io.Serializable;

public class RestaurantOrdersEntity implements Serializable {
}
