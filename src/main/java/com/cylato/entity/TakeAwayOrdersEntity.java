package com.cylato.entity;

import java.io.Serializable;

public class TakeAwayOrdersEntity implements Serializable {
}
