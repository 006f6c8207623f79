package com.cylato.entity;

import java.io.Serializable;

public class RestaurantsOrdersAfterSaleEntity implements Serializable {
}
