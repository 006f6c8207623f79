package com.cylato.entity;

import java.io.Serializable;

public class AddressEntity implements Serializable {
}
