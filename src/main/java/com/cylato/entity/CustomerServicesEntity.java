package com.cylato.entity;

import java.io.Serializable;

public class CustomerServicesEntity implements Serializable {
}
