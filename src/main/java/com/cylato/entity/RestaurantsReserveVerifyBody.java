package com.cylato.entity;

import java.io.Serializable;

public class RestaurantsReserveVerifyBody implements Serializable {
}
