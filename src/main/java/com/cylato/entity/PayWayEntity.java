package com.cylato.entity;

import java.io.Serializable;

public class PayWayEntity implements Serializable {
}
