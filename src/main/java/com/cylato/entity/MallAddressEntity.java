package com.cylato.entity;

import java.io.Serializable;

public class MallAddressEntity implements Serializable {
}
