package com.cylato.entity;

import java.io.Serializable;

public class OrderTypeEntity implements Serializable {
}
