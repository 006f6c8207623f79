package com.cylato.entity;

import java.io.Serializable;

public class RestaurantCreatOrderBodyEntity implements Serializable {
}
