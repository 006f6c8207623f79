package com.cylato.entity;

import java.io.Serializable;

public class RestaurantsOrdersRefundBody implements Serializable {
}
