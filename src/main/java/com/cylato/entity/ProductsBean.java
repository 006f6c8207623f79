package com.cylato.entity;

import java.io.Serializable;

public class ProductsBean implements Serializable {
}
