package com.cylato.entity;

import java.io.Serializable;

public class RestaurantCreateOrderEntity implements Serializable {
}
