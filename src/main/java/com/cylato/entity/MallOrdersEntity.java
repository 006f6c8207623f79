package com.cylato.entity;

import java.io.Serializable;

public class MallOrdersEntity implements Serializable {
}
