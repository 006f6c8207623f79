package com.cylato.entity;

import java.io.Serializable;

public class RestaurantsDetailEntity implements Serializable {
}
