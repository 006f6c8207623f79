package com.cylato.entity;

import java.io.Serializable;

public class RestaurantsReserveDateEntity implements Serializable {
}
